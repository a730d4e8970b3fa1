// Stand-in for the Baidu search SDK's PoiSearch: searchInCity answers on the main thread with three
// places made from the city and keyword ("<city><keyword>1" ...), placed at the run's test position
// (system properties stub.location.lat / stub.location.lng; without them the places have no location).
// An empty keyword finds nothing.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<PoiInfo> found = null;
                if (option.keyword != null && !option.keyword.isEmpty()) {
                    String lat = System.getProperty("stub.location.lat");
                    String lng = System.getProperty("stub.location.lng");
                    found = new ArrayList<>();
                    for (int i = 1; i <= 3; i++) {
                        PoiInfo info = new PoiInfo();
                        info.city = option.city;
                        info.name = option.city + option.keyword + i;
                        info.address = info.name + "号";
                        if (lat != null && lng != null) {
                            info.location = new LatLng(Double.parseDouble(lat) + i * 0.001, Double.parseDouble(lng));
                        }
                        found.add(info);
                    }
                }
                listener.onGetPoiResult(new PoiResult(found));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
