/*
 * Starts the app: it keeps itself and its context for static access, gives DaoManager its context,
 * starts the Facebook SDK, records the locale tag and Play services status, picks a map type,
 * installs a lifecycle tracker and finally initializes HardSdk. Its many static fields hold
 * session and device state that other classes read and write directly. The tracker counts started
 * activities to post foreground and background changes on EventBus, and it drops destroyed
 * activities from the list that finishAllActivities closes. getAppComponent builds the shared
 * component lazily and builds it again whenever the server property changes.
 */
package com.mivoto.cpluse.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mivoto.cpluse.db.DaoManager;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.eventbus.BackgroundChangeStatus;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.http.ResponseConverterFactory;

import io.rx_cache2.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MyApplication extends Application implements App {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    private static Context appContext;

    /** The signed-in account; "visitor" is the guest account. */
    public static String account = "visitor";
    public static String token;
    public static String userId;
    public static String sessionKey;
    /** True while a watch is linked; HardSdk sets and clears it as the watch links and unlinks. */
    public static boolean needLogout;
    /** True while a sync with the watch runs; HardSdk sets it when a sync starts and clears it when it ends. */
    public static boolean enabledFlag;
    public static boolean isInitialized;
    /**
     * Written only by ForegroundTracker. It starts false, so the app counts as foreground before
     * any activity has started.
     */
    public static boolean isInBackground;
    public static boolean isSignedIn;
    public static boolean signedIn;
    public static boolean isManual;
    public static boolean flagL;
    public static boolean flagK;
    public static boolean useLowPowerScan;
    public static boolean resetOnMainEntry;
    public static String bindStatus;
    public static String secondaryKey;
    public static String thirdKey;
    public static String deviceName;
    /**
     * Stays "" until onCreate fills it in.
     */
    public static String languageCountry = "";
    public static int scores;
    public static int playServicesStatus;
    /**
     * Set once in onCreate from the Play services check.
     */
    public static int mapType;
    public static Typeface primaryTypeface;
    public static Typeface secondaryTypeface;

    /**
     * Holds activities added through addActivity. The tracker removes each one when it is
     * destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Counts the activities between onStart and onStop. 0 means none is visible.
     */
    private int startedActivities;
    private AppComponent appComponent;
    /**
     * The "cpluse.server" value the current appComponent was built with. Each call compares
     * against it to detect a change.
     */
    private String appComponentServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        DaoManager.getInstance().setContext(this);
        FacebookSdk.sdkInitialize(this);
        Locale locale = getResources().getConfiguration().locale;
        // An English, United States locale gives "en-US". A locale with no country gives "en-".
        languageCountry = locale.getLanguage() + "-" + locale.getCountry();
        // Holds the status code from Play services. Only ConnectionResult.SUCCESS selects the
        // Google map on the next line.
        playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // 0 is the Google map, 1 AMap: the Google map only where Play services work, as the sport tab decides.
        mapType = playServicesStatus == ConnectionResult.SUCCESS ? 0 : 1;
        // Registered before HardSdk starts, so the counter sees every activity started from here
        // on.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        HardSdk.getInstance().initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The app-wide component the MVP screens build theirs on: its RepositoryManager asks the same
     * server as HttpImpl and, as HttpImpl does, is made again when "cpluse.server" changes.
     */
    @Override
    public AppComponent getAppComponent() {
        String server = System.getProperty("cpluse.server");
        // Objects.equals treats two nulls as equal, so while the property stays unset the
        // component is built once and then reused. Setting or changing the property throws away
        // the old component and all its objects.
        if (appComponent == null || !Objects.equals(server, appComponentServer)) {
            appComponentServer = server;
            // The base URL is whatever HttpImpl.host returns for this default address.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpImpl.host("http://api.example:9000/"))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ResponseConverterFactory.createDefault()).build();
            IRepositoryManager repositoryManager = new RepositoryManager(retrofit, new RxCache());
            Gson gson = new Gson();
            ImageLoader imageLoader = new ImageLoader();
            AppManager appManager = new AppManager();
            RxErrorHandler rxErrorHandler = new RxErrorHandler();
            // Returns the same instances on every call until the next rebuild.
            appComponent = new AppComponent() {
                public Application application() { return MyApplication.this; }
                public AppManager appManager() { return appManager; }
                public Gson gson() { return gson; }
                public ImageLoader imageLoader() { return imageLoader; }
                public IRepositoryManager repositoryManager() { return repositoryManager; }
                public RxErrorHandler rxErrorHandler() { return rxErrorHandler; }
            };
        }
        return appComponent;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getCurrentTime() {
        // Makes a new SimpleDateFormat on each call, so concurrent callers never share one
        // formatter. It uses the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Binds the watch's BLE service; once bound, HardSdk links to the bound watch. */
    public void startLinkService() {
        HardSdk.getInstance().startLink();
    }

    public void stopLinkService() {
        HardSdk.getInstance().stopLink();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Skips activities that are already finishing, then empties the list even if finish has not
     * yet destroyed them.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment compares the old count, so only the first start (0 to 1) marks the
            // app as foreground and posts true.
            if (startedActivities++ == 0) {
                isInBackground = false;
                EventBus.getDefault().post(new BackgroundChangeStatus(true));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement compares the new count, so only the last stop (1 to 0) marks the app
            // as background and posts false.
            if (--startedActivities == 0) {
                isInBackground = true;
                EventBus.getDefault().post(new BackgroundChangeStatus(false));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing here keeps the list from holding on to destroyed activities.
            activities.remove(activity);
        }
    }
}
