// Replacement of TinyPinyin's city dictionary: the readings of city names whose first characters
// have more than one reading, for Pinyin.newConfig().with(...).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict {
    private static final String WORDS = "重庆 CHONG QING,厦门 XIA MEN,长沙 CHANG SHA,长春 CHANG CHUN,长治 CHANG ZHI,"
            + "蚌埠 BENG BU,六安 LU AN,番禺 PAN YU,单县 SHAN XIAN,乐清 YUE QING";
    private static CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        for (String entry : WORDS.split(",")) {
            String[] parts = entry.split(" ", 2);
            mapping.put(parts[0], parts[1].split(" "));
        }
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) instance = new CnCityDict();
        return instance;
    }

    public Map<String, String[]> mapping() {
        return mapping;
    }
}
