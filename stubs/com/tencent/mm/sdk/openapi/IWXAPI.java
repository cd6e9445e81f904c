package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's IWXAPI: registers the app with WeChat and sends it requests.
 */
public interface IWXAPI {
    void registerApp(String appId);

    void unregisterApp();

    void sendReq(SendMessageToWX.Req req);
}
