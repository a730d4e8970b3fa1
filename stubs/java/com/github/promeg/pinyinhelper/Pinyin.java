// Replacement of TinyPinyin's Pinyin: upper-case pinyin without tones, taken from pinyin4j; words of the
// dictionaries given to init (e.g. city names) are read as the dictionary says.
package com.github.promeg.pinyinhelper;

import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static Map<String, String[]> words = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static final class Config {
        private final Map<String, String[]> words = new HashMap<>();

        public Config with(CnCityDict dict) {
            words.putAll(dict.mapping());
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        words = config.words;
    }

    public static String toPinyin(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? String.valueOf(c) : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    public static String toPinyin(String str, String separator) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] read = null;
            // The first dictionary word in HashMap order that starts at i is used, not the longest
            // one; TinyPinyin picks the longest match.
            for (Map.Entry<String, String[]> word : words.entrySet()) {
                if (str.startsWith(word.getKey(), i)) {
                    read = word.getValue();
                    break;
                }
            }
            if (read == null) read = new String[]{toPinyin(str.charAt(i))};
            for (String s : read) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(s);
            }
            i += read.length;
        }
        return sb.toString();
    }
}
