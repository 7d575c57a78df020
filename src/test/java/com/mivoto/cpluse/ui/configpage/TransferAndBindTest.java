package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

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
        System.clearProperty("cpluse.server");
    }

    private View deviceTab(FragmentActivity host) {
        DeviceFragment tab = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    /** Unbinds on the device tab, searches and picks the first watch found. */
    private void rebindThroughSearch(FragmentActivity host, View page) throws Exception {
        page.findViewById(R.id.btnUnBind).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !HardSdk.getInstance().isConnected());
        // a fresh process: the scanner keeps the Bluetooth adapter of the test it started in
        Field scanner = BLELowVersionScan.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
        page.findViewById(R.id.rlStartSearch).performClick();
        DeviceSearchActivity search = open(Robolectric.buildActivity(DeviceSearchActivity.class, shadowOf(host).getNextStartedActivity()));
        ListView list = search.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firmwareVersionIsStoredUnderTheWatchTypeOnTheFirstLink() {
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
        frame("57"); // the new link's sync
    }

    @Test
    public void missingUiFileThatCannotBeFetchedIsSkipped() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("cpluse.server", "http://127.0.0.1:" + silent.getLocalPort());
            FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
            View page = deviceTab(host);
            watch.missingUi.add("ui_home_steps.bin");
            rebindThroughSearch(host, page);
            // the new link asks which UI files the watch lacks, and the tab opens the transfer screen
            Intent[] started = new Intent[1];
            await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null
                    && OdmTransferUiActivity.class.getName().equals(started[0].getComponent().getClassName()));
            OdmTransferUiActivity screen = open(Robolectric.buildActivity(OdmTransferUiActivity.class, started[0]));
            assertEquals(View.GONE, screen.findViewById(R.id.llTransfFailed).getVisibility());
            silent.close(); // the file cannot be fetched
            await(() -> screen.findViewById(R.id.llTransfFailed).getVisibility() == View.VISIBLE);
            tap(screen, R.id.btnSkip);
            await(screen::isFinishing); // the language files follow, then the transfer ends
        }
    }

    @Test
    public void upgradeScreenShowsTheFailBoxOnlyOnceTheUpgradeFails() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            Intent intent = new Intent(app, OdmDfuUpgradeActivity.class).putExtra("uri", "http://127.0.0.1:" + silent.getLocalPort() + "/R911/1/R911.bin");
            OdmDfuUpgradeActivity screen = open(Robolectric.buildActivity(OdmDfuUpgradeActivity.class, intent));
            assertEquals(View.GONE, screen.findViewById(R.id.llNotUpgrade).getVisibility());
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
        assertTrue(url, url.endsWith("/cpluse/instruction/R911/R911_en.html"));
    }

    @Test
    public void watchFaceSetAfterTheLinkGoesToTheWatchAndBecomesCurrent() throws Exception {
        File files = Files.createTempDirectory("backend").toFile();
        new File(files, "watch").mkdirs();
        Files.write(new File(files, "watch/R911.json").toPath(),
                "[{\"id\":3,\"size\":64,\"name\":{\"en\":\"Dial\"},\"preview\":\"p.png\",\"resource\":\"w.7z\"}]".getBytes(StandardCharsets.UTF_8));
        File face = new File(FileUtil.getWatchFilePath("3")); // downloaded and unpacked
        face.mkdirs();
        Files.write(new File(face, "dial_bg.bin").toPath(), new byte[64]);
        BackendServer server = new BackendServer(0, files);
        try {
            System.setProperty("cpluse.server", server.url());
            watch.face = 5;
            WatchStoreActivity store = open(WatchStoreActivity.class);
            GridView grid = store.findViewById(R.id.xxListView);
            await(() -> grid.getAdapter().getCount() > 0 && WatchCenterUtil.currentWatchId == 5); // the store asks the watch's face
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.progressBar).performClick();
            await(() -> watch.face == 3);
            assertTrue(watch.files.contains("dial_bg.bin"));
            assertEquals(3, WatchCenterUtil.currentWatchId);
        } finally {
            server.stop();
        }
    }
}
