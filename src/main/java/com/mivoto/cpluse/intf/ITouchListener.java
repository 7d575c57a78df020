/*
 * Callback interface that reports a touch state change as one boolean.
 */
package com.mivoto.cpluse.intf;

/**
 * description:
 * 触摸事件
 */
public interface ITouchListener {
    void onTouchStateChanged(boolean isTouch);
}
