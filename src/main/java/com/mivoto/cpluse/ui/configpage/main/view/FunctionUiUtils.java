/*
 * Answers yes/no feature questions for a watch type so screens can show or hide their entries.
 * Most checks go through function(), which looks the type up in LanguageFileUtils and reads one
 * field of its function table. The rest only test that a type is present at all. Many public
 * methods just forward to another, so one table field drives several pages, and changing that
 * field or that check changes all of them together.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.utils.LanguageFileUtils;

/**
 * What the connected watch supports. Metronome, phone GPS, language transfer, blood pressure, blood
 * oxygen, temperature, armpit mode, glasses and infrared come from the device type's function table
 * (LanguageFileUtils, stored from the backend by DataRepo.observeFunctionFile once the watch's type
 * is known); heart rate and find-bracelet are what the ODM watch SDK answers for every ODM device.
 */
public class FunctionUiUtils {

    /**
     * Returns null for a null or empty type without consulting LanguageFileUtils, and null when
     * the table has no entry for the type. Every table-based check below then answers false, so an
     * unknown watch shows none of these features.
     */
    private static FunctionEntity.Function function(Context context, String deviceType) {
        FunctionEntity entity = TextUtils.isEmpty(deviceType) ? null : LanguageFileUtils.getInstance(context).getFunction(deviceType);
        return entity == null ? null : entity.function;
    }

    public static boolean isSupportJiePaiQi(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        // Only the exact string "1" counts as supported; "0", null, "true" or " 1" all give false.
        // The same rule holds for every flag field read below.
        return function != null && "1".equals(function.metronomevisible);
    }

    /** The exercise map is built from the phone's GPS points. */
    public static boolean isSupportGps(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.usephonegps);
    }

    public static boolean isSupportLanguage(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        // Unlike the flag fields, language is tested only for presence: any non-null value means
        // supported.
        return function != null && function.language != null;
    }

    public static boolean isOdmDevice(Context context, String deviceType) {
        // Any non-empty type counts and the context is not read, so every check that forwards here
        // is true as soon as a type is stored, even before its function table has arrived.
        return !TextUtils.isEmpty(deviceType);
    }

    public static boolean supportsOdmCommand(Context context, String deviceType) {
        return isOdmDevice(context, deviceType);
    }

    public static boolean isSupportFindBracelet(Context context, String deviceType) {
        return isOdmDevice(context, deviceType);
    }

    public static boolean supportsHealthPage(Context context, String deviceType) {
        return isOdmDevice(context, deviceType);
    }

    public static boolean isSupportBloodPressure(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.bloodpressure);
    }

    public static boolean supportsBloodPressurePage(Context context, String deviceType) {
        // Page checks like this one forward to the flag check, so the page and the feature are
        // shown or hidden together.
        return isSupportBloodPressure(context, deviceType);
    }

    public static boolean isSupportBloodOxygen(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.bloodoxygen);
    }

    public static boolean supportsBloodOxygenPage(Context context, String deviceType) {
        return isSupportBloodOxygen(context, deviceType);
    }

    public static boolean isSupportTiwen(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.temperature);
    }

    public static boolean isSupportBodyTemp(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        // Reads armpit, a different field from the temperature field behind isSupportTiwen, so the
        // two can disagree for the same type.
        return function != null && "1".equals(function.armpit);
    }

    public static boolean isSupportWristTemperature(Context context, String deviceType) {
        // isSupportWristTemperature, isShowRealView and supportsTemperaturePage all follow the
        // temperature field through isSupportTiwen.
        return isSupportTiwen(context, deviceType);
    }

    public static boolean isShowRealView(Context context, String deviceType) {
        return isSupportTiwen(context, deviceType);
    }

    public static boolean supportsTemperaturePage(Context context, String deviceType) {
        return isSupportTiwen(context, deviceType);
    }

    public static boolean isSupportGlass(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.glasses);
    }

    public static boolean supportsGlassesPage(Context context, String deviceType) {
        return isSupportGlass(context, deviceType);
    }

    public static boolean isSupportHongWai(Context context, String deviceType) {
        FunctionEntity.Function function = function(context, deviceType);
        return function != null && "1".equals(function.infrared);
    }

    public static boolean isSupportHongWaiCommand(Context context, String deviceType) {
        return isSupportHongWai(context, deviceType);
    }

    /** No firmware version is known to take the newer temperature query (OdmSdk.isVersionAvailable). */
    public static boolean isSupportedVersion(Context context, String version) {
        // Constant false: neither argument is read, so every caller takes the not-supported path.
        return false;
    }
}
