/*
 * Filters a time-ordered stream of AMap location fixes with two independent checks that keep their
 * state in this instance. filterPos compares each fix with a smoothed reference point, weight1. A
 * fix that lands farther than 10 m per elapsed whole second starts a candidate track, weight2,
 * which replaces weight1 once it gathers four consistent follow-up fixes. checkLocationNoError
 * keeps a window of three reference fixes and accepts a new fix only if it passes distance and
 * speed tests against that window, rebuilding the window after repeated rejections. Both methods
 * change shared lists and counters, so fixes must be passed in time order on one instance.
 */
package com.mivoto.cpluse.utils;

import android.location.Location;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位点偏移监听类
 * ——思路：
 *         1.1、从第一个点到第二个点的时候，我们计算两个点之间的计算距离，估算出一个时间内行程的最大距离；如果计算
 *         距离 没有超出 最大距离，则正常，第二个点正常，开启第二个判断，步骤以同样的方式；
 *         1.2、如果 第一个点到第二个点之间的距离，超出了最大距离，那么我们怀疑，第二个点飘了，开启第二个判断。
 *         1.3、第一次在接收到第三个点的时候，我们更新我们的判断中心 与 参考的判断点。
 *         1.4、如此持续监听。
 *         判断中心点，会以第一次获取到得点后开始持续持续更新，初始权重是 80%/20%，
 *         参考的判断点，会在第一个点到第二个点之间的计算距离 没有超出 最大距离的情况下，一直更新！
 *
 */

public class LocationErrorListen {
    final String TAG = LocationErrorListen.class.getSimpleName();
    /**
     * Smoothed reference point. It starts empty and is filled by the first call; when a candidate
     * track is promoted it becomes the same object as weight2.
     */
    private TraceLocation weight1 = new TraceLocation(); //当前权重点1
    /**
     * Null while no jump is suspected; a non-null value sends every call to the second-step
     * branch.
     */
    private TraceLocation weight2; //当前权重点2
    final int CAR_MAX_SPEED = 10; //设置小车的最大速度为 10m/s.
    private Boolean isFirst = true; //是否是第一个点
    /**
     * Copies of the fixes accepted by the first step; its size decides when that step returns
     * true.
     */
    private List<TraceLocation> w1TempList = new ArrayList<>(); //w1temp缓存队列
    /**
     * The jump fix that opened the candidate track plus the consistent fixes that followed it.
     */
    private List<TraceLocation> w2TempList = new ArrayList<>(); //w2temp缓存队列

