// Stand-in for the Baidu location SDK's BDLocation: a reported position (also stored as JSON by the app).
// locType 161 is a located position; 167 a failed one, whose latitude and longitude are 4.9E-324.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    int locType = 167;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
