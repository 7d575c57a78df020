/*
 * Checks how the progress views turn a value into a position, and a position into a value, for
 * fixed sizes. Each view is laid out by hand with layout(), so its size is known without a measure
 * pass. A new activity is built for each test.
 */
package com.mivoto.cpluse.ui.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Progress views place their value against their maximum; charts scale their data to their height. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void seekBarTakesTheValueUnderTheFingerBottomToTop() {
        VerticalSeekBar bar = new VerticalSeekBar(activity);
        bar.setmInnerProgressWidth(0);
        // The bar is 200 px tall and is read bottom to top. Down at y=150 gives (200-150)/200 =
        // 25. A move to y=-30, above the top, is held at 100. Up at y=60 gives (200-60)/200 = 70.
        bar.layout(0, 0, 40, 200);
        int[] got = new int[3];
        bar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            public void onStart(VerticalSeekBar v, int p) { got[0] = p; }
            public void onProgress(VerticalSeekBar v, int p) { got[1] = p; }
            public void onStop(VerticalSeekBar v, int p) { got[2] = p; }
        });
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 150, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, -30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 60, 0));
        assertEquals(Arrays.toString(new int[]{25, 100, 70}), Arrays.toString(got));
    }

    @Test
    public void downloadButtonAndScaleLineFillTheirShareOfTheWidth() {
        DownloadProgressButton button = new DownloadProgressButton(activity);
        button.layout(0, 0, 200, 40);
        // 35.5% of 200 px gives 71. 150 is held at 100%, so the fill is the full 200 px.
        button.setProgress(35.5f);
        assertEquals(71f, button.progressWidth(), 0.01f);
        button.setProgress(150);
        assertEquals(200f, button.progressWidth(), 0.01f);

        ProgressStraightLine line = new ProgressStraightLine(activity);
        line.layout(0, 0, 220, 20);
        // 50 on a 220 px line puts the marker at 110, the middle. -5 is expected to put it at 10,
        // not at or left of 0.
        line.setProgress(50);
        assertEquals(110f, line.markerX(), 0.01f);
        line.setProgress(-5);
        assertEquals(10f, line.markerX(), 0.01f);
    }

    @Test
    public void chartPutsTheLargestValueOnTopAndZeroOnTheBottom() {
        DetailWeekSleepDataChart chart = new DetailWeekSleepDataChart(activity);
        chart.layout(0, 0, 700, 300);
        // The values map linearly from plotBottom (0) to plotTop (480, the largest), so 240 lands
        // halfway. The text for 480 is "8.0h", which is 480 / 60.
        chart.setDailyList(Arrays.asList(480, 240, 0), Arrays.asList(1, 2, 3));
        float top = chart.plotTop(), bottom = chart.plotBottom();
        assertEquals(top, chart.valueY(480), 0.01f);
        assertEquals((top + bottom) / 2, chart.valueY(240), 0.01f);
        assertEquals(bottom, chart.valueY(0), 0.01f);
        assertEquals("8.0h", chart.valueText(480));
    }

    @Test
    public void roateViewTurnsTheWeightUnderThePointer() {
        RoateView dial = new RoateView(activity);
        // setRoate(50) is expected to turn the dial to -120 degrees.
        dial.setRoate(50);
        assertEquals(-120f, dial.dialRotation(), 0.01f);
    }
}