    /**
     * 过滤漂移点（pushLoc是推送点）
     */
    public Boolean filterPos(AMapLocation pushLoc) {

        // The first fix seeds both weight1 and w1TempList and is always accepted.
        if (isFirst) { //第一次初始化，默认权重1的时候
            //赋值weight1
            isFirst = false; //从开始第二个点开始进入第一步判断
            weight1.setLatitude(pushLoc.getLatitude());
            weight1.setLongitude(pushLoc.getLongitude());
            weight1.setTime(pushLoc.getTime());
            weight1.setSpeed(pushLoc.getSpeed());
            //weight1 添加 临时队列
            TraceLocation loc = new TraceLocation();
            // A separate copy is stored so that later smoothing of weight1 does not change the
            // list entry.
            loc.setLatitude(pushLoc.getLatitude());
            loc.setLongitude(pushLoc.getLongitude());
            loc.setTime(pushLoc.getTime());
            loc.setSpeed(pushLoc.getSpeed());
            w1TempList.add(loc);

            return true; //第一次，默认返回 true(不会被过滤)
        }

        /**第一步判断**/
        /**
         * 如果推送点，到 临时参考点 的距离（大于 最大距离），则认为 推送点 是漂移的，开启第二步判断。
         * 如果是正常距离，则 作为第一权重，继续监听。
         */
        //1.1.1、计算第一个权重点的时间差值，估算出这个时间内小车行驶的最大距离
        if(weight2 == null)
        {
            long offsetTimeMils = pushLoc.getTime() - weight1.getTime(); //最大点，与 第二点的时间差(首次权重1：最初值，权重2：更新值)
            // Integer division truncates to whole seconds: 2500 ms gives 2 s and maxDis 20 m; any
            // gap under 1000 ms gives maxDis 0, so any movement at all counts as a jump.
            long maxDis = (CAR_MAX_SPEED * (offsetTimeMils / 1000));
            //1.1.2、计算距离
            LatLng latLng1 = new LatLng(weight1.getLatitude(), weight1.getLongitude());
            LatLng latLng2 = new LatLng(pushLoc.getLatitude(),
                    pushLoc.getLongitude());
            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            Log.d(TAG, " gui ji dian：" + " 计算 distance:" + distance + " maxDis:" + maxDis + " sudu: " + pushLoc.getSpeed() + " 偏移时间：" + offsetTimeMils + "  weight1.Time :" + weight1.getTime() + " amapTime: " + pushLoc.getTime());
            String s = ":" + pushLoc.getTime() + " - " + pushLoc.getLocationType() + "," + pushLoc.getLatitude() + "," +
                                          pushLoc.getLongitude() + "," + pushLoc.getAccuracy() + "," + pushLoc.getSpeed() + " \r ";

            WriteStreamAppend.method1(TAG, " gui ji dian：" + s + " 计算 distance:" + distance + " maxDis:" + maxDis + " sudu: " + pushLoc.getSpeed() + " 偏移时间：" + offsetTimeMils + "  weight1.Time :" + weight1.getTime() + " amapTime: " + pushLoc.getTime());
            //1.1.3、如果 第一个点到第二个点之间的距离，超出了最大距离，那么我们怀疑，第二个点飘了，开启第二个判断。
            if (distance > maxDis) { //（第一步），判断，开启第二步判断。。
                //赋值 weight2（监听，同样的判断方式，，）
                weight2 = new TraceLocation();
                // Unlike the first step, w2TempList holds the weight2 object itself, so smoothing
                // weight2 later also changes this entry.
                weight2.setLatitude(pushLoc.getLatitude());
                weight2.setLongitude(pushLoc.getLongitude());
                weight2.setTime(pushLoc.getTime());
                weight2.setSpeed(pushLoc.getSpeed());
                w2TempList.add(weight2);

                return false; //大于 返回 false过滤该点

            } else {
                //正常，更新参考点，更新中心点
                TraceLocation loc = new TraceLocation();
                loc.setLatitude(pushLoc.getLatitude());
                loc.setLongitude(pushLoc.getLongitude());
                loc.setTime(pushLoc.getTime());
                loc.setSpeed(pushLoc.getSpeed());
                w1TempList.add(loc);
                Log.d(TAG, " weight2 为null" + " gui ji dian：" + s + " 计算 distance:" + distance + " maxDis:" + maxDis + " sudu: " + pushLoc.getSpeed() + " 偏移时间：" + offsetTimeMils + "  weight1.Time :" + weight1.getTime() + " amapTime: " + pushLoc.getTime());
                //1.2.1、更新参考点
                //********start 1.2权重点更新*********//
                //初始权重为 80%/20%，，渐渐权重点 向 第二点靠近。
                weight1.setLatitude(weight1.getLatitude() * 0.2 + pushLoc.getLatitude() * 0.8);
                weight1.setLongitude(weight1.getLongitude() * 0.2 + pushLoc.getLongitude() * 0.8);
                weight1.setTime(pushLoc.getTime());
                weight1.setSpeed(pushLoc.getSpeed());
                //********end 1.2权重点更新*********//

                //1.2.3、如果参考点缓存的点数超过 3，则清空缓存并返回 true
                if (w1TempList.size() > 3) {
                    w1TempList.clear();
                    return true; //返回true
                }
                WriteStreamAppend.method1(TAG, "########### 偏移了 #########");
                Log.d(TAG, "########### 偏移了 #########");

                // All other normal fixes are reported as filtered, even though weight1 has already
                // moved toward them.
                return false;
            }
        }

        /**第二步判断**/
        /**
         * 如果是 第二权重到推送点之间的距离 是正常的，则表示第一权重是突变点，给予去除，
         * 如果 第二权重 到 推送点之间 为 突变点，则持续监听
         */
        else
        {
            Log.d(TAG, " weight2: "+ weight2.getTime());
            long offsetTimeMils = pushLoc.getTime() - weight2.getTime(); //最大点，与 第二点的时间差(首次权重1：最初值，权重2：更新值)
            Log.d(TAG, "weight2 offsetTimeMils: "+ offsetTimeMils);
            // The allowance is 16 m per whole second, 1.6 times CAR_MAX_SPEED: 3400 ms truncates
            // to 3 s and gives 48 m.
            long maxDis = (offsetTimeMils / 1000) * 16; //最大速度的 1.6 倍

            LatLng latLng1 = new LatLng(weight2.getLatitude(), weight2.getLongitude());
            LatLng latLng2 = new LatLng(pushLoc.getLatitude(),
                    pushLoc.getLongitude());
            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            Log.d(TAG, " guijidian2 ：" + " 计算distance:" + distance + " maxDis:" + maxDis + " sudu: " + pushLoc.getSpeed() + " 偏移时间offsetTimeMils: " + offsetTimeMils + "  weight2.Time :" + weight2.getTime() + " amapTime: " + pushLoc.getTime());
            String s = " 时间:"+ pushLoc.getTime() + " 经纬坐标："+ pushLoc.getLatitude() + "," +
                    pushLoc.getLongitude() + "," + pushLoc.getAccuracy() + "," + pushLoc.getSpeed() + " \r ";
            WriteStreamAppend.method1(TAG, " guijidian2 ："+s+" 计算distance:" + distance + " maxDis:" + maxDis + " sudu: " + pushLoc.getSpeed() + " offsetTimeMils: " + offsetTimeMils + "  weight2.Time :" + weight2.getTime() + " amapTime: " + pushLoc.getTime());
            // Another jump away from the candidate restarts the track at this fix and drops its
            // earlier history.
            if (distance > maxDis) { //超过了最大行程半径
                //持续在漂移，重新定义 weight2 为最新推送，，
                w2TempList.clear();
                weight2 = new TraceLocation();
                weight2.setLatitude(pushLoc.getLatitude());
                weight2.setLongitude(pushLoc.getLongitude());
                weight2.setTime(pushLoc.getTime());
                weight2.setSpeed(pushLoc.getSpeed());
                w2TempList.add(weight2);
                WriteStreamAppend.method1(TAG, "########### 距离大于最大距离产生偏移了 #########");
                Log.d(TAG, "########### 距离大于最大距离产生偏移了 #########");

                return false;
            }
            else
            {
                TraceLocation loc2 = new TraceLocation();
                loc2.setLatitude(pushLoc.getLatitude());
                loc2.setLongitude(pushLoc.getLongitude());
                loc2.setTime(pushLoc.getTime());
                loc2.setSpeed(pushLoc.getSpeed());
                w2TempList.add(loc2);
                //********start 2.1权重点更新*********//
                weight2.setLatitude(weight2.getLatitude() * 0.2 + pushLoc.getLatitude() * 0.8);
                weight2.setLongitude(weight2.getLongitude() * 0.2 + pushLoc.getLongitude() * 0.8);
                weight2.setTime(pushLoc.getTime());
                weight2.setSpeed(pushLoc.getSpeed());
                //********end 2.1权重点更新*********//
                Log.d(TAG, " weight2 w2TempList ："+ w2TempList.size() +" sudu: "+ pushLoc.getSpeed() + " 偏移时间："+ offsetTimeMils+"  weight2.Time :"+ weight2.getTime() + " amapTime: " + pushLoc.getTime());

                //1.2.2、如果第二个点也是正常的，我们则舍弃 更新好的 参考点（参考点缓存），然后 更新为 weight1作为新的参考点。
                //weight2的次数达到 4 以上，那么默认 weight2 是正常点。
                if (w2TempList.size() > 4) {
                    w1TempList.clear();
                    w2TempList.clear();
                    // weight1 now refers to the candidate's object, and setting weight2 to null
                    // returns later calls to the first step with an empty w1TempList.
                    weight1 = weight2; //把判断参考点 更新为 权重2
                    weight2 = null;

                    return true; //返回 true 代表 w1是漂移点
                }
                WriteStreamAppend.method1(TAG, "########### 产生偏移了2 #########");
                Log.d(TAG, "########### 产生偏移了2 #########");
                // Until promotion, every fix on the candidate track is reported as filtered.
                return false; //类似 w1 不能确定 w1的合法性，于是 。。返回false ...
            }
        }
    }

