/*
 * Returns the uppercase first letter of a string's first character, using that character's first
 * pinyin reading when it has one.
 */
package com.example.yunfangcar.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母
 */
public class ChineseToEnglishUtil {
    /**
     * 第一个字的拼音首字母(大写);英文字母返回其大写;其它字符原样返回,空串返回""
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char c = str.charAt(0);
        // Null for non-Chinese characters, so "audi" gives "A" and "3系" gives "3"; "宝马" reads bao3
        // and gives "B".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            return String.valueOf(pinyin[0].charAt(0)).toUpperCase();
        }
        return String.valueOf(c).toUpperCase();
    }
}
