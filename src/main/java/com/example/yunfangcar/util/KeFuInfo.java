/*
 * Holds one process-wide record of a name and an avatar URL: one screen writes it and another
 * reads it. Both fields are null until they are first set, and they keep their last values until
 * they are overwritten.
 */
package com.example.yunfangcar.util;

/**
 * 当前选中的客服:头像地址和名字,供聊天界面显示
 */
public class KeFuInfo {
    private static KeFuInfo instance;
    /**
     * 头像的图片地址
     */
    private String avatarUrl;
    private String name;

    private KeFuInfo() {
    }

    /**
     * The lazy creation is synchronized so that two first callers cannot get different instances,
     * but the getters and setters are not synchronized.
     */
    public static synchronized KeFuInfo getInstance() {
        if (instance == null) {
            instance = new KeFuInfo();
        }
        return instance;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
