/*
 * Checks whether the app holds a set of runtime permissions, using ContextCompat against the
 * application context.
 */
package com.example.yunfangcar.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Only the application context is kept, so a checker built from an Activity does not hold
        // on to that Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 缺少其中任一权限时返回true
     */
    public boolean lacksPermissions(String... permissions) {
        // The check returns at the first permission that is not granted. With no arguments the
        // loop never runs and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
