// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the "my location" layer would be
// drawn; the stand-in map draws nothing, so it keeps nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
