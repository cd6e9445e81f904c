package com.example.yunfangcar.Model;

/**
 * Event carrying the colour name chosen on the colour screen.
 */
public class ColorModel {
    private String color;

    public ColorModel(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
