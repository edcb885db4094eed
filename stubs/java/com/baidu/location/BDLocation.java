// Stand-in for the Baidu location SDK's fix: the values of one android.location.Location
// as LocationClient reports them.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final int locType;
    private final int satelliteNumber;

    BDLocation(double latitude, double longitude, float radius, String time,
            int locType, int satelliteNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
        this.locType = locType;
        this.satelliteNumber = satelliteNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** The fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** 61 for a gps fix, 161 for a fix from any other provider. */
    public int getLocType() {
        return locType;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }
}
