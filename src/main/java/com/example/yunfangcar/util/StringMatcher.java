/*
 * Case-insensitive substring test that uppercases both strings with the default locale and returns
 * false if either one is null.
 */
package com.example.yunfangcar.util;

/**
 * 索引匹配:value中是否含有keyword(不区分大小写)
 */
public class StringMatcher {
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toUpperCase().contains(keyword.toUpperCase());
    }
}
