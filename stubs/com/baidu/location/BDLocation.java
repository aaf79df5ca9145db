// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves:
// the fix LocationClient delivers; it has an address when the client's option asked for one.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final boolean hasAddr;

    BDLocation(double latitude, double longitude, boolean hasAddr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.hasAddr = hasAddr;
    }

    public boolean hasAddr() {
        return hasAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
