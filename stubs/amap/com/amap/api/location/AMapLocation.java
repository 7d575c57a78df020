// Stand-in for the AMap location SDK (com.amap.api.location): hands on to the platform's
// LocationManager (GPS provider), without AMap's servers; positions stay WGS-84.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0, ERROR_NO_PROVIDER = 1, LOCATION_TYPE_GPS = 1;
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    /** Where the fix came from: always the GPS provider here. */
    public int getLocationType() { return LOCATION_TYPE_GPS; }

    /** Satellites used in the fix, as the GPS provider reports them ("satellites" extra). */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites", 0);
    }

    /** Not known offline: "". */
    public String getCountry() { return ""; }
}
