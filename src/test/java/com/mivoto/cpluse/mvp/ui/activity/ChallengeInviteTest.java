/*
 * Drives the challenge invite presenter end to end. Each test starts a BackendServer in a fresh
 * temporary directory and publishes its URL through the cpluse.server system property. Robolectric
 * builds the activity, and the Dagger component then injects it using a hand-built AppComponent,
 * so the presenter's repository calls go through one Retrofit. Invitations and message fetches run
 * against that server, and results are read from the latest toast and the view's messages list.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.di.component.DaggerChallengeInviteComponent;
import com.mivoto.cpluse.di.module.ChallengeInviteModule;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.http.ResponseConverterFactory;
import com.mivoto.cpluse.mvp.presenter.ChallengeInvitePresenter;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;

import java.lang.reflect.Field;
import java.nio.file.Files;

import io.rx_cache2.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The challenge invite screen through its Dagger component, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeInviteTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        System.setProperty("cpluse.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps later tests from picking up the address of a server that has
        // already been stopped.
        System.clearProperty("cpluse.server");
    }

    @Test
    public void inviteReachesTheFriendAndAFailedOneIsTold() throws Exception {
        // Registers two accounts on the server; only their userIds are kept and passed to the
        // presenter.
        String ann = register("ann@example.com"), bob = register("bob@example.com");
        ChallengeInviteActivity view = Robolectric.setupActivity(ChallengeInviteActivity.class);
        // Injects the view through this test's AppComponent, so the presenter read below is wired
        // to the shared repository manager built in appComponent.
        DaggerChallengeInviteComponent.builder().appComponent(appComponent())
                .challengeInviteModule(new ChallengeInviteModule(view)).build().inject(view);
        // mPresenter is declared on BaseActivity and not exposed, so reflection is the only way to
        // reach it.
        Field f = BaseActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        ChallengeInvitePresenter presenter = (ChallengeInvitePresenter) f.get(view);

        presenter.invite(ann, bob, "race me");
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        // An unknown recipient with a null message must end in the failure toast rather than an
        // exception.
        presenter.invite(ann, "nobody", null);
        assertEquals("Invitation failed", ShadowToast.getTextOfLatestToast());
        // Bob, the recipient, receives the one successful invitation as a message; ann, the
        // sender, has none. The failed invitation to "nobody" adds nothing.
        presenter.requestMessages(bob, 0);
        assertEquals(1, view.messages.size());
        presenter.requestMessages(ann, 0);
        assertEquals(0, view.messages.size());
    }

    private static String register(String name) throws Exception {
        return LoginTestSupport.register(name).get("userId").getAsString();
    }

    private static AppComponent appComponent() {
        // The converter factory parses response bodies, and the RxJava2 adapter lets service
        // methods return Observables for the presenter to subscribe to.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpImpl.host("http://api.example:9000/"))
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        IRepositoryManager repository = new RepositoryManager(retrofit, new RxCache());
        // Every accessor except repositoryManager builds a new object on each call; only the
        // repository is shared, so all services the presenter obtains use the same Retrofit.
        return new AppComponent() {
            public Application application() { return RuntimeEnvironment.application; }
            public AppManager appManager() { return new AppManager(); }
            public Gson gson() { return new Gson(); }
            public ImageLoader imageLoader() { return new ImageLoader(); }
            public IRepositoryManager repositoryManager() { return repository; }
            public RxErrorHandler rxErrorHandler() { return new RxErrorHandler(); }
        };
    }
}
