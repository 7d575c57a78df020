package com.mivoto.cpluse.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.VersionUpgradeResponse;
import com.mivoto.cpluse.http.HttpImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** DataRepo and HttpImpl against the backend stand-in, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    static BackendServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        File files = Files.createTempDirectory("backend").toFile();
        write(files, "update/300.json", "{\"versionCode\":\"42\",\"version\":\"4.2\",\"updateUrl\":\"app.apk\",\"updateDesc\":\"fixes\"}");
        server = new BackendServer(0, files);
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Before
    public void synchronous() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void logInWithPassword() throws Exception {
        register("ann@example.com", "pw1");
        UserBean user = (UserBean) reply(HttpImpl.getInstance().login(loginJson("ann@example.com", "pw1")))[0];
        assertNotNull(user.getToken());
        assertEquals("10004", reply(HttpImpl.getInstance().login(loginJson("ann@example.com", "pw2")))[1]);
        assertEquals("10003", reply(HttpImpl.getInstance().login(loginJson("bob@example.com", "pw1")))[1]);
    }

    @Test
    public void versionCheckFromServedFile() {
        VersionUpgradeResponse version = (VersionUpgradeResponse) reply(HttpImpl.getInstance().checkVersionUpgrade("41", "300"))[0];
        assertEquals("42", version.versionCode);
    }

    private Object[] reply(Observable<? extends BaseEntity<?>> request) {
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

    private static void register(String name, String password) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), loginJson(name, password))).build()).execute().close();
    }

    private static void write(File root, String path, String text) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
