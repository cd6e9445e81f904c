package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat client here: the IWXAPI it makes
 * takes registrations and requests and returns, and no share leaves the machine.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public void registerApp(String appId) {
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public void sendReq(SendMessageToWX.Req req) {
            }
        };
    }
}
