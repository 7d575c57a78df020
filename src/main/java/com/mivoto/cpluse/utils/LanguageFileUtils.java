/*
 * Persists per-device watch configuration in one private SharedPreferences file. Each object is
 * stored as Gson JSON under a key made from a device identifier plus a fixed suffix. Readers fetch
 * the string and deserialize it. For the language and function records, built-in JSON defaults
 * stand in for a few device identifiers when nothing has been stored, so a device with no cached
 * data still yields a usable record. The static getCurrentTransLanguage combines the current
 * device type's language and function records with the system locale to choose a language code,
 * falling back to "en". All state lives in a lazily created singleton that shares one preferences
 * handle and one editor across every setter.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.entity.DeviceAdverse;
import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.entity.LanguageFile;
import com.mivoto.cpluse.entity.LanguagePicture;
import com.mivoto.cpluse.entity.WatchResponse;
import com.jess.arms.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each getter/setter pair uses its own key family, so records of different kinds and for different
 * devices never overwrite each other. The keys are deviceId + "_language", "_function",
 * "_picture_", "_watchList_" and "_deviceAdverse_", plus "is_firm_tip_" + deviceId. A null
 * deviceId is concatenated as the text "null", for example "null_language", so it reads and writes
 * a real entry instead of failing.
 */
