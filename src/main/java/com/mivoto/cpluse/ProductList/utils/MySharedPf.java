/*
 * Process-wide store of sync progress markers in the private "devinfo" preferences file. Each
 * setter writes one string key and commits; each getter reads it, falling back to a fixed default
 * date string when the key is absent. Exercise progress is kept per device by prefixing the key
 * with the device id. The one editor made in the constructor serves every write.
 */
package com.mivoto.cpluse.ProductList.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description:  保存小数据到devinfo
 */

public class MySharedPf {
    /**
     * Created on the first getInstance call; any Context passed later is ignored.
     */
    private static MySharedPf instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefName = "devinfo";

    private MySharedPf(Context context) {
        // Only the preferences object is kept, not the Context.
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The single editor is reused by every setter; each put is followed at once by commit,
        // which writes synchronously and whose success flag is ignored.
        editor = prefs.edit();
    }

    public static MySharedPf getInstance(Context context){
        if(instance == null)
            instance = new MySharedPf(context);
        return instance;
    }

    public void setLastUpdate(String str){
        editor.putString("last_update_tendata", str);
        editor.commit();
    }

    public String getTimeStepGap(){
        return prefs.getString("time_step_gap","2010-01-01");
    }

    public String getTimeExerciseGap(String deviceId){
        // The key is the device id plus a suffix, so each device has its own value; this default
        // is a fixed string, not the date default the other getters use.
        return prefs.getString(deviceId+"_time_exercise_gap","6096f95a");
    }

    public void setTimeStepGap(String str){
        editor.putString("time_step_gap",str);
        editor.commit();
    }

    public void setTimeSleepGap(String str){
        editor.putString("time_sleep_gap",str);
        editor.commit();
    }

    public void setTimeExerciseGap(String deviceId, String str){
        editor.putString(deviceId+"_time_exercise_gap",str);
        editor.commit();
    }

    public void setCurrentExerciseIndexTime(String str){
        editor.putString("current_exercise_indextime",str);
        editor.commit();
    }

    public String getCurrentExerciseIndexTime() {
        return prefs.getString("current_exercise_indextime", "2010-01-01");
    }

    public void resetTimes(){
        // Resets only the sleep gap and the current exercise index time to the default date; the
        // other markers keep their values.
        setTimeSleepGap("2010-01-01");
        setCurrentExerciseIndexTime("2010-01-01");
    }

    public String getTimeHeartGap() {
        return prefs.getString("time_heart_gap", "2010-01-01");
    }

    public void setTimeHeartGap(String str){
        editor.putString("time_heart_gap",str);
        editor.commit();
    }

    public String getTimeGlassGap() {
        return prefs.getString("time_glass_gap", "2010-01-01");
    }

    public void setTimeGlassGap(String str){
        editor.putString("time_glass_gap",str);
        editor.commit();
    }

    public String getTimeDetailGlassGap() {
        return prefs.getString("time_detail_glass_gap", "2010-01-01");
    }

    public void setTimeDetailGlassGap(String str){
        editor.putString("time_detail_glass_gap",str);
        editor.commit();
    }
    public String getTimeStep07Gap(){
        return prefs.getString("time_step07_gap","2010-01-01");
    }

    public void setTimeStep07Gap(String str){
        editor.putString("time_step07_gap",str);
        editor.commit();
    }
}
