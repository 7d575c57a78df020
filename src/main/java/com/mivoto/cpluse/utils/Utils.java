/*
 * Collects app-wide helpers: toasts, a foreground check, sharing a view as an image, contact
 * names, number formatting, unit conversions, calorie estimates from the stored height and weight,
 * input validation and device-type checks. Formatting always uses English symbols, so decimals
 * print with a dot whatever the phone's locale. The calorie methods read AppArgs, and
 * getCaloByStep turns steps into metres before reusing getCaloByDistance.
 */
package com.mivoto.cpluse.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * isHaveIntroduce matches by prefix, so a longer type such as R30X also counts.
     */
    private static final String[] INTRODUCE_TYPES = {"R30", "R31", "R32", "R33", "R5", "R911", "RS9111"};

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only this app's own process, matched by package name, decides. If it is absent
                // from the list, or the list is null, the app counts as in the background.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Shares the view as it is drawn now, as an image, through a chooser titled with the activity's title. */
    public static void shareViewAsImage(Activity activity, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            // insertImage stores the bitmap in the shared image gallery and returns its content
            // URI as text. Any failure there, including a null result reaching Uri.parse, ends in
            // the catch, and nothing is shared.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean lacksPermissions(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static String getCurrentLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** The contact's name for a phone number, or the number itself when no contact has it. */
    public static String getContactNameFromPhoneNum(Context context, String phoneNum) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // Starts as the number so callers always get something to display. Only the first matching
        // contact's name is used.
        String name = phoneNum;
        if (cursor != null) {
            if (cursor.moveToFirst()) name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }

    private static DecimalFormat format(String pattern) {
        // English symbols fix the decimal separator to a dot, so 3.5 prints as 3.50 even on a
        // German phone.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /** Two decimals, for any number. */
    public static String formatDecimal(Object value) {
        // Unlike the MCommonUtil methods, DecimalFormat rounds half-even: 2.125 gives 2.12, while
        // 2.126 gives 2.13.
        return format("0.00").format(value);
    }

    public static String formatSimpleData(float value) {
        return format("0.00").format(value);
    }

    public static String formatSpeedOneDecmber(float value) {
        return format("0.0").format(value);
    }

    /** Minutes per unit as m'ss". */
    public static String formatPeisu(float minutes) {
        if (Float.isInfinite(minutes) || Float.isNaN(minutes)) minutes = 0;
        // Rounds to whole seconds before splitting, so a value never shows 60 seconds: 5.999
        // minutes is 360 s, which gives 6'00". Infinite or NaN input shows 0'00".
        int sec = Math.round(minutes * 60);
        return sec / 60 + "'" + String.format(Locale.ENGLISH, "%02d", sec % 60) + "\"";
    }

    public static String formatPace(Context context, float minutes) {
        return formatPeisu(minutes);
    }

    /** Seconds as HH:mm:ss. */
    public static String secToDetailHMS(int sec) {
        // Hours are not capped at 24: 90061 s gives 25:01:01.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    public static float km2yl(float km) {
        // Uses 1.609344 km to the mile, so 10 km gives about 6.21 miles.
        return km / 1.609344f;
    }

    /** Minutes per km to minutes per mile. */
    public static float kmPace2ylPace(float pace) {
        // Pace scales the opposite way to distance: 5 min/km becomes about 8.05 min/mile.
        return pace * 1.609344f;
    }

    public static float getFWeatherByCUnit(float celsius) {
        return celsius * 1.8f + 32;
    }

    /** cm to feet, two decimals, so that feetToCm gives the same whole cm back. */
    public static String CmToFeet(String cm) {
        // Uses 30.48 cm to the foot: "170" gives "5.58", and feetToCm("5.58") gives 5.58 x 30.48 =
        // 170.08, rounded to "170". Non-numeric text throws NumberFormatException.
        return format("0.00").format(Float.valueOf(cm) / 30.48f);
    }

    /** feet to whole cm. */
    public static String feetToCm(String feet) {
        return String.valueOf(Math.round(Float.valueOf(feet) * 30.48f));
    }

    public static String KgToPound(String kg) {
        // Uses 2.2046226 lb per kg: "60" gives "132.3", and poundToKg("132.3") gives "60.0".
        return format("0.0").format(Float.valueOf(kg) * 2.2046226f);
    }

    public static String poundToKg(String pound) {
        return format("0.0").format(Float.valueOf(pound) / 2.2046226f);
    }

    /** The user's height in cm, whichever unit it was stored in. */
    public static int getCmHeight(Context context) {
        AppArgs appArgs = AppArgs.getInstance(context);
        // When heightType is 0, the stored height is converted from feet to whole cm. Any other
        // value, including the default 1, reads the height as cm, with 170 when it is unset.
        if (appArgs.getInt("heightType", 1) == 0) return Integer.valueOf(feetToCm(appArgs.getString("height")));
        return Integer.valueOf(appArgs.getString("height", "170"));
    }

    /** The user's weight in whole kg, whichever unit it was stored in. */
    public static int getKgWeight(Context context) {
        AppArgs appArgs = AppArgs.getInstance(context);
        String weight = appArgs.getString("weight", "60.0");
        // When weightType is 0, stored pounds are converted to kg first. The result is then cut,
        // not rounded, so 65.9 gives 65.
        if (appArgs.getInt("weightType", 1) == 0) weight = poundToKg(weight);
        return (int) Float.parseFloat(weight);
    }

    /** kcal for a walk or run: weight (kg) x distance (km) x 1.036. */
    public static int getCaloByDistance(Context context, int metres) {
        // For example, 60 kg over 5000 m gives 60 x 5 x 1.036 = 310.8, cut to 310.
        return (int) (getKgWeight(context) * metres / 1000f * 1.036f);
    }

    /** kcal for a step count, with a stride of 0.415 x height. */
    public static int getCaloByStep(Context context, int steps) {
        // At 170 cm, 1000 steps x 170 x 0.415 / 100 = 705.5 m, cut to 705, which then goes through
        // the distance formula.
        return getCaloByDistance(context, (int) (steps * getCmHeight(context) * 0.415f / 100));
    }

    /** Inside mainland China's bounds, where maps use GCJ-02. */
    public static boolean isInArea(double lat, double lng) {
        // The bounds are strict, so a point exactly on an edge is outside. The box is a rectangle,
        // so it also takes in land of neighbouring countries.
        return lat > 3.86 && lat < 53.55 && lng > 73.66 && lng < 135.05;
    }

    public static boolean isMobileNO(String phone) {
        // matches requires the whole string, so the number must be exactly 11 digits, starting
        // with 1 and then a digit from 3 to 9. A leading 12 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half counts, so every character outside the Basic Multilingual Plane
            // is flagged. The U+2600 to U+27BF symbol blocks are flagged as well.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) return true;
        }
        return false;
    }

    /** The identifier from the watch: six hex digits, not an erased all-0 or all-F value. */
    public static boolean check91Legal(String record) {
        // Hex digits are accepted in either case. "a1b2c3" passes, while "000000", "ffffff" and
        // anything other than six digits fail.
        return record.matches("[0-9A-Fa-f]{6}") && !record.equals("000000") && !record.equalsIgnoreCase("FFFFFF");
    }

    /** Types whose instruction page stands under its own name. */
    public static boolean isHaveIntroduce(String deviceType) {
        for (String type : INTRODUCE_TYPES) {
            if (deviceType.startsWith(type)) return true;
        }
        return false;
    }

    /** Other known types: their page is found online under the type's name. */
    public static boolean isHaveNetIntroduce(String deviceType) {
        // An empty or null type counts as having no page at all.
        return !android.text.TextUtils.isEmpty(deviceType) && !isHaveIntroduce(deviceType);
    }

    /** The Strava app's client id and secret, set as system properties strava.id and strava.secret. */
    public static int getStravaId() {
        // Integer.getInteger gives 0 when the property is unset or not a number, and the secret
        // falls back to an empty string.
        return Integer.getInteger("strava.id", 0);
    }

    public static String getStravaSecret() {
        return System.getProperty("strava.secret", "");
    }
}
