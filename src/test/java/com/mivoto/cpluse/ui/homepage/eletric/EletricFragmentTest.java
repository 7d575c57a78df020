/*
 * Attaches the body-fat scale fragment to a bare activity with a stored height of 170, and checks
 * the tiles a weighing fills, the low, normal and high icons at their bounds, and the explanation
 * screen a tile opens. The first test drives the fragment through becoming visible, with the
 * weight set by a system property. The second calls showWeight directly with made-up measurements.
 * icon reads which drawable resource a tile's background was created from.
 */
package com.mivoto.cpluse.ui.homepage.eletric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mengii.scale.model.MWeight;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.db.HealthTestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The body-fat scale page: a weighing fills the tiles, a tile explains its metric. */
@RunWith(RobolectricTestRunner.class)
public class EletricFragmentTest {

    FragmentActivity activity;
    EletricFragment page;

    @Before
    public void setUp() {
        // Cleared in tearDown so the value does not reach other tests run in the same JVM.
        System.setProperty("mengii.weight", "80");
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // the user: 170 cm (AppArgs outlives earlier tests)
        AppArgs.getInstance(activity).setString("height", "170");
        AppArgs.getInstance(activity).setInt("heightType", 1);
        page = new EletricFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void tearDown() {
        System.clearProperty("mengii.weight");
    }

    static int icon(ImageView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void weighingFillsTheTilesAndATileOpensItsExplanation() throws Exception {
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80.0kg", page.txtWeight.getText().toString());
        // 80 kg at 1.70 m gives 80 / 2.89 ≈ 27.68, shown as 27.7 and marked high.
        assertEquals("27.7", page.txtBMIValue.getText().toString());
        assertEquals(R.mipmap.body_high, icon(page.ivBMI));

        HealthTestSetup.enableClicks();
        page.getView().findViewById(R.id.rlNZ).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The rlNZ tile sends type 1 and its value as a string; the default of 0 makes a missing
        // type fail.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("" + page.visceralFat, intent.getStringExtra("value"));
        // Built from the recorded intent so the screen shows the extras the tile sent.
        EletricAnalyse analyse = Robolectric.buildActivity(EletricAnalyse.class, intent).setup().get();
        assertEquals(activity.getString(R.string.visceralindex_), ((TextView) analyse.findViewById(R.id.typeTip)).getText().toString());
        assertEquals("" + page.visceralFat, ((TextView) analyse.findViewById(R.id.txtValue)).getText().toString());
    }

    @Test
    public void bmiAndBodyFatAreLowNormalOrHighAtTheirBounds() {
        // Only the second, third and fourth arguments change across the three calls. 13.9 and 18.4
        // give low, 14 and 18.5 give normal, and 23 and 25 give high, so each normal range
        // includes its lower bound.
        page.showWeight(new MWeight(60, 13.9f, 18.4f, 5, 55, 18, 1400, 40, 3));
        assertEquals(R.mipmap.body_low, icon(page.ivBMI));
        assertEquals(R.mipmap.body_low, icon(page.ivBFR));
        page.showWeight(new MWeight(60, 14, 18.5f, 5, 55, 18, 1400, 40, 3));
        assertEquals(R.mipmap.body_normal, icon(page.ivBMI));
        assertEquals(R.mipmap.body_normal, icon(page.ivBFR));
        page.showWeight(new MWeight(60, 23, 25, 7.5f, 55, 18, 1400, 40, 3));
        assertEquals(R.mipmap.body_high, icon(page.ivBMI));
        assertEquals(R.mipmap.body_high, icon(page.ivBFR));
        // the visceral-fat needle turns as far as its explanation's progress line: 7.5 is 48 degrees
        assertEquals(48f, page.ivUVI.getRotation(), 0.5f);
    }
}
