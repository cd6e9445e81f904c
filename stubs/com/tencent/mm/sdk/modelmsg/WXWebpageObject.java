package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject: the web page that a WeChat message shares.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
