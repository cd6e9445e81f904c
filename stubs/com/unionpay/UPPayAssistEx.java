package com.unionpay;

import android.content.Context;

/**
 * Stand-in for UnionPay's UPPayAssistEx. Payment is not available here: there is no UnionPay
 * payment plugin, so startPay pays nothing and answers -1 (plugin not installed), and there is no
 * plugin to install.
 */
public class UPPayAssistEx {
    private static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