public class LanguageFileUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process. Nothing resets
     * it, so the Context passed on that first call is the one used to open the preferences for
     * every later caller.
     */
    private static LanguageFileUtils instance;
    /**
     * Handle to the "languagefile" preferences, read by every getter. Writes made through mEditor
     * are visible to these reads as soon as commit or apply returns, because both update the
     * in-memory map before any disk write.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Name of the backing preferences file. If it changes, every getter opens an empty file and
     * falls back to its built-in default, null, an empty list or true, and values stored under the
     * old name are never read again.
     */
    private String sp_name = "languagefile";
    /**
     * A single editor, created in the constructor and reused by all setters. Each setter calls
     * commit or apply right after its put or remove, so no change is left pending on this shared
     * editor for an unrelated later call to flush.
     */
    private SharedPreferences.Editor mEditor = null;


    /**
     * Private, so instances come only from getInstance. MODE_PRIVATE keeps the file readable only
     * by this application.
     */
    private LanguageFileUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // The editor is obtained once here rather than for each write. The null given at the field
        // declaration is therefore always replaced before any public method can run.
        mEditor = sharedPreferences.edit();
    }

    /**
     * Returns the same instance on every call after the first. The context argument is read only
     * while the instance is being created and is ignored afterwards.
     */
    public static LanguageFileUtils getInstance(Context context) {
        if (instance == null) {
            // Reached only on the first call. getSharedPreferences resolves the same app-wide file
            // from any Context of this application.
            instance = new LanguageFileUtils(context);
        }
        // After the first call this is the same object each time, so all callers share one editor
        // and one preferences handle.
        return instance;
    }

    /**
     * Returns the language file for a device. A stored JSON string wins. If nothing is stored, the
     * built-in JSON from getDefaultLanguage is used, which exists only for "R911". For any other
     * id with nothing stored, the default is null and the method returns null.
     */
    public LanguageFile getFileLanguage(String deviceId) {
        // The default string is built on every call, even when a stored value exists, because Java
        // evaluates the argument before getString runs. For "R911" that means the full embedded
        // table is concatenated each time.
        String json = sharedPreferences.getString(deviceId + "_language", getDefaultLanguage(deviceId));
        // TextUtils.isEmpty is true for both null and "", so a missing key without a default and
        // an empty stored string both return null without reaching Gson.
        if (TextUtils.isEmpty(json)) {
            // Null tells getCurrentTransLanguage to use its stricter branch, the one that also
            // checks the language directory.
            return null;
        } else {
            // Gson fills LanguageFile fields by JSON name and skips JSON fields the class does not
            // declare. Malformed JSON makes fromJson throw JsonSyntaxException, which is not
            // caught here and reaches the caller.
            LanguageFile languageFile = new Gson().fromJson(json, LanguageFile.class);
            // A new object is parsed on each call, so changes a caller makes to it are not written
            // back unless it is passed to setFileLanguage.
            return languageFile;
        }
    }

    /**
     * Embedded fallback language table, chosen by device id. Only "R911" produces a string. Every
     * other id, including "R31" and "R32", leaves the result null, which getFileLanguage turns
     * into a null return.
     */
    private String getDefaultLanguage(String deviceId) {
        // Stays null unless a branch below assigns it. Callers treat null as "no default".
        String str = null;
        // The comparison is exact and case-sensitive, with the literal on the left, so a null
        // deviceId matches no branch instead of throwing. For example, "r911" gets no default.
        if ("R911".equals(deviceId)) {
            // Top-level object with devicename, firmversion, lan, var and a langlist array. Each
            // langlist entry pairs a "file" object, mapping opaque string keys to display text,
            // with a "language" code. There are eight entries, in the order zh, en, fr, es, ru,
            // ja, pt, ar. Because this is parsed on every default read, a syntax error anywhere in
            // the literal makes getFileLanguage throw for "R911" whenever nothing is stored.
            str = "{\n" +
                    "    \"devicename\": \"R911\",\n" +
                    "    \"firmversion\": \"string\",\n" +
                    "    \"lan\": \"string\",\n" +
                    "    \"var\": 0,\n" +
                    "    \"langlist\": [\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"步数\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"已连接\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"温度\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"再见\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"喝水\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"未佩戴手表\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"挥拍\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"设定频率\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"秒表\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"目标完成\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"干得好\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"不保存\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"按照8字绕动\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"正在连接\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"高度计\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"户外\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"节拍器\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"是\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"开始五分钟的呼吸过程\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"开始\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"气压\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"吸气\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"恢复\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"站起来锻炼\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"否\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"高度\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"结束\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"呼气\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"你好\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"开始两分钟的呼吸过程\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"练习时间\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"篮球\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"运动\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"暂停\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"放松\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"安静,深呼吸......\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"运动时间短\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"震动\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"未连接\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"电量不足\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"未连接\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"关机\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"卡路里\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5分钟\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"选项\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"摇一摇\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"跑步\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"走路\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"校准指南针\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"呼吸结束\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"心率\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"手动校准\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"设置高度\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"请打开Norvex\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"健身\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2分钟\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"骑行\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"自动校准\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"其他\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"音乐控制\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"APP下载\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"足球\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"相机\"\n" +
                    "        },\n" +
                    "        \"language\": \"zh\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"Step\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"Connected\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"Temperature\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"BYE\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"drink water\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"Not wearing a watch\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"Swing\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"Set frequency\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"Stopwatch\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"Target completion\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"Good job\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"Not save\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"turn&tilf in a figure-8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"Connecting\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"Altimeter\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"Outdoors\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"Metronome\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"YES\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"Start five minutes of breathing course\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"Start\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"Pressure\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"Inhale\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"Restore\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"Stand up and exercise\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"NO\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"Height\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"End\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"Exhale\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"HELLO\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"Start two minutes of breathing course\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"Practice recordTime\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"Basketball\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"Sport\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"Paused\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"Relax\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"Quiet and take a deep breath..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"Short exercise recordTime\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"Vibrate\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"Not connected\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"Low battery\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"Not Connected\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"Power off\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"Calories\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 minutes\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"Options\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"Shake\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"Run\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"Walk\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"calibrate compass\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"End of breathing\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"Heart rate\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"Calibrate\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"Set Elevation\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Please open the Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"Fitness\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 minutes\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"Riding\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"Auto cal\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"Other\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"Music control\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"App Download\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"Football\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"Camera\"\n" +
                    "        },\n" +
                    "        \"language\": \"en\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"Step\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"Connecté\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"Température\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"BYE\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"boire de l'eau\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"Ne porte pas de montre\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"Balançoire\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"Définir la fréquence\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"Chronomètre\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"Achèvement de la cible\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"Bon travail\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"Pas de sauvegarde\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"turn & tilf in a figure-8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"Connexion\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"Altimètre\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"À l'extérieur\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"Métronome\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"OUI\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"Commencez cinq minutes de cours de respiration\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"Démarrer\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"Pression\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"Inspirez\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"Restaurer\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"Levez-vous et faites de l'exercice\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"NON\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"Hauteur\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"Fin\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"Expirez\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"BONJOUR\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"Commencez deux minutes de cours de respiration\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"Temps de pratique\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"Basketball\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"Sport\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"En pause\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"Détendez-vous\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"Calmez-vous et prenez une profonde respiration ..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"Temps d'exercice court\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"Vibrer\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"Non connecté\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"Batterie faible\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"Non connecté\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"Mettre hors tension\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"Calories\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 minutes\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"Options\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"Secouez\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"Exécuter\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"Promenade\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"calibrer la boussole\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"Fin de la respiration\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"Fréquence cardiaque\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"Calibrer\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"Définir l'altitude\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Veuillez ouvrir le Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"Fitness\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 minutes\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"Conduite\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"cal auto\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"Autre\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"Contrôle de la musique\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"Téléchargement de l'application\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"Football\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"Caméra\"\n" +
                    "        },\n" +
                    "        \"language\": \"fr\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"Paso\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"Conectado\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"Temperatura\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"BYE\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"beber agua\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"Sin reloj\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"Swing\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"Establecer frecuencia\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"Cronómetro\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"Finalización del objetivo\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"Buen trabajo\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"No guardar\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"girar y inclinar en una figura-8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"Conexión\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"Altímetro\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"Al aire libre\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"Metrónomo\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"SÍ\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"Comienza cinco minutos del curso de respiración\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"Inicio\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"Presión\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"Inhalar\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"Restaurar\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"Levántate y haz ejercicio\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"NO\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"Altura\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"Fin\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"Exhalar\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"HOLA\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"Comience dos minutos del curso de respiración\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"Tiempo de práctica\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"Baloncesto\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"Deporte\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"En pausa\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"Relájese\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"Silencio y respira hondo ..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"Tiempo de ejercicio corto\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"Vibrar\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"No conectado\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"Batería baja\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"No conectado\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"Apagado\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"Calorías\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 minutos\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"Opciones\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"Agitar\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"Ejecutar\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"Caminar\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"calibrar la brújula\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"Fin de la respiración\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"Frecuencia cardíaca\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"Calibrar\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"Establecer elevación\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Abra el Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"Fitness\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 minutos\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"Montar\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"Calibración automática\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"Otro\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"Control de música\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"Descarga de la aplicación\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"Fútbol\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"Cámara\"\n" +
                    "        },\n" +
                    "        \"language\": \"es\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"Step\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"Подключено\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"температура\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"BYE\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"пить воду\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"Не носить часы\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"Swing\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"Установить частоту\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"Секундомер\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"Завершение цели\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"Хорошая работа\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"Не сохранить\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"поворот и поворот в цифре-8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"Соединение\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"Высотомер\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"На открытом воздухе\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"Метроном\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"ДА\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"Начать пять минут курса дыхания\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"Старт\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"Давление\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"Вдох\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"Восстановить\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"Встань и тренируйся\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"НЕТ\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"Высота\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"Конец\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"Выдох\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"HELLO\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"Начните две минуты дыхательного курса\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"Время тренировки\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"Баскетбол\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"Спорт\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"Приостановлено\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"Relax\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"Тихо и сделай глубокий вдох ..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"Короткое время тренировки\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"Вибрировать\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"Не подключен\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"низкий уровень заряда батареи\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"Не подключен\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"Выключить\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"Калории\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 минут\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"Опции\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"Shake\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"Выполнить\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"Прогулка\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"откалибровать компас\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"Конец дыхания\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"ЧСС\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"Калибровать\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"Установить высоту\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Пожалуйста, откройте Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"Фитнес\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 минуты\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"Поездка\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"Auto cal\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"Другое\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"Управление музыкой\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"Загрузка приложения\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"Футбол\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"Камера\"\n" +
                    "        },\n" +
                    "        \"language\": \"ru\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"ステップ\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"接続\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"温度\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"さようなら\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"飲料水\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"この時計は着用されていません\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"スイング\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"周波数の設定\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"ストップウォッチ\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"ターゲットの完成\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"良い仕事\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"保存しない\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"8つの言葉に従ってください\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"接続中\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"高度計\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"屋外\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"メトロノーム\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"はい\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"5分間の呼吸プロセスを開始します\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"始まり\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"圧力\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"吸入\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"回復\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"立ち上がって運動\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"いいえ\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"高さ\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"終了\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"呼気\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"こんにちは\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"2分間の呼吸プロセスを開始します\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"練習時間\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"バスケットボール\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"スポーツ\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"一時停止\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"リラックス\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"静かに,深呼吸をしてください...\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"短い運動時間\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"振動\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"未接続\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"バッテリーが消耗しています。\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"未接続\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"シャットダウン\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"カロリー\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5分\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"オプション\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"振る\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"ランニング\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"歩く\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"キャリブレーションコンパス\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"呼吸の終わり\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"心拍数\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"キャリブレーション\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"高さの設定\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Norvexを開いてください\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"フィットネス\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2分\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"乗馬\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"自動校正\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"その他\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"ミュージックコントロール\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"APPダウンロード\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"サッカー\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"カメラ\"\n" +
                    "        },\n" +
                    "        \"language\": \"ja\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"Etapa\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"Conectado\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"Temperatura\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"BYE\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"beber água\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"Não está usando um relógio\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"Swing\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"Definir frequência\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"Cronômetro\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"Conclusão do alvo\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"Bom trabalho\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"Não salvar\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"virar & tilf em uma figura-8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"Conectando\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"Altímetro\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"Ao ar livre\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"Metronome\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"SIM\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"Iniciar cinco minutos de curso de respiração\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"Iniciar\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"Pressão\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"Inspire\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"Restaurar\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"Levante-se e exercite-se\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"NÃO\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"Altura\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"Fim\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"Expirar\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"OLÁ\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"Iniciar dois minutos de percurso de respiração\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"tempo de prática\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"Basquete\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"Esporte\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"Em pausa\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"Relaxar\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"Silêncio e respire fundo ..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"Tempo de exercício curto\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"Vibrar\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"Não conectado\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"Bateria fraca\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"Não ligado\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"Desligar\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"Calorias\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 minutos\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"Opções\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"Shake\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"Executar\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"Walk\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"calibrar bússola\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"Fim da respiração\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"Frequência cardíaca\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"Calibrar\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"Definir Elevação\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"Por favor abra o Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"Aptidão\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 minutos\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"Equitação\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"Auto cal\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"Outro\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"Controle de música\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"Download do aplicativo\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"Futebol\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"Câmera\"\n" +
                    "        },\n" +
                    "        \"language\": \"pt\"\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"file\": {\n" +
                    "          \"48c7c41b72e1d678923ce3571aa65b2d\": \"خطوة\",\n" +
                    "          \"2ec0d16e4ca169baedb9b2d50ec5c6d7\": \"متصل\",\n" +
                    "          \"ee7a8e262285ed49ea1b4e4ae11525bd\": \"درجة الحرارة\",\n" +
                    "          \"5e87b55d005ed28f097040b41e373555\": \"وداعا\",\n" +
                    "          \"6d59712b68a29874949fffbe5ffa8939\": \"اشرب ماء\",\n" +
                    "          \"547ed27ab42460b19b7aba14a219b908\": \"لا يرتدي ساعة\",\n" +
                    "          \"198b44a40aa77f2256886010c7526c0b\": \"تأرجح\",\n" +
                    "          \"a5c8fc7bf03e9e5bbd7cc341da45757f\": \"ضبط التردد\",\n" +
                    "          \"0d7ebe75b3680c2ba731575873386a9e\": \"ساعة التوقيف\",\n" +
                    "          \"7ef4d601b312069e63b2fce77de4e502\": \"إنجاز الهدف\",\n" +
                    "          \"ef13fff8652675f905d22b7faff2f80c\": \"عمل جيد\",\n" +
                    "          \"447fa027009db110e6b51abbf93eee25\": \"لا حفظ\",\n" +
                    "          \"b97be245ff772e83227e9b3467e8ced9\": \"تحويل & tilf في الشكل 8\",\n" +
                    "          \"e321c53b354930ba96f0243e652df458\": \"توصيل\",\n" +
                    "          \"f037a7e545003f22b700cf167459f196\": \"الألتميتر\",\n" +
                    "          \"3f5dc11addfa97f293a748209062a0d9\": \"في الهواء الطلق\",\n" +
                    "          \"70a853317ea84e2ce93214641a71af2b\": \"بندول الايقاع\",\n" +
                    "          \"7469a286259799e5b37e5db9296f00b3\": \"نعم فعلا\",\n" +
                    "          \"42c4ad01cdb6c94e08f5fef045253872\": \"بدء خمس دقائق من دورة التنفس\",\n" +
                    "          \"a6122a65eaa676f700ae68d393054a37\": \"بداية\",\n" +
                    "          \"a78578c428179b490a0461e76ba5f319\": \"الضغط\",\n" +
                    "          \"4ad5e901842497c8b76450a950070cde\": \"استنشق\",\n" +
                    "          \"2bd339d85ee3b33e513359ce781b60cc\": \"استعادة\",\n" +
                    "          \"bc2ca5d4c814cc218d55d69f8624e281\": \"الوقوف وممارسة الرياضة\",\n" +
                    "          \"c2f3f489a00553e7a01d369c103c7251\": \"لا\",\n" +
                    "          \"eec6c4bdbd339edf8cbea68becb85244\": \"ارتفاع\",\n" +
                    "          \"87557f11575c0ad78e4e28abedc13b6e\": \"النهاية\",\n" +
                    "          \"fc6dc8c08996ecc82ef35b2163d50ed2\": \"زفر\",\n" +
                    "          \"eb61eead90e3b899c6bcbe27ac581660\": \"مرحبا\",\n" +
                    "          \"c9c25a560f5ce3b79e3ec1e13a2bd854\": \"تبدأ دقيقتين من التنفس بالطبع\",\n" +
                    "          \"c4ca33032773d7a0a5e595265f480d54\": \"وقت التمرين\",\n" +
                    "          \"c71a18083d9e74b4a5c5d8d9a17d68d0\": \"كرة سلة\",\n" +
                    "          \"96faa3e6c45bb5a07bcc0bcd3be37654\": \"رياضة\",\n" +
                    "          \"e99180abf47a8b3a856e0bcb2656990a\": \"توقف\",\n" +
                    "          \"f2901a893d204f609b9d6d6b11a481b4\": \"الاسترخاء\",\n" +
                    "          \"7639764c53ed3d375ee7ffc48f036b51\": \"هادئ وخذ نفسا عميقا ..\",\n" +
                    "          \"509e79141d5911da01f09b67a7c69954\": \"وقت التمرين القصير\",\n" +
                    "          \"6d94cc3f12ed48367e35cd9f9e2dc781\": \"تذبذب\",\n" +
                    "          \"7b277018e43d41bc445731092b91547d\": \"غير متصل\",\n" +
                    "          \"2c125f972b7780cc051f4d814490e1d1\": \"البطارية ضعيفة\",\n" +
                    "          \"b403a9ec06f9d789e61767465af7f210\": \"غير متصل\",\n" +
                    "          \"1bb202d66fd437a5e7ad355057d3dcb3\": \"خارج السلطة\",\n" +
                    "          \"3fca8dd587bed0c75396223e9ced53a8\": \"سعرات حراريه\",\n" +
                    "          \"4adcc26418f545df76ab44c53fc55702\": \"5 دقائق\",\n" +
                    "          \"dae8ace18bdcbcc6ae5aece263e14fe8\": \"خيارات\",\n" +
                    "          \"968818e489bac02c58d8b0e5a348a229\": \"هزة\",\n" +
                    "          \"c5301693c4e792bcd5a479ef38fb8f8d\": \"يركض\",\n" +
                    "          \"7a16a854f32231a8df9326136b09ee62\": \"سير\",\n" +
                    "          \"bbabb610166c5245be0f75ba821ba900\": \"معايرة البوصلة\",\n" +
                    "          \"205b078577706b6031af2c9181b75302\": \"نهاية التنفس\",\n" +
                    "          \"4d287b6a65e1d4d3f2505b9256a203ec\": \"معدل ضربات القلب\",\n" +
                    "          \"9085d91abc5facbfc7acba881354cdb0\": \"عاير\",\n" +
                    "          \"a59e441482cd3236e4f5e5c49105904f\": \"ضبط الارتفاع\",\n" +
                    "          \"d3951dea7f7e2a56e7368aeac800534a\": \"يرجى فتح Acme\",\n" +
                    "          \"5fdc392497df040d7becce28583ce58f\": \"اللياقه البدنيه\",\n" +
                    "          \"4cec53ac502d72c736d8cd4463669b75\": \"2 دقيقة\",\n" +
                    "          \"4bf5df68f29021215ca23f11e008f206\": \"يركب\",\n" +
                    "          \"6deac4b6433ca171c2e01142f3a98f61\": \"كال السيارات\",\n" +
                    "          \"6311ae17c1ee52b36e68aaf4ad066387\": \"آخر\",\n" +
                    "          \"89e8f1c6ad5633beb4be5d7056bc9464\": \"التحكم في الموسيقى\",\n" +
                    "          \"eae630537051781b14473153b9d3ad51\": \"تنزيل التطبيق\",\n" +
                    "          \"449a5f6d01d5f416810d04b4df596b6a\": \"كرة القدم\",\n" +
                    "          \"967d35e40f3f95b1f538bd248640bf3b\": \"الة تصوير\"\n" +
                    "        },\n" +
                    "        \"language\": \"ar\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  }";
        } else if ("R31".equals(deviceId)) {

        } else if ("R32".equals(deviceId)) {

        }
        // Null for every id other than "R911".
        return str;
    }

    /**
     * 缓存语言文件
     */
    public void setFileLanguage(String deviceId, LanguageFile landFile) {
        // Serializes the whole object. A later getFileLanguage for this device then returns what
        // was written here instead of the built-in default. Passing null stores the text "null",
        // which is not empty, so getFileLanguage hands it to Gson and gets back null.
        String json = new Gson().toJson(landFile);
        // commit writes to disk synchronously on the calling thread. Its boolean success result is
        // not read.
        mEditor.putString(deviceId + "_language", json).commit();
    }

    /**
     * Stores the device's function record under deviceId + "_function". Once written, it replaces
     * the built-in default from getDefaultFunction for that device, including any language map the
     * default had.
     */
    public void setFunction(String deviceId, FunctionEntity entity) {
        // The written form is what getFunction and getCurrentTransLanguage read back. Storing a
        // record without a language map therefore turns off language filtering for that device.
        mEditor.putString(deviceId + "_function", new Gson().toJson(entity)).commit();
    }

    /**
     * Reads the function record, falling back to getDefaultFunction's JSON for "R33", "R30", "R32"
     * and "R911" when nothing is stored. Other ids with nothing stored return null.
     */
    public FunctionEntity getFunction(String deviceId) {
        // Like getFileLanguage, the default string is built before the lookup, whether or not a
        // stored value exists.
        String json = sharedPreferences.getString(deviceId + "_function", getDefaultFunction(deviceId));
        // Missing-and-no-default and empty-string values both end here, so callers must handle
        // null.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Fields are filled by JSON name. getCurrentTransLanguage later reads
            // entity.function.language, which only the "R911" default supplies, so for the "R33",
            // "R30" and "R32" defaults that map stays null.
            FunctionEntity entity = new Gson().fromJson(json, FunctionEntity.class);
            // The entity is serialized again before logging. The log therefore shows only the
            // fields FunctionEntity declares, not the raw stored string.
            LogUtils.a("功能文件： " + new Gson().toJson(entity));
            // A new object is parsed on every call. Nothing here caches it between calls.
            return entity;
        }
    }

    /**
     * Built-in function records for four device ids. Each has devicename, var, firmversion and a
     * function object whose flags are the strings "0" or "1", not booleans. Any other id returns
     * null.
     */
    private String getDefaultFunction(String deviceId) {
        // Stays null unless one of the four ids matches exactly.
        String str = null;
        // The "R33" record shows the metronome ("1"), turns off phone GPS and gpsband ("0"), and
        // has no language map.
        if ("R33".equals(deviceId)) {
            // Because this record has no "language" object, getCurrentTransLanguage imposes no
            // language restriction for this device when only the defaults apply.
            str = "{\n" +
                    "    \"devicename\": \"R33\",\n" +
                    "    \"var\": 1,\n" +
                    "    \"firmversion\": \"R33_1.08.00_190807\",\n" +
                    "    \"function\": {\n" +
                    "        \"metronomevisible\": \"1\",\n" +
                    "        \"usephonegps\": \"0\",\n" +
                    "        \"gpsband\": \"0\"\n" +
                    "    }\n" +
                    "}";
        } else if ("R30".equals(deviceId)) {
            // Same flag values as "R33"; only devicename and firmversion differ.
            str = "{\n" +
                    "    \"devicename\": \"R30\",\n" +
                    "    \"var\": 1,\n" +
                    "    \"firmversion\": \"R30_1.39.00_190820\",\n" +
                    "    \"function\": {\n" +
                    "        \"metronomevisible\": \"1\",\n" +
                    "        \"usephonegps\": \"0\",\n" +
                    "        \"gpsband\": \"0\"\n" +
                    "    }\n" +
                    "}";
        } else if ("R32".equals(deviceId)) {
            // Same flag values again. The language default for "R32" is null, so this device
            // always takes the directory-checking branch of getCurrentTransLanguage unless a
            // language file is stored.
            str = "{\n" +
                    "    \"devicename\": \"R32\",\n" +
                    "    \"var\": 1,\n" +
                    "    \"firmversion\": \"R32_1.16.00_190820\",\n" +
                    "    \"function\": {\n" +
                    "        \"metronomevisible\": \"1\",\n" +
                    "        \"usephonegps\": \"0\",\n" +
                    "        \"gpsband\": \"0\"\n" +
                    "    }\n" +
                    "}";
        } else if ("R911".equals(deviceId)) {
            // The only default with a language map. It lists nine codes, and only "en" and "zh"
            // are "1". It also reverses two flags: metronomevisible is "0" and usephonegps is "1".
            // Traced through getCurrentTransLanguage: locale "zh" returns "zh", locale "fr" (value
            // "0") returns "en", and locale "ko" (absent) returns "en".
            str = "{\n" +
                    "    \"devicename\": \"R911\",\n" +
                    "    \"var\": 1,\n" +
                    "    \"firmversion\": \"R911\",\n" +
                    "    \"function\": {\n" +
                    "      \"metronomevisible\": \"0\",\n" +
                    "      \"usephonegps\": \"1\",\n" +
                    "      \"language\": {\n" +
                    "        \"ar\": \"0\",\n" +
                    "        \"de\": \"0\",\n" +
                    "        \"ru\": \"0\",\n" +
                    "        \"pt\": \"0\",\n" +
                    "        \"ja\": \"0\",\n" +
                    "        \"en\": \"1\",\n" +
                    "        \"fr\": \"0\",\n" +
                    "        \"es\": \"0\",\n" +
                    "        \"zh\": \"1\"\n" +
                    "      },\n" +
                    "      \"gpsband\": \"0\"\n" +
                    "    }\n" +
                    "  }";
        }
        // Null unless one of the four ids matched.
        return str;
    }

    /**
     * 直接获取图片版本文件
     */
    public LanguagePicture getFileLanguagePicture(String deviceId) {
        // Unlike the language and function getters, this one has no built-in default: a missing
        // key gives null, and the method returns null.
        String json = sharedPreferences.getString(deviceId + "_picture_", null);
        // Logs the raw stored string, or null, before any parsing, so unparsable content can still
        // be seen in the log.
        LogUtils.a(" getFile Langeuage: " + json);
        // Both a missing key and an empty stored string return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Malformed JSON makes fromJson throw JsonSyntaxException, which is not caught here.
            LanguagePicture languagePicture = new Gson().fromJson(json, LanguagePicture.class);
            return languagePicture;
        }
    }

    /**
     * Overwrites the picture record for the device under deviceId + "_picture_". Only one record
     * is kept under this key per device, and getFileLanguagePicture reads exactly this key.
     */
    public void setFileLanguagePicture(String deviceId, LanguagePicture landFile) {
        // Uses commit, so the write finishes before this method returns.
        mEditor.putString(deviceId + "_picture_", new Gson().toJson(landFile)).commit();
    }

    /**
     * 删除旧图片版本文件
     */
    public void deletePictureVer(String deviceId, String tag) {
        // The tag is appended directly with no separator; for example, tag "v2" for device "R911"
        // removes "R911_picture_v2". apply removes the key from memory at once and writes to disk
        // in the background. Removing a key that does not exist changes nothing.
        mEditor.remove(deviceId + "_picture_" + tag).apply();
    }

    /**
     * 获取设备固件升级提示状态
     *
     * @return TRUE 需要提示
     */
    public boolean isNeedFirmWareTips(String deviceId) {
        // Defaults to true, so a device for which setNeedFirmWareTips has never been called
        // reports that the tip is needed. The prefix comes before the device id, the reverse of
        // the other keys in this file.
        return sharedPreferences.getBoolean("is_firm_tip_" + deviceId, true);
    }

    /**
     * 是否需要提示固件
     */
    public void setNeedFirmWareTips(String deviceId, boolean isNeed) {
        // Storing false is the only way to make isNeedFirmWareTips return false, since its default
        // is true. Storing true restores the default behaviour.
        mEditor.putBoolean("is_firm_tip_" + deviceId, isNeed);
        // Commit is a separate call on the shared editor. It flushes the boolean above
        // synchronously before the method returns.
        mEditor.commit();
    }

    /**
     * 返回设备支持的当前系统语言，不支持时返回 en
     */
    public static String getCurrentTransLanguage() {
        // Every lookup goes through HardSdk's context and AppArgs' real device type, so the result
        // follows whichever device type AppArgs reports at call time. Which rule set runs depends
        // on whether a LanguageFile exists. If one exists, only the function record's language
        // flags are checked. If none exists, the locale's flag must be "1" and a matching language
        // directory must exist on external storage.
        LanguageFile fileLanguage = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFileLanguage(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        // Assigned from the system locale in both branches below.
        String language;
        // A language file is non-null either because one was stored for this device type or
        // because the type is "R911" and the built-in table applies.
        if (fileLanguage != null) {
            // Locale.getLanguage gives only the language part, such as "zh" for both zh_CN and
            // zh_TW. Regional variants therefore share one code and are matched against the map
            // keys as plain codes.
            language = HardSdk.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
            // Same lookup as in the else branch, including the getDefaultFunction fallback for the
            // four known ids.
            FunctionEntity function = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            // Without a function record or its language map, this branch cannot confirm support
            // and answers "en". The else branch differs: when only the map is missing, it returns
            // the locale unchanged.
            if (function != null && function.function.language != null) {
                // A code absent from the map and a code present with a value other than "1" both
                // lead to "en". containsKey just splits those two outcomes.
                if (function.function.language.containsKey(language)) {
                    // Only the exact string "1" enables a language; "0", "true" and any other
                    // value give "en". With the "R911" default, locale "zh" maps to "1" and is
                    // returned, while "ja" maps to "0".
                    if ("1".equals(function.function.language.get(language))) {
                        return language;
                    } else {
                        // The code is listed but disabled.
                        return "en";
                    }
                } else {
                    // The code is not listed in the map at all.
                    return "en";
                }
            } else {
                // There is no function record or no language map while a language file exists.
                return "en";
            }
        } else {
            // Reached when no language file exists for this device type. For example, "R30" with
            // nothing stored gets here, because getDefaultLanguage covers only "R911".
            language = HardSdk.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
            FunctionEntity function = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
            // No stored or default function record, as for an unknown device type with nothing
            // cached, gives "en".
            if (function == null) {
                return "en";
            }
            // Read again only to build the directory path below. It is the same value the earlier
            // lookups used, unless AppArgs changed it between calls.
            String rDeviceType = AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType();
            // A function record without a language map imposes no restriction, so the raw locale
            // code is returned and the directory check is skipped. The "R33", "R30" and "R32"
            // defaults take this path: a "fr" locale on "R30" with nothing stored returns "fr".
            if (function.function.language == null) {
                return language;
            }
            // Map.get returns null for an absent code, and null never equals "1", so absent and
            // disabled codes both give "en" here.
            if (!"1".equals(function.function.language.get(language))) {
                return "en";
            }
            // The code also needs a directory at <external files dir>/language/<device
            // type>/<code>; for device type "R911" and locale "zh" that is …/language/R911/zh. If
            // FileUtil.isDir reports false, the method falls back to "en", so this branch needs
            // both the flag and the folder.
            if (!FileUtil.isDir(HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "language/" + rDeviceType + "/" + language)) {
                return "en";
            }
            // The flag is "1" and the directory exists.
            return language;
        }
    }

    /**
     * 存储固件手表列表
     */
    public void setNativeWatchList(String deviceId, List<WatchResponse> watchList) {
        // Stores the whole list as one JSON array under deviceId + "_watchList_", replacing any
        // earlier list. apply returns before the disk write finishes, but a read right after sees
        // the new value from memory.
        mEditor.putString(deviceId + "_watchList_", new Gson().toJson(watchList)).apply();
    }

    /**
     * 获取固件手表列表
     */
    public List<WatchResponse> getNativeWatchList(String deviceId) {
        // No built-in default; nothing stored gives null here.
        String json = sharedPreferences.getString(deviceId + "_watchList_", null);
        // A missing or empty value gives a new empty ArrayList instead of null, so callers can
        // iterate over the result directly in that case.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<WatchResponse>();
        } else {
            // The anonymous TypeToken subclass keeps the full List<WatchResponse> type despite
            // erasure. With List.class alone, Gson would build generic maps instead of
            // WatchResponse objects.
            return new Gson().fromJson(json, (new TypeToken<List<WatchResponse>>() {
            }).getType());
        }
    }

    /**
     * 缓存设备 DeviceAdverse 数据
     */
    public void setDeviceAdverse(String deviceId, DeviceAdverse deviceAdverse) {
        // Cached per device under deviceId + "_deviceAdverse_" with apply, so this write is
        // asynchronous to disk like setNativeWatchList. The new value is still visible to
        // getDeviceAdverse immediately.
        mEditor.putString(deviceId + "_deviceAdverse_", new Gson().toJson(deviceAdverse)).apply();
    }

    /**
     * 读取缓存的设备 DeviceAdverse 数据
     */
    public DeviceAdverse getDeviceAdverse(String deviceId) {
        // No built-in default, so a device that was never cached reads null here.
        String json = sharedPreferences.getString(deviceId + "_deviceAdverse_", null);
        // Both a missing key and an empty stored string return null, so callers must check before
        // use.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Malformed stored JSON makes fromJson throw JsonSyntaxException to the caller. The
            // text "null" comes back as a null object.
            return new Gson().fromJson(json, DeviceAdverse.class);
        }
    }
}
