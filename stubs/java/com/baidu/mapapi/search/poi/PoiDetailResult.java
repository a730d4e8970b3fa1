// Stand-in for the Baidu search SDK's PoiDetailResult: the stand-in search makes no detail searches.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
