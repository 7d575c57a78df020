/*
 * Saves one glasses record for the app's account dated today, hosts GlassFragment in a plain
 * FragmentActivity and checks that its three counters show that record's values. It then checks
 * that tapping the low-head row starts GlassStaticActivity. The counters are read straight after
 * commitNow, with no looper idle, so the check depends on the fragment's load finishing inside
 * that call while the SynchronousRx rule is in force.
 */
package com.mivoto.cpluse.ui.homepage.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.ui.homepage.glass.GlassStaticActivity;
import com.mivoto.cpluse.ui.homepage.main.glass.GlassFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The glasses page of the home tab shows today's counts the glasses synced and opens their statistics. */
@RunWith(RobolectricTestRunner.class)
public class GlassPageTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    @Test
    public void todaysCountsAndTheirStatistics() throws Exception {
        HealthTestSetup.freshDatabase();
        GlassEntity today = new GlassEntity();
        // Account and date are set to the app's current account and to today, so that this is the
        // row the fragment finds.
        today.account = MyApplication.account;
        today.date = TimeUtil.getTodayDate();
        today.nearby = 12;
        today.lowhead = 7;
        today.lowlight = 3;
        SqlHelper.getInstance().saveGlass(today);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GlassFragment()).commitNow();
        assertEquals("12", ((TextView) host.findViewById(R.id.txtJuliJIn)).getText().toString());
        assertEquals("7", ((TextView) host.findViewById(R.id.txtDitou)).getText().toString());
        assertEquals("3", ((TextView) host.findViewById(R.id.txtGxRuo)).getText().toString());

        HealthTestSetup.enableClicks();
        host.findViewById(R.id.rlDitou).performClick();
        Intent statistics = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GlassStaticActivity.class.getName(), statistics.getComponent().getClassName());
        // The -1 default means a missing extra fails the check instead of passing by accident.
        assertEquals(1, statistics.getIntExtra("type", -1));
    }
}
