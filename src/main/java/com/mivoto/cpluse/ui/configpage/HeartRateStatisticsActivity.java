package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;

/**
 * The heart-rate statistics screen. The health pages start it from their heart-rate tiles (HealthHomeFragment rlHealthTop1, HealthSecondFragment rlModel2).
 */
public class HeartRateStatisticsActivity extends Activity {
}
