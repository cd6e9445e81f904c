/*
 * Discover tab that only supplies its layout; initData and getData do nothing, so it loads no
 * data.
 */
package com.example.yunfangcar.frament;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

/**
 * 发现
 */
public class find_fragment extends HomeBaseFragment {
    @Override
    protected int setId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData(String s, Gson gson) {

    }
}
