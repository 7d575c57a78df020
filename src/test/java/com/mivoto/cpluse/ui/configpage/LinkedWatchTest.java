/*
 * Base for the device-tab tests. Before each test it plugs in a StandInWatch, binds the app's
 * BluetoothLeService, starts the link and waits until the first sync has ended; after each test it
 * undoes all of that in reverse. Subclasses use watch to seed and read the watch's state, flags to
 * see which SDK callbacks arrived, and frame to wait for a command frame. They use tap, open and
 * pick to drive screens. Every screen opened through open is kept in screens, so teardown can
 * destroy it before the link stops.
 */
package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.mivoto.cpluse.ProductList.BluetoothLeService;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app linked to a stand-in watch through its own BLE service, for tests of the device tab's screens. */
public abstract class LinkedWatchTest {
    private static final String MAC = "C0:FF:EE:00:00:02";
    /**
     * Built with the same address the app is told to connect to in link.
     */
    final StandInWatch watch = new StandInWatch(MAC);
    /** The SDK callbacks the app got, in order. */
    final List<Integer> flags = new CopyOnWriteArrayList<>();
    /**
     * Registered on HardSdk for the whole test; flags is a CopyOnWriteArrayList so callbacks can
     * append while await reads it.
     */
    private final SimpleIHardSdkCallback recorder = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean status, Object result) {
            flags.add(flag);
        }
    };
    Application app;
    private ServiceController<BluetoothLeService> service;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void link() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The stored address decides which watch the link service connects to, so it is set before
        // the service starts.
        AppArgs.getInstance(app).setString("device_address", MAC);
        HardSdk.getInstance().setAccount("tester");
        watch.plugIn();
        LinkTestSupport.resetReplyParser();
        service = LinkTestSupport.bindLinkService(app);
        // Registered before the link starts, so no callback of the first sync is missed.
        HardSdk.getInstance().addHardSdkCallback(recorder);
        MyApplication.getInstance().startLinkService();
        // the sync to its end (999), then the language files it sends
        await(() -> flags.contains(999) && flags.contains(111));
        // Drops the frames of the first sync, so frame and the tests' counts only see what a test
        // sent.
        watch.received.clear();
    }

    @After
    public void unlink() throws Exception {
        // Screens go first, so none of them sends to the watch while the link stops.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        MyApplication.getInstance().stopLinkService();
        await(() -> BluetoothLeService.connectionState == 19);
        watch.unplug(); // no late reply of this watch reaches the next test's link
        service.destroy();
        HardSdk.getInstance().removeHardSdkCallback(recorder);
        // HardSdk is one instance shared by all tests, so this flag is reset before the next
        // test's link.
        HardSdk.getInstance().stopReconnect = false;
    }

    /** The first frame the watch got with this command byte, without its check byte. */
    String frame(String command) throws Exception {
        String[] found = new String[1];
        await(() -> {
            // Each poll scans every received frame and keeps the last match, dropping its final
            // two characters.
            for (String f : watch.received) if (f.startsWith(command)) found[0] = f.substring(0, f.length() - 2);
            return found[0] != null;
        });
        return found[0];
    }

    /** A tap as the user makes it; the click debouncing of the bindings lets the next tap through once the main loop has run. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        // setup takes the screen through create, start and resume before it is returned.
        return screen.setup().get();
    }

    /** Sets the latest dialog's pickers (id, value, ...) and confirms. */
    static void pick(int... idsAndValues) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndValues.length; i += 2)
            ((NumberPicker) dialog.findViewById(idsAndValues[i])).setValue(idsAndValues[i + 1]);
        dialog.findViewById(R.id.btnOk).performClick();
    }
}
