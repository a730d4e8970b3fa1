/*
 * Runs in stages. execute(...) hands an optional province name to doInBackground, which parses the
 * asset on a worker thread; onPostExecute then runs on the main thread and starts a chain of
 * pickers, where each choice opens the next list. selectedProvince is written in the background
 * and read afterwards. The hide flags and the callback are read only after parsing, so every
 * setter must be called before execute. The callback is used with no null check.
 */
package com.zaltatro.android.housekeping.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads the provinces with their cities and counties from assets/address.json off the main
 * thread, then lets the user pick a province, one of its cities and one of that city's counties,
 * one list after the other. With the province level hidden, the province named first in
 * execute(...) is taken (the first one if no name matches); with the county level hidden, the
 * county reported is null.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Stays null when execute gets no argument; no province name equals null, so the first
     * province is kept.
     */
    private String selectedProvince;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        // Only the first argument counts; any further names are ignored.
        if (names.length > 0) {
            selectedProvince = names[0];
        }
        // try-with-resources closes the asset stream whether parsing succeeds or fails.
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("address.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // The empty check also keeps provinces.get(0) below from failing.
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
        } else if (hideProvince) {
            Province province = provinces.get(0);
            // The loop has no break, so with duplicate names the last match wins. Example: for [A,
            // B, C], "B" selects B, while "Z" leaves A.
            for (Province item : provinces) {
                if (item.getAreaName().equals(selectedProvince)) {
                    province = item;
                }
            }
            pickCity(province);
        } else {
            pick(provinces, new OnAreaPicked<Province>() {
                @Override
                public void onAreaPicked(Province province) {
                    pickCity(province);
                }
            });
        }
    }

    private void pickCity(final Province province) {
        pick(province.getCities(), new OnAreaPicked<City>() {
            @Override
            public void onAreaPicked(final City city) {
                // A city with no counties also ends here, so the county can be null even when the
                // county level is shown.
                if (hideCounty || city.getCounties().isEmpty()) {
                    callback.onAddressPicked(province, city, null);
                    return;
                }
                pick(city.getCounties(), new OnAreaPicked<County>() {
                    @Override
                    public void onAreaPicked(County county) {
                        callback.onAddressPicked(province, city, county);
                    }
                });
            }
        });
    }

    private <T extends Area> void pick(final List<T> areas, final OnAreaPicked<T> onAreaPicked) {
        // names[i] comes from areas.get(i), so the picked index maps straight back; for example,
        // index 2 returns areas.get(2).
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        OptionPicker picker = new OptionPicker(activity, names);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                onAreaPicked.onAreaPicked(areas.get(index));
            }
        });
        picker.show();
    }

    private interface OnAreaPicked<T> {
        void onAreaPicked(T area);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
