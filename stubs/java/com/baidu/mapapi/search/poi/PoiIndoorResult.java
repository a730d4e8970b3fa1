// Stand-in for the Baidu search SDK's PoiIndoorResult: the stand-in search makes no indoor searches.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