    /**
     * Reference window for checkLocationNoError. It is filled by the first three calls and then
     * kept at three entries.
     */
    List<AMapLocation> latLngErrorCheckList = new ArrayList<>();

    final int ERROR_COUNT = 3;
    /**
     * Counts fixes rejected for being over 10 m away since the last accepted fix; the under-2 m
     * rejection leaves it unchanged.
     */
    int mResetCount = 0;

    public boolean checkLocationNoError(AMapLocation latLng) {
        // The first three fixes only fill the window and are never accepted.
        if(latLngErrorCheckList.size() < 3)
        {
            latLngErrorCheckList.add(latLng);
            WriteStreamAppend.method1(TAG, "checkLocationNoError 点数 小于3");
            return  false;
        }

        /*
          当前如果是偏离了，，以 正常最后三个点作为当前中心点继续。
         */
        int countOverOffect = 0; //偏离优化标记
        int countOverOffect2 = 0; //偏离删除 标记
        // Entries are checked oldest first, and the first entry that settles the outcome returns
        // at once.
        for (Location lat : latLngErrorCheckList) {
            if(SportUtil.getMetreDistance(lat, latLng) > 10 ) {
                // A far entry is excused when it is more than 5 s older and the average speed is
                // under 30 m/s. For example, 20 m over 6 s is about 3.3 m/s and counts toward
                // countOverOffect.
                if(latLng.getTime() - lat.getTime() > 5000 && SportUtil.getMetreDistance(lat, latLng) / (latLng.getTime()/1000 - lat.getTime()/1000) < 30){
                    WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 了5秒");
                    countOverOffect ++;
                    // Because countOverOffect is checked before countOverOffect2 is incremented, a
                    // fix far from all three entries but at a plausible speed from each breaks out
                    // and is accepted. If even one far entry fails the speed test,
                    // countOverOffect2 reaches 3 and the fix is rejected.
                    if(countOverOffect >= 3){
                        WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 了5秒 而且 错误了三次，纠偏通过");
                        break;
                    }
                }

                countOverOffect2 ++;
                if(countOverOffect2 >= 3){

                    // tempList keeps the five most recent rejected fixes, dropping the oldest
                    // first.
                    if(tempList.size() >= 5)
                    tempList.remove(0);
                    tempList.add(latLng);

                    mResetCount ++;
                    // On the fifth such rejection without an acceptance, the window is rebuilt
                    // from the last three rejected fixes, so a track that has consistently moved
                    // away becomes the new reference.
                    if(mResetCount >= 5)
                    {
                        mResetCount = 0;
                        latLngErrorCheckList.clear();
                        if(tempList != null && tempList.size() >= 5)
                        {
                            latLngErrorCheckList.add(tempList.get(tempList.size()-3));
                            latLngErrorCheckList.add(tempList.get(tempList.size()-2));
                            latLngErrorCheckList.add(tempList.get(tempList.size()-1));
                            tempList.clear();
                        }
                    }

                    WriteStreamAppend.method1(TAG, "checkLocationNoError 偏移  大于10米");
                    return  false;
                }
            }else if(SportUtil.getMetreDistance(lat, latLng) < 2 )
            {
                // A near-duplicate fix is rejected, but it moves that entry's timestamp forward so
                // later speed checks measure from the latest stationary fix.
                lat.setTime(latLng.getTime());
                WriteStreamAppend.method1(TAG,"偏移  小于2米");
                return false;
            }
        }
        // An accepted fix ends the run of rejections.
        mResetCount =0;

        // Slides the window: the oldest entry leaves and the accepted fix joins, keeping three
        // entries.
        latLngErrorCheckList.remove(0);
        latLngErrorCheckList.add(latLng);

        return  true;
    }
    ArrayList<AMapLocation> tempList = new ArrayList<>();
}
