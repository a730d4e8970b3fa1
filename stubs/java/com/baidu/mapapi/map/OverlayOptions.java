// Stand-in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay takes (MarkerOptions here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
