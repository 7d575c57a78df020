package com.mivoto.cpluse.ui.hwsport.activity;

import com.mivoto.cpluse.ui.homepage.step.GoogleSportActivity;

/** The workout on Google Maps, started where Play Services are present outside China: GoogleSportActivity's screen. */
public class HwGoogleSportActivity extends GoogleSportActivity {
}
