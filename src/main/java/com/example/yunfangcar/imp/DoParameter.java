/*
 * Callback interface that receives a position and an integer id together.
 */
package com.example.yunfangcar.imp;

public interface DoParameter {
    public void doPara(int position, int id);
}
