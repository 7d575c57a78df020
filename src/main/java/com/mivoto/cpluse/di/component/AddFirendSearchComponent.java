/*
 * Declares a single inject method taking an AddFirendSearchActivity.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.AddFirendSearchActivity;

public interface AddFirendSearchComponent {
    void inject(AddFirendSearchActivity activity);
}
