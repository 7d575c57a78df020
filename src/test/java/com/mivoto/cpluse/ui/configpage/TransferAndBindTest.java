package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.BLELowVersionScan;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ui.configpage.main.view.DeviceFragment;
import com.mivoto.cpluse.ui.configpage.main.view.OdmDfuUpgradeActivity;
import com.mivoto.cpluse.ui.configpage.main.view.OdmTransferUiActivity;
import com.mivoto.cpluse.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.cpluse.ui.guide.UserGuideActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.WatchCenterUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BackendServer;

/** File transfers, the watch search and bind, the user guide and the watch faces, from the device tab with the stand-in watch linked. */
@RunWith(RobolectricTestRunner.class)
public class TransferAndBindTest extends LinkedWatchTest {

    @After
    public void noServer() {
        // Clears the server URL so one test's backend is not used by the next.
        System.clearProperty("cpluse.server");
    }

    private View deviceTab(FragmentActivity host) {
        DeviceFragment tab = new DeviceFragment();
        // commitNow attaches the tab at once, so its view is there to return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    /** Unbinds on the device tab, searches and picks the first watch found. */
    private void rebindThroughSearch(FragmentActivity host, View page) throws Exception {
        page.findViewById(R.id.btnUnBind).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until HardSdk reports no link before the search starts.
        await(() -> !HardSdk.getInstance().isConnected());
        // a fresh process: the scanner keeps the Bluetooth adapter of the test it started in
        Field scanner = BLELowVersionScan.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        // Setting the static instance field to null makes the next scan build a new scanner.
        scanner.set(null, null);
        page.findViewById(R.id.rlStartSearch).performClick();
        DeviceSearchActivity search = open(Robolectric.buildActivity(DeviceSearchActivity.class, shadowOf(host).getNextStartedActivity()));
        ListView list = search.findViewById(R.id.listView);
        // Polls until the search lists at least one device.
        await(() -> list.getAdapter().getCount() > 0);
        // Clicks the first row with a view made by the adapter, which picks the first watch found.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firmwareVersionIsStoredUnderTheWatchTypeOnTheFirstLink() {
        // Stored during the base class's link, so the test needs no steps of its own.
        assertEquals("R911_1.02.00", AppArgs.getInstance(app).getOdmBraceletVersion());
    }

    @Test
    public void searchFindsTheWatchAndBindsIt() throws Exception {
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        View page = deviceTab(host);
        rebindThroughSearch(host, page);
        assertEquals(watch.address, AppArgs.getInstance(app).getDeviceMacAddress());
        assertEquals("R911", AppArgs.getInstance(app).getDeviceName());
        await(() -> HardSdk.getInstance().isConnected() && "R911".equals(((TextView) page.findViewById(R.id.txtDeviceName)).getText().toString()));
        assertEquals("ODM", AppArgs.getInstance(app).getDeviceFactory());
        // Waits for a 57 frame sent by the new link.
        frame("57"); // the new link's sync
    }

    @Test
    public void missingUiFilesGoOnOneTransferScreenThenTheFirmwareUpgrades() throws Exception {
        RuntimeEnvironment.setQualifiers("zh"); // the phone in Chinese: the watch's font files then go with a count
        // Port 0 lets the server take any free port; its URL carries the port chosen.
        BackendServer server = new BackendServer(0, new File("stubs/server/files")); // it has the first UI file and a newer firmware
        try {
            System.setProperty("cpluse.server", server.url());
            FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
            View page = deviceTab(host);
            watch.missingUi.add("ui_home_steps.bin");
            watch.missingUi.add("ui_home_sleep.bin");
            rebindThroughSearch(host, page);
            // the new link asks which UI files the watch lacks: the tab opens the transfer screen, which comes up
            // only after the second file could not be fetched
            await(() -> flags.contains(112));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(OdmTransferUiActivity.class.getName(), started.getComponent().getClassName());
            OdmTransferUiActivity screen = open(Robolectric.buildActivity(OdmTransferUiActivity.class, started));
            assertEquals(app.getString(R.string.transf_title), ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
            TextView progress = screen.findViewById(R.id.txtProgress);
            assertEquals(app.getString(R.string.transf_sending), progress.getText().toString());
            // The first missing file reached the watch; the second could not be fetched, so the
            // failure box is shown with Skip.
            assertTrue(watch.files.contains("ui_home_steps.bin"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llTransfFailed).getVisibility());
            // Skip moves past the failed file to the font files.
            tap(screen, R.id.btnSkip);
            // the Chinese font files follow, counted (the 63rd ends the transfer), and the screen closes
            await(screen::isFinishing);
            assertEquals(app.getString(R.string.transf_files, 62), progress.getText().toString());
            assertNull(shadowOf(host).getNextStartedActivity()); // opened once

            // the firmware item asks the server (at most once in 3 s) and offers the newer firmware, which goes to the watch
            await(() -> {
                // Clicking inside the wait retries until the popup offering the firmware is shown.
                page.findViewById(R.id.rlFirmUpgrade).performClick();
                return shadowOf(app).getLatestPopupWindow() != null;
            });
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txtUpgrade).performClick();
            OdmDfuUpgradeActivity upgrade = open(Robolectric.buildActivity(OdmDfuUpgradeActivity.class, shadowOf(host).getNextStartedActivity()));
            await(upgrade::isFinishing);
            // The completion toast marks a successful upgrade; the screen finishing alone would
            // not show that.
            assertTrue(ShadowToast.showedToast(app.getString(R.string.where_dfu_progress_completed)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void upgradeScreenShowsTheFailBoxOnlyOnceTheUpgradeFails() throws Exception {
        // Nothing accepts on this socket, so the URL built from its port cannot deliver the
        // firmware.
        try (ServerSocket silent = new ServerSocket(0)) {
            Intent intent = new Intent(app, OdmDfuUpgradeActivity.class).putExtra("uri", "http://127.0.0.1:" + silent.getLocalPort() + "/R911/1/R911.bin");
            OdmDfuUpgradeActivity screen = open(Robolectric.buildActivity(OdmDfuUpgradeActivity.class, intent));
            // Before any failure the fail box stays hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.llNotUpgrade).getVisibility());
            // Closing the socket makes the download fail; try-with-resources closes it again at
            // the end, which does nothing more.
            silent.close();
            await(() -> screen.findViewById(R.id.llNotUpgrade).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void userGuideShowsTheBoundTypesInstructions() {
        AppArgs.getInstance(app).setString("device_name", "R911");
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        deviceTab(host).findViewById(R.id.guideItemView).performClick();
        UserGuideActivity guide = open(Robolectric.buildActivity(UserGuideActivity.class, shadowOf(host).getNextStartedActivity()));
        String url = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.endsWith("/cpluse/instruction/R911/R911_en.html"));
    }

    @Test
    public void watchFaceSetAfterTheLinkGoesToTheWatchAndBecomesCurrent() throws Exception {
        // A temporary backend folder whose watch/R911.json lists one face, id 3, of size 64.
        File files = Files.createTempDirectory("backend").toFile();
        new File(files, "watch").mkdirs();
        Files.write(new File(files, "watch/R911.json").toPath(),
                "[{\"id\":3,\"size\":64,\"name\":{\"en\":\"Dial\"},\"preview\":\"p.png\",\"resource\":\"w.7z\"}]".getBytes(StandardCharsets.UTF_8));
        File face = new File(FileUtil.getWatchFilePath("3")); // downloaded and unpacked
        face.mkdirs();
        // 64 bytes, to match the size the list gives for face 3.
        Files.write(new File(face, "dial_bg.bin").toPath(), new byte[64]);
        BackendServer server = new BackendServer(0, files);
        try {
            System.setProperty("cpluse.server", server.url());
            // The watch starts on face 5, so the wait below can see the store read it before the
            // change.
            watch.face = 5;
            WatchStoreActivity store = open(WatchStoreActivity.class);
            GridView grid = store.findViewById(R.id.xxListView);
            await(() -> grid.getAdapter().getCount() > 0 && WatchCenterUtil.currentWatchId == 5); // the store asks the watch's face
            // The first grid item's progressBar is the control that sets the face.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.progressBar).performClick();
            await(() -> watch.face == 3);
            assertTrue(watch.files.contains("dial_bg.bin"));
            // The app's current face follows the watch once the transfer is done.
            assertEquals(3, WatchCenterUtil.currentWatchId);
        } finally {
            server.stop();
        }
    }
}
