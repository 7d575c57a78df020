/*
 * Runs DataRepo, HttpImpl and FriendListModel against a BackendServer started once for the class.
 * The server serves JSON files written to a temp directory, and its address is published in the
 * cpluse.server property. SynchronousRx makes the requests complete inside each call. Two helpers
 * read the results: first blocks for the first emitted value, and reply collects a BaseObserver's
 * outcome as {data, error code}. The tests cover login, upload and restore of health records, the
 * friend features, and the version and watch-face files.
 */
package com.mivoto.cpluse.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.NumsResponse;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.entity.VersionUpgradeResponse;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.http.ResponseConverterFactory;
import com.mivoto.cpluse.mvp.model.FriendListModel;
import com.jess.arms.integration.RepositoryManager;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;
import com.mivoto.cpluse.utils.MD5Util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.rx_cache2.RxCache;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** DataRepo and HttpImpl against the backend stand-in, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    /**
     * Makes repository and HttpImpl requests finish before the next line, which reply and the
     * restore checks rely on.
     */
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    /**
     * Shared by every test in the class; started in startServer and stopped in stopServer.
     */
    static BackendServer server;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by onSync only while this instance is registered on the bus, which happens only
     * around the restore calls.
     */
    final List<SyncServerData> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        File files = Files.createTempDirectory("backend").toFile();
        // The later version check asks with "300" and the watch list with "R30", matching these
        // two paths.
        write(files, "update/300.json", "{\"versionCode\":\"42\",\"version\":\"4.2\",\"updateUrl\":\"app.apk\",\"updateDesc\":\"fixes\"}");
        write(files, "watch/R30.json", "[{\"id\":7,\"size\":2048,\"preview\":\"p.png\",\"resource\":\"w.7z\"}]");
        // The address is read back from server.url() rather than fixed.
        server = new BackendServer(0, files);
        // Set once before any test and cleared after the last one.
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Subscribe
    public void onSync(SyncServerData data) {
        events.add(data);
    }

    @Test
    public void logInWithPassword() throws Exception {
        LoginTestSupport.register("ann@example.com");
        // The plain password is hashed twice with MD5.
        String password = MD5Util.MD5(MD5Util.MD5(LoginTestSupport.PASSWORD)); // as the login screen sends it
        // Slot 0 holds the success data, and slot 1 holds the error code.
        UserBean user = (UserBean) reply(HttpImpl.getInstance().login(loginJson("ann@example.com", password)))[0];
        assertNotNull(user.getToken());
        // With a wrong password the login fails with 10004. With an unregistered name it fails
        // with 10003.
        assertEquals("10004", reply(HttpImpl.getInstance().login(loginJson("ann@example.com", "pw2")))[1]);
        assertEquals("10003", reply(HttpImpl.getInstance().login(loginJson("bob@example.com", password)))[1]);
    }

    @Test
    public void uploadedRecordsComeBackOnNewInstall() throws Exception {
        UserBean user = signIn("carl@example.com");
        SqlHelper db = SqlHelper.getInstance();
        StepInfos steps = new StepInfos();
        steps.account = user.userId;
        steps.dates = "2024-05-01";
        steps.step = 8000;
        steps.stepOneHourInfo = Collections.singletonMap(8, 8000);
        db.saveStepInfo(steps);
        SleepModel sleep = new SleepModel();
        sleep.account = user.userId;
        sleep.date = "2024-05-01";
        sleep.deepTime = 120;
        sleep.totalTime = 420;
        // One array is shared by all three fields.
        sleep.duraionTimeArray = sleep.timePointArray = sleep.sleepStatusArray = new int[]{420};
        db.saveSleepList(Collections.singletonList(sleep));
        BloodPressure pressure = new BloodPressure();
        pressure.account = user.userId;
        pressure.testMomentTime = "2024-05-01 09:30:00";
        pressure.systolicPressure = 121;
        pressure.diastolicPressure = 79;
        pressure.online = 1;
        db.saveBloodPressureList(Collections.singletonList(pressure));
        ExerciseData run = new ExerciseData();
        run.account = user.userId;
        run.date = "2024-05-01 18:00:00";
        run.type = 1;
        run.step = 4000;
        db.saveExercise(run);
        BloodOxygen oxygen = new BloodOxygen();
        oxygen.account = user.userId;
        oxygen.testMomentTime = "2024-05-01 09:31:00";
        oxygen.oxygen = 97;
        oxygen.online = 1;
        db.saveOxygenList(Collections.singletonList(oxygen));

        DataRepo repo = DataRepo.getInstance(context);
        repo.uploadStepInfo(db.getStepInfosByUpload(user.userId, 0));
        repo.uploadSleepData(db.getUnuploadedSleeps(user.userId));
        repo.uploadOnlineBloodPressure(user.userId);
        repo.uploadExercises(db.getUnuploadedExercises(user.userId));
        repo.uploadOnlineBloodOxygen(user.userId);
        // Two tests are uploaded and the earlier one is deleted, so the restore at 319-321 must
        // bring back only the 10:00 test of the 2nd.
        assertTrue(first(repo.uploadOptometry(user.userId, Arrays.asList(optometry("2024-05-01 10:00"), optometry("2024-05-02 10:00")))));
        assertTrue(first(repo.deleteOptometry(user.userId, "2024-05-01 10:00")));
        assertTrue(db.getStepInfosByUpload(user.userId, 0).isEmpty());

        // Clearing every table leaves the server copy as the only source, as on a new install.
        SqlHelper.clearAllTables();
        EventBus.getDefault().register(this);
        try {
            // Only these two calls run, yet the checks below read back steps, sleep, pressure,
            // exercise, oxygen and the optometry list.
            repo.pullStepInfo(user.token, "2024-04-01", "2024-05-31");
            repo.syncExercise(user.token, "2024-04-01", "2024-05-31");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(8000, db.getStepInfo(user.userId, "2024-05-01").step);
        assertEquals(120, db.getSleepByDate(user.userId, "2024-05-01").deepTime);
        assertEquals(121, db.getBloodPressuresByPrefix(user.userId, "2024-05-01").get(0).systolicPressure);
        assertEquals(4000, db.getVisibleExercises(user.userId).get(0).step);
        assertEquals(97, ((BloodOxygen) db.getOxygensByPrefix(user.userId, "2024-05-01").get(0)).oxygen);
        List<Optometry> tests = OptometryDataSp.getInstance(context).getOptometryList();
        assertEquals(1, tests.size());
        assertEquals("2024-05-02 10:00", tests.get(0).recordTime);
        // The last SyncServerData posted during the pulls must report success.
        assertTrue(events.get(events.size() - 1).isSuccess);
    }

    @Test
    public void friendsSignInAndMessages() throws Exception {
        UserBean dora = signIn("dora@example.com");
        UserBean eve = signIn("eve@example.com");
        DataRepo repo = DataRepo.getInstance(context);
        assertTrue(first(repo.followUser(eve.token, dora.userId)));
        assertTrue(first(repo.signIn(dora.token)));
        NumsResponse nums = first(repo.getOtherNums(dora.token));
        assertEquals(1, nums.fansNum);
        assertEquals(1, nums.scores);
        assertTrue(first(repo.checkMessages(dora.token, "0")));
        // FriendListModel goes through RepositoryManager rather than HttpImpl, so it gets its own
        // Retrofit aimed at the same server, with the app's response converter.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.url() + "/").addConverterFactory(ResponseConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        FriendListModel friends = new FriendListModel(new RepositoryManager(retrofit, new RxCache()));
        assertEquals(dora.userId, first(friends.getFriends(eve.userId, 1, true)).getData().get(0).userCode);
        // Dora has messages to check, while eve, who only followed, has none.
        assertFalse(first(repo.checkMessages(eve.token, "0")));
        // Run only for its effect; the returned slots are ignored.
        reply(HttpImpl.getInstance().updateUser("{\"token\":\"" + dora.token + "\",\"nickname\":\"Dora\"}"));
        assertEquals("Dora", first(repo.getPersonalInfo(eve.token, dora.userId)).nickname);
    }

    @Test
    public void versionAndWatchStoreFromServedFiles() throws Exception {
        // Installed 41 is older than the 42 in update/300.json, so the upgrade comes back as data.
        VersionUpgradeResponse version = (VersionUpgradeResponse) reply(HttpImpl.getInstance().checkVersionUpgrade("41", "300"))[0];
        assertEquals("42", version.versionCode);
        // the installed version is not offered again
        assertEquals("10002", reply(HttpImpl.getInstance().checkVersionUpgrade("42", "300"))[1]);
        DataRepo repo = DataRepo.getInstance(context);
        assertTrue(first(repo.loadDaysData(7)));
        WatchResponse face = first(repo.getWatchList("R30", "", "")).get(0);
        assertEquals(7, face.id);
        // The served file has no download count, yet the face comes back with 1.
        assertEquals(1, face.downloadNum);
    }

    private UserBean signIn(String name) throws Exception {
        HealthTestSetup.freshSettings(); // a fresh install: the login screen shows
        return LoginTestSupport.signIn(name);
    }

    private static Optometry optometry(String recordTime) {
        Optometry o = new Optometry();
        o.recordTime = recordTime;
        // The first ten characters give the yyyy-MM-dd day, e.g. 2024-05-01.
        o.date = recordTime.substring(0, 10);
        o.type = "0";
        return o;
    }

    private static <T> T first(Observable<T> o) {
        // The timeout turns a missing reply into an error after 10 seconds instead of a hang.
        // blockingFirst rethrows that error, and it also throws if the stream completes empty.
        return o.timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    private Object[] reply(Observable<? extends BaseEntity<?>> request) {
        // At most one slot is set. Both stay null if neither handler runs.
        Object[] result = new Object[2];
        ((Observable<BaseEntity<Object>>) request).subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onHandleSuccess(Object data) {
                result[0] = data;
            }

            @Override
            protected void onHandleError(String code) {
                result[1] = code;
            }
        });
        return result;
    }

    private static String loginJson(String name, String password) {
        Map<String, String> m = new HashMap<>();
        m.put("userName", name);
        m.put("password", password);
        m.put("timezone", "GMT");
        return new Gson().toJson(m);
    }

    /**
     * mkdirs creates the update and watch folders that the file paths name.
     */
    private static void write(File root, String path, String text) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
