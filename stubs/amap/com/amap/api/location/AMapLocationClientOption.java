// Stand-in for the AMap location SDK (com.amap.api.location): hands on to the platform's
// LocationManager (GPS provider), without AMap's servers; positions stay WGS-84.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { Transport }

    long interval = 2000;
    boolean cacheEnabled = true;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;

    /** Time between fixes, ms. */
    public void setInterval(long interval) { this.interval = interval; }
    /** Whether to start with the last known position. */
    public void setLocationCacheEnable(boolean enabled) { cacheEnabled = enabled; }
    /**
     * Stored only: this stub always uses GPS, whereas AMap's mode chooses between GPS and network
     * positioning.
     */
    public void setLocationMode(AMapLocationMode mode) { this.mode = mode; }
    public void setLocationPurpose(AMapLocationPurpose purpose) { this.purpose = purpose; }
}
