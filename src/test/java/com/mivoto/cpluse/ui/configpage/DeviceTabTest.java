package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ui.configpage.main.view.DeviceFragment;
import com.mivoto.cpluse.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The device tab (page 2 of the main screen) with a bound, linked watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest extends LinkedWatchTest {

    @Test
    public void deviceTabShowsTheWatchGatesItsEntriesAndUnbinds() throws Exception {
        // A stored device_name is the bound state that the unbind below clears.
        AppArgs.getInstance(app).setString("device_name", "R911");
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        DeviceFragment tab = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View page = tab.getView();
        await(() -> "86%".equals(((TextView) page.findViewById(R.id.txtEnergy)).getText().toString()));

        boolean twelve = DeviceOtherInfoManager.getInstance(app).is12HourFormat();
        page.findViewById(R.id.item12ClockFormatSwitchView).findViewById(R.id.switchItem).performClick();
        // The switch flips the stored 12-hour flag, whatever its starting value.
        assertEquals(!twelve, DeviceOtherInfoManager.getInstance(app).is12HourFormat());
        // Waits until the change has also gone out as a 0A frame.
        frame("0A");

        page.findViewById(R.id.itemViewClock).performClick();
        assertEquals(ClockActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.btnUnBind).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TextUtils.isEmpty(AppArgs.getInstance(app).getString("device_name")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlStartSearch).getVisibility());
        page.findViewById(R.id.rlStartSearch).performClick();
        assertEquals(DeviceSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // unbound, the link is gone: the entries say so
        await(() -> !MyApplication.needLogout);
        page.findViewById(R.id.itemViewClock).performClick();
        assertEquals(app.getString(R.string.bracelet_notlink), ShadowToast.getTextOfLatestToast());
        // The gated entry starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
