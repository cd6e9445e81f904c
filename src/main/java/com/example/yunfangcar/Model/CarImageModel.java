package com.example.yunfangcar.Model;

import java.util.List;

/**
 * A car's pictures of one kind: data holds the image URLs.
 */
public class CarImageModel {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
