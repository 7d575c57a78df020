/*
 * Checks whether a newer build of the app exists by comparing the installed versionCode with one
 * read from an XML file fetched over HTTP. The constructor does all the work: it reads the local
 * version, then blocks while downloading and parsing the server file into the version, APK URL,
 * name and four description fields. checkUpdateInfo and the getters only read those fields
 * afterwards, so a failure leaves them at -1 or null.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import com.mivoto.cpluse.http.HttpImpl;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutoUpdate {

    private static final String mUrl = HttpImpl.host("https://update.example:8080/User/ver/version_app.xml");
    private final String TAG = AutoUpdate.class.getSimpleName();
    public int mServerVersion = -1;
    /**
     * Stays -1 if the package lookup fails.
     */
    private int mLocalVersion = -1;
    private String mServerApkUrl;
    private String mVersionName;
    private String mZhDecription;
    private String mEnDecription;
    private String mJaDecription;
    private String mRuDecription;

    /**
     * Runs on the calling thread and waits on the network; if the package lookup throws, the
     * server is never contacted.
     */
    public AutoUpdate(Context context) {
        try {
            mLocalVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            getServerInfos();
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public boolean checkUpdateInfo() {
        // Example: local 5 and server 7 gives true; a failed fetch leaves the server at -1, which
        // the positive check turns into false even when the local version is also -1.
        if (mServerVersion > 0 && mLocalVersion < mServerVersion) return true;
        else
            return false;
    }

    public String getmZhDecription() {
        return mZhDecription;
    }

    public void setmZhDecription(String mZhDecription) {
        this.mZhDecription = mZhDecription;
    }

    public String getmEnDecription() {
        return mEnDecription;
    }

    public String getmJaDecription() {
        return mJaDecription;
    }

    public String getmRuDecription() {
        return mRuDecription;
    }

    public String getServerApkUrl() {
        return mServerApkUrl;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public HttpURLConnection getHttpURLConnection(URL url) {

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000); //连接超时时间
            conn.setReadTimeout(2000); //读取超时时间
            conn.connect(); //阻塞方法
            return conn;
        } catch (IOException e) {

        }
        // Callers get null on failure; getServerInfos dereferences it directly, so the resulting
        // exception ends in its catch-all.
        return null;
    }

    private void getServerInfos() {
        try {
            URL url = new URL(mUrl);
            InputStream is = getHttpURLConnection(url).getInputStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            try {
                // Any document with a DOCTYPE will then fail to parse; a parser lacking this
                // feature skips it silently.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            factory.setExpandEntityReferences(false);
            // Factory settings must come before this call, since they shape only builders created
            // afterwards.
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(is);
            // Parsed first, so a missing or non-numeric versionCode throws here, leaving every
            // later field null and the version at -1.
            mServerVersion = Integer.parseInt(getValByTagName(document, "versionCode"));
            mServerApkUrl = getValByTagName(document, "versionApk");
            mVersionName = getValByTagName(document, "versionName");
            mZhDecription = getValByTagName(document, "versionDescription");
            mEnDecription = getValByTagName(document, "versionDescriptionEn");
            mJaDecription = getValByTagName(document, "versionDescriptionJa");
            mRuDecription = getValByTagName(document, "versionDescriptionRu");
            is.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first matching element's first child value, which is its text for plain text
     * content; a missing tag or an empty element gives null.
     */
    public static String getValByTagName(Document document, String key) {
        NodeList nl = document.getElementsByTagName(key);
        if (nl.getLength() > 0) {
            Node child = nl.item(0).getFirstChild();
            if (child != null) {
                return child.getNodeValue();
            }
        }
        return null;
    }
}
