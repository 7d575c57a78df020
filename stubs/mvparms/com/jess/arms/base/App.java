// Stand-in for the MVPArms library (com.jess.arms): the application that holds the app-wide
// component the screens' components are built on.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
