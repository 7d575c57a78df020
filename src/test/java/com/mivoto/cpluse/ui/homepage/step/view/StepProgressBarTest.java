/*
 * Checks StepProgressBar's sweep angle and animation flag, and how MusicProgressBar turns a touch
 * position into progress and reports it on release.
 */
package com.mivoto.cpluse.ui.homepage.step.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.mivoto.cpluse.ui.homepage.sleep.view.MusicProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Progress views: a value shown against its maximum. */
@RunWith(RobolectricTestRunner.class)
public class StepProgressBarTest {

    @Test
    public void ringSweepsValueOverMaxAndStopsAtFullCircle() {
        StepProgressBar bar = new StepProgressBar(RuntimeEnvironment.getApplication(), null);
        bar.setMax(8000);
        assertEquals(0f, bar.sweep(0), 0.01f);
        // Sweep is 360 × value / max: 4000 of 8000 gives 180, 12000 is held at 360, and a max of 0
        // gives 0 instead of a division by zero.
        assertEquals(180f, bar.sweep(4000), 0.01f);
        assertEquals(360f, bar.sweep(12000), 0.01f);
        bar.setAniStep(1000);
        assertFalse(bar.getIsOverOneFour());
        // Progress goes back to 0 between the two animation steps.
        bar.setProgress(0);
        bar.setAniStep(4000);
        assertTrue(bar.getIsOverOneFour());
        bar.setMax(0);
        assertEquals(0f, bar.sweep(100), 0.01f);
    }

    @Test
    public void musicBarTurnsTouchIntoValueOfMaxAndReportsItOnRelease() {
        MusicProgressBar bar = new MusicProgressBar(RuntimeEnvironment.getApplication(), null);
        // r is 6 dp in pixels; the layout adds r on each side, so the track itself is 200 px wide.
        int r = Math.round(6 * bar.getResources().getDisplayMetrics().density);
        bar.layout(0, 0, 200 + 2 * r, 20);
        bar.setMax(300);
        int[] got = new int[3];
        bar.setChangeListener(new MusicProgressBar.OnProgressChangeListener() {
            public void onProgressChanged(int duration, int progress) { got[0] = progress; }
            public void onProgressSelected(int duration, int progress) { got[1] = progress; got[2] = duration; }
        });
        long t = SystemClock.uptimeMillis();
        // x = r + 50 is 50 px into the 200 px track: 50 / 200 × 300 = 75.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r + 50, 10, 0));
        // A release far past the right end is held at the maximum, 300.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10_000, 10, 0));
        assertEquals(75, got[0]);
        assertEquals(300, got[1]);
        assertEquals(300, got[2]);
    }
}
