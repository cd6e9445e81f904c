/*
 * Stores one string value under a key in the private "userInfo" preferences file.
 */
package com.example.yunfangcar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存到SharedPreferences "userInfo"
 */
public class PrefUtil {
    public static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to storage synchronously before returning, unlike apply.
        editor.commit();
    }
}
