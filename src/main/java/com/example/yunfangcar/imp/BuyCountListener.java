/*
 * Callback interface that passes a buy count string along with an item id.
 */
package com.example.yunfangcar.imp;

public interface BuyCountListener {
    public void getBuyCount(String buyCount, String id);
}
