/*
 * Checks how the blood-pressure chart maps a value to a y coordinate between a top of 100 and a
 * bottom of 400. With readings up to 140 the scale tops at 200, so 0 sits at 400 and 100 sits at
 * 400 - 100/200 × 300 = 250. A reading of 250 raises the scale to 250, so that reading lands on
 * the top, 100.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailBloodPressureChartTest {

    @Test
    public void valuesScaleToHeightAgainst200OrTheHighestReading() {
        DetailBloodPressureChart chart = new DetailBloodPressureChart(RuntimeEnvironment.getApplication(), null);
        chart.setDailyList(Arrays.asList(120, 140), Arrays.asList(80, 90), Arrays.asList(3, 9));
        assertEquals(400f, chart.yOf(0, 100, 400), 0.01f);
        assertEquals(250f, chart.yOf(100, 100, 400), 0.01f);
        chart.setDailyList(Arrays.asList(250), Arrays.asList(100), Arrays.asList(0));
        assertEquals(100f, chart.yOf(250, 100, 400), 0.01f);
    }
}
