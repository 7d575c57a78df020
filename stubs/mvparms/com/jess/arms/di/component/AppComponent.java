// Stand-in for the MVPArms library (com.jess.arms): what the app-wide component provides to the
// feature components.
package com.jess.arms.di.component;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    Application application();

    AppManager appManager();

    Gson gson();

    ImageLoader imageLoader();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();
}
