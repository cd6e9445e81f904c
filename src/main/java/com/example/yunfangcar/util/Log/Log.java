/*
 * json writes a JSON string to logcat at debug level under the tag "Log". An object or array is
 * pretty-printed with JSON_INDENT. Empty input is replaced by NULL_TIPS, and both constants come
 * from LogInterface.
 */
package com.example.yunfangcar.util.Log;

import android.text.TextUtils;

import com.example.yunfangcar.util.Log.LogImp.LogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具:json()把JSON按JSON_INDENT缩进后输出到logcat
 */
public class Log implements LogInterface {
    private static final String TAG = "Log";

    public static void json(String json) {
        String message;
        if (TextUtils.isEmpty(json)) {
            message = NULL_TIPS;
        } else {
            try {
                String trimmed = json.trim();
                // The kind of JSON is chosen from the first non-blank character, so " [1,2]" is
                // parsed as an array. Any other text, or text that fails to parse, is logged as it
                // was given, untrimmed.
                if (trimmed.startsWith("{")) {
                    message = new JSONObject(trimmed).toString(JSON_INDENT);
                } else if (trimmed.startsWith("[")) {
                    message = new JSONArray(trimmed).toString(JSON_INDENT);
                } else {
                    message = json;
                }
            } catch (JSONException e) {
                message = json;
            }
        }
        android.util.Log.d(TAG, message);
    }
}
