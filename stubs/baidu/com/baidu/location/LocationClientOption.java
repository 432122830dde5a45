// Stand-in for the Baidu location SDK (not the real SDK): the settings a LocationClient works with.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** GPS and network fixes together. */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "bd09ll";
    /** Interval in ms between fixes; below 1000 the client delivers a single fix. */
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
