package com.tencent.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Pinyin of Chinese text, for sorting, the letter index and search. Readings are lower case,
 * without tones, with "v" for ü (as typed on a keypad): 张 gives "zhang", 绿 "lv". The reading
 * table is pinyin4j's.
 */
public class PinyinUtils {

    /** Full pinyin: 张三 gives "zhangsan". */
    public static final int TYPE_FULL = 1;
    /** Initials: 张三 gives "zs". */
    public static final int TYPE_INITIALS = 2;

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile boolean loaded;

    /** Loads the reading table ahead of the first conversion. */
    public static void init(Context context) {
        if (!loaded) {
            getPinyins('\u4e2d');
            loaded = true;
        }
    }

    /**
     * The distinct readings of a character (长 gives "zhang" and "chang"), or null
     * for a character that has none (letters, digits, symbols).
     */
    public static String[] getPinyins(char c) {
        if (c < 0x3400) {
            return null;
        }
        String[] readings;
        try {
            readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
        if (readings == null || readings.length == 0) {
            return null;
        }
        Set<String> distinct = new LinkedHashSet<String>();
        for (String reading : readings) {
            if (reading != null && reading.length() > 0) {
                distinct.add(reading);
            }
        }
        return distinct.isEmpty() ? null : distinct.toArray(new String[distinct.size()]);
    }

    /**
     * The pinyin of a text: each Chinese character gives its first reading (TYPE_FULL) or that
     * reading's first letter (TYPE_INITIALS). Other characters are kept as they are when keepOther
     * is true; when false only letters and digits are kept. Null gives "".
     */
    public static String toPinyin(String text, int type, boolean keepOther) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = getPinyins(c);
            if (readings != null) {
                sb.append(type == TYPE_INITIALS ? readings[0].substring(0, 1) : readings[0]);
            } else if (keepOther || Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
