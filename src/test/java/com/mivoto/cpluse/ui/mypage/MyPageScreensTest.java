/*
 * Drives four "my page" screens under Robolectric and checks what they load or start: the
 * instructions page picked by device type and locale, the help page and how it reacts to load
 * errors and to finishing, the intents from the keep-alive screen, and the day count to the next
 * period. pageFor writes the device type into the shared AppArgs store before each activity is
 * built, so every call starts a new activity that reads the value just set. Values set earlier in
 * a test, such as "Q8_guide", stay in place for the later calls in that test.
 */
package com.mivoto.cpluse.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.test.JqDataUtils;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyPageScreensTest {

    /**
     * Stores the device type under "hard_version" and runs a new JieshiShouhuanActivity through
     * its lifecycle. Returns the last URL its web view was asked to load, or null if none was
     * loaded.
     */
    private String pageFor(String deviceType) {
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setString("hard_version", deviceType);
        JieshiShouhuanActivity activity = Robolectric.setupActivity(JieshiShouhuanActivity.class);
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * The "de" qualifier runs the test with a German locale, so every expected page ends in
     * _de.html.
     */
    @Test
    @Config(qualifiers = "de")
    public void instructionsPickThePageOfTheDeviceTypeAndLanguage() {
        assertEquals("http://www.device-vendor.example:8090/cpluse/instruction/R30A/R30A_de.html", pageFor("R30A"));
        assertEquals("http://www.device-vendor.example:8090/cpluse/instruction/R30/R30_de.html", pageFor("R30"));
        assertEquals("http://www.device-vendor.example:8090/cpluse/instruction/RS9111/RS9111_de.html", pageFor("RS9111"));
        // A Q8 with no "Q8_guide" value is expected to load nothing. Once the flag is stored as
        // false, the same type loads the playband page instead of an instruction page.
        assertNull(pageFor("Q8"));
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setBoolean("Q8_guide", false);
        assertEquals("http://www.device-vendor.example:8090/cpluse/playband/Q8/Q8_de.html", pageFor("Q8"));
    }

    @Test
    public void helpPageLoadsAndReportsItsOutcome() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("http://www.device-vendor.example:8090/cpluse/help-center/EN_help_center.html", web.getLastLoadedUrl());
        // The shadow web view loads nothing by itself, so the error callback is called by hand
        // with code -2 and a description. The toast is expected to be "Oh no! " followed by that
        // description.
        web.getWebViewClient().onReceivedError(activity.webview, -2, "host lookup", web.getLastLoadedUrl());
        assertEquals("Oh no! host lookup", ShadowToast.getTextOfLatestToast());
        web.getWebViewClient().onPageFinished(activity.webview, web.getLastLoadedUrl());
        // getLatestDialog must be non-null here, which means setting up the activity showed a
        // dialog. onPageFinished is expected to hide it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keepAliveScreenOpensBatteryAndPowerSettings() {
        HaodianBaohuQuanxianActivity activity = Robolectric.setupActivity(HaodianBaohuQuanxianActivity.class);
        activity.findViewById(R.id.txtQuickSetting).performClick();
        // the vendor page lands above the whitelist request
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A new activity, so the second click is checked without intents left over from the first
        // one.
        activity = Robolectric.setupActivity(HaodianBaohuQuanxianActivity.class);
        activity.findViewById(R.id.setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HaodianActivity.class.getName(), next.getComponent().getClassName());
        // Building HaodianActivity from the captured intent checks that it can be set up from
        // exactly what the keep-alive screen sends. Any exception fails the test.
        Robolectric.buildActivity(HaodianActivity.class, next).setup();
    }

    @Test
    public void periodReminderCountsToTheNearestCycleStart() throws Exception {
        // The arguments are today, the last cycle start and the cycle length. The next start is
        // 03-01 + 28 days = 03-29, so 03-27 gives 2, 03-29 gives 0, and 03-30 gives -1 (one day
        // past the nearest start). 03-15 lies 14 days from both 03-01 and 03-29; the expected -14
        // shows that a tie counts back to the earlier start.
        assertEquals(2, JqDataUtils.getDaysToJingqi("2026-03-27", "2026-03-01", 28));
        assertEquals(0, JqDataUtils.getDaysToJingqi("2026-03-29", "2026-03-01", 28));
        assertEquals(-1, JqDataUtils.getDaysToJingqi("2026-03-30", "2026-03-01", 28));
        assertEquals(-14, JqDataUtils.getDaysToJingqi("2026-03-15", "2026-03-01", 28));
    }
}
