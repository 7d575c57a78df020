/*
 * Live step listener receiving running totals of steps, distance and calories.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IStepListener {

    /**
     * 回调实时数据
     * @param totalSteps 总步数
     * @param totalDistance 当前距离
     * @param totalCalores 卡路里
     */
    void onStepChange(int totalSteps, float totalDistance, int totalCalores);
}
