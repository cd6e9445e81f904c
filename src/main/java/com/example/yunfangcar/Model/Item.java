package com.example.yunfangcar.Model;

/**
 * One row of the sectioned parameter list: a parameter's name and value.
 */
public class Item {
    private final String key;
    private final String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
