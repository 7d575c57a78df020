// Stand-in for the AMap location SDK (com.amap.api.location): hands on to the platform's
// LocationManager (GPS provider), without AMap's servers; positions stay WGS-84.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
