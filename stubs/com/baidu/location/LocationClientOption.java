// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no registry serves.
// The stand-in's position is the same in every mode and coordinate type; only the address request counts.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
