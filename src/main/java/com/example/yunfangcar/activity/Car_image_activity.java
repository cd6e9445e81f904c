/*
 * Shows one of four car image fragments, chosen with radio buttons. Each fragment is created on
 * first use with the car id in its arguments. FragmentUtils.switchFragment swaps it into
 * car_image_contain and returns the fragment now shown, which is kept in mCurrentFragment for the
 * next switch. onCreate parses the id, shows the first fragment, then wires the listeners.
 */
package com.example.yunfangcar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.example.yunfangcar.R;
import com.example.yunfangcar.frament.Car_image3_fragment;
import com.example.yunfangcar.frament.Car_image4_fragment;
import com.example.yunfangcar.frament.car_image1_fragment;
import com.example.yunfangcar.frament.car_image2_Fragment;
import com.example.yunfangcar.util.FragmentUtils;
import com.google.gson.Gson;

public class Car_image_activity extends BaseActivity {
    private car_image1_fragment car_image1_fragment;
    private car_image2_Fragment car_image2_fragment;
    private Car_image3_fragment car_image3_fragment;
    private Car_image4_fragment car_image4_fragment;
    private Fragment mCurrentFragment;
    /**
     * Parsed from the "id" string extra; a missing or non-numeric value makes Integer.parseInt
     * throw NumberFormatException in onCreate.
     */
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "id" extra is the car id as a String (main_detail_fragment puts CarDetailActivity.id).
        id =Integer.parseInt(getIntent().getStringExtra("id"));
        // The field is still null in onCreate, so the first fragment is always built here.
        if (car_image1_fragment==null){
            Bundle bundle =new Bundle();
            bundle.putInt("id",id);
            // newInstance is static, so calling it through the still-null field of the same name
            // does not dereference that field.
            car_image1_fragment =car_image1_fragment.newInstance(bundle);
        }
        // mCurrentFragment is null on this first call, so nothing is switched away from.
        switchFragment(mCurrentFragment,car_image1_fragment);
        initview();
    }

    @Override
    protected int setId() {
        return R.layout.car_image_activity;
    }
    @Override
    protected void initData() {
    }

    private void initview() {
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        RadioButton car_image_1 = (RadioButton) findViewById(R.id.car_image_1);
        RadioButton car_image_2 = (RadioButton) findViewById(R.id.car_image_2);
        RadioButton car_image_3 = (RadioButton) findViewById(R.id.car_image_3);
        RadioButton car_image_4 = (RadioButton) findViewById(R.id.car_image_4);
        car_image_1.setOnClickListener(this);
        car_image_2.setOnClickListener(this);
        car_image_3.setOnClickListener(this);
        car_image_4.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes with the close animation, the reverse of the way this screen opens.
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.close);
                break;
            case R.id.car_image_1:
                // Each tab builds its fragment once and reuses it afterwards. Its Bundle carries
                // the car id as an int under "id".
                if (car_image1_fragment==null){
                    Bundle bundle =new Bundle();
                    bundle.putInt("id",id);
                    car_image1_fragment=car_image1_fragment.newInstance(bundle);
                }
                switchFragment(mCurrentFragment,car_image1_fragment);
                break;
            case R.id.car_image_2:
                if (car_image2_fragment==null){
                    Bundle bundle =new Bundle();
                    bundle.putInt("id",id);
                    car_image2_fragment=car_image2_Fragment.newInstance(bundle);
                }
                switchFragment(mCurrentFragment,car_image2_fragment);
                break;
            case R.id.car_image_3:
                if (car_image3_fragment==null){
                    Bundle bundle =new Bundle();
                    bundle.putInt("id",id);
                    car_image3_fragment=Car_image3_fragment.newInstance(bundle);
                }
                switchFragment(mCurrentFragment,car_image3_fragment);
                break;
            case R.id.car_image_4:
                if (car_image4_fragment==null){
                    Bundle bundle =new Bundle();
                    bundle.putInt("id",id);
                    car_image4_fragment=Car_image4_fragment.newInstance(bundle);
                }
                switchFragment(mCurrentFragment,car_image4_fragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData(String s, Gson gson) {

    }
    /**
     * 切换Fragment
     *
     * @param to
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Storing the returned fragment makes the next switch start from the fragment now on
        // screen.
        mCurrentFragment = FragmentUtils.switchFragment(from, to, R.id.car_image_contain, this);
    }
}
