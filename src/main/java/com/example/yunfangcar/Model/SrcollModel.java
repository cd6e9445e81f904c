package com.example.yunfangcar.Model;

/**
 * Event posted when the list at its top is pulled down by offsetY pixels.
 */
public class SrcollModel {
    private int offsetY;

    public SrcollModel(int offsetY) {
        this.offsetY = offsetY;
    }
}
