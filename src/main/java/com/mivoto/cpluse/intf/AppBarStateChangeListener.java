/*
 * Turns AppBarLayout offset changes into three states and forwards them to onStateChanged. An
 * offset of 0 means EXPANDED, and an absolute offset of at least getTotalScrollRange() means
 * COLLAPSED. Anything between is IDLE. For example, with a range of 300, offsets 0, -300 and -120
 * give EXPANDED, COLLAPSED and IDLE.
 */
package com.mivoto.cpluse.intf;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first offset that is fully expanded or fully collapsed still fires a
     * callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            // Expanded
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            // Collapsed
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            currentState = State.COLLAPSED;
        } else {
            // Middle
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            currentState = State.IDLE;
            // This call is not guarded by a state change, so in the middle range onStateChanged
            // runs on every offset update, not just on a transition.
            onStateChanged(appBarLayout, currentState, i);
        }
    }

    /**
     * 状态变化回调
     * @param appBarLayout AppBarLayout 组件
     * @param state 当前 App Bar 状态：展开、折叠、中间状态
     * @param verticalOffset 竖直方向的偏移量，范围为 [0, -totalScrollRange]
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
