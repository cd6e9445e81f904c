package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage: a shared web page with its title, description and
 * thumbnail.
 */
public class WXMediaMessage {
    private final WXWebpageObject mediaObject;
    private Bitmap thumbImage;
    public String title;
    public String description;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
