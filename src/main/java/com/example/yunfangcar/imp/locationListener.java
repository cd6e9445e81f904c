package com.example.yunfangcar.imp;

public interface locationListener {
    /**
     * Gets the city name or "lat,lng", as Common_util.getlocation was asked for.
     */
    void onsuccess(String location);

    void onfail();
}
