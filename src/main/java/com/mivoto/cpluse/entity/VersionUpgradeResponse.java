/*
 * Holds the offered app version's code, name, download link and notes, all as Strings with
 * getters.
 */
package com.mivoto.cpluse.entity;

/** The newest app version the server offers. */
public class VersionUpgradeResponse {
    /**
     * versionCode is text, so it must be parsed before any numeric comparison.
     */
    public String versionCode, version, updateUrl, updateDesc;

    public String getVersionCode() { return versionCode; }
    public String getVersion() { return version; }
    public String getUpdateUrl() { return updateUrl; }
    public String getUpdateDesc() { return updateDesc; }
}
