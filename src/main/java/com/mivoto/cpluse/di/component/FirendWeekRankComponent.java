/*
 * Dagger contract for the week ranking fragment: the fragment's injected fields stay null until
 * inject runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.fragment.FirendWeekRankFragment;

/**
 * DaggerFirendWeekRankComponent implements this; inject sets the fragment's presenter.
 */
public interface FirendWeekRankComponent {
    void inject(FirendWeekRankFragment fragment);
}
