package com.mivoto.cpluse.ui.mypage;

import android.app.Activity;

/**
 * How to let the app run and show notifications. NoticePushActivity's guide button starts it.
 */
public class AuthorActivity extends Activity {
}
