package com.zaltatro.android.housekeping.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.OptionPicker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the provinces, cities and counties from assets/address.json off the main thread, then lets
 * the user pick a province, one of its cities and one of that city's counties, one list after the
 * other. execute(province, city, county) names the entries shown first. A hidden province level
 * takes the named (or first) province; a hidden county level reports a null county.
 */
public class AddressPickTask extends AsyncTask<String, Void, JSONArray> {
    private Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    private String[] selected = new String[3];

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
    protected JSONArray doInBackground(String... names) {
        System.arraycopy(names, 0, selected, 0, Math.min(names.length, selected.length));
        try {
            InputStream in = activity.getAssets().open("address.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray provinces) {
        if (provinces == null || provinces.length() == 0) {
            callback.onAddressInitFailed();
        } else {
            pick(0, provinces, new String[3]);
        }
    }

    /**
     * Shows the names at the given level (0 province, 1 city, 2 county) or, when the level is
     * hidden or empty, goes on without asking.
     */
    private void pick(final int level, final JSONArray items, final String[] picked) {
        if (items == null || items.length() == 0 || level == 2 && hideCounty) {
            callback.onAddressPicked(new Province(picked[0]), new City(picked[1]),
                    picked[2] == null ? null : new County(picked[2]));
            return;
        }
        String[] names = new String[items.length()];
        int selectedIndex = 0;
        for (int i = 0; i < names.length; i++) {
            JSONObject item = items.optJSONObject(i);
            names[i] = item == null ? items.optString(i) : item.optString("name");
            if (names[i].equals(selected[level])) {
                selectedIndex = i;
            }
        }
        if (level == 0 && hideProvince) {
            choose(level, items, names[selectedIndex], selectedIndex, picked);
            return;
        }
        OptionPicker picker = new OptionPicker(activity, names);
        picker.setSelectedIndex(selectedIndex);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String name) {
                choose(level, items, name, index, picked);
            }
        });
        picker.show();
    }

    private void choose(int level, JSONArray items, String name, int index, String[] picked) {
        picked[level] = name;
        JSONObject item = items.optJSONObject(index);
        pick(level + 1, item == null ? null : item.optJSONArray("children"), picked);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
