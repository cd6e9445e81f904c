/*
 * Resolves the user's city and lets them pick it as the current city. initData sends a Volley
 * geocoder request, starts a background thread that reads the same geocoder URL with
 * HttpURLConnection, and then builds the views. afterlocation checks the resolved name in res
 * against the city list in data: a match is shown as is, otherwise the name gets a marker and
 * another color. Tapping the city label copies res into constant.city, which other code reads.
 */
package com.example.yunfangcar.frament;

import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.Model.selectCityModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.constant.constant;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * res holds the resolved city name and starts as an empty string; data holds the list of cities
 * that names are matched against.
 */
public class city_select_fragment extends BaseFragment {
    private String res = "";
    private int flag = 0;
    private List<selectCityModel.responseBody> data;
    private ListView listview;
    private Location location;
    private String provider;
    private TextView city_select;


    /**
     * Runs the two geocoder requests before initview, but their results arrive later, on other
     * threads or callbacks.
     */
    @Override
    protected void initData() {
        initdata();
        sendtest();
        initview();
    }

    @Override
    protected void getData(String s, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.city_select_fragment;
    }

    /**
     * Shows res only when both the city list and a non-empty name are present; otherwise the label
     * is left unchanged.
     */
    private void afterlocation() {
        if (data != null && (!res.equals("")) && res != null) {
            for (int i = 0; i < data.size(); i++) {
                // Exact, case-sensitive match against each city_name; the first match ends the
                // method.
                if (res.equals(data.get(i).getCity_name())) {
                    city_select.setText(res);
                    return;
                }
            }
            // Reached only when no city matched: with res "X" the label becomes "X(暂未开通)" in
            // city_text_color.
            city_select.setTextColor(getResources().getColor(R.color.city_text_color));
            city_select.setText(res + "(暂未开通)");
        }
    }


    /**
     * Runs the HTTP call on a new thread, because network I/O on the Android main thread throws
     * NetworkOnMainThreadException.
     */
    public void sendtest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Fixed coordinates and an output=json query to the geocoder service.
                    URL url = new URL("http://api.map.baidu.com/geocoder?output=json&location=40.048896,116.2963278&key=YOUR_BAIDU_MAP_KEY");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // 8-second limits on connecting and on reading; a timeout throws and lands in
                    // the catch below.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    // Sets a Content-Type header on a GET request, which carries no body.
                    connection.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line = "";
                    // Joins the lines with no separators, so the line breaks of the body are lost.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects whether the read succeeded or threw.
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();

    }

    /**
     * Sends the same geocoder URL through the fragment's Volley queue; errors are logged with
     * their message and stack trace.
     */
    private void initdata() {
        StringRequest stringrequest = new StringRequest("http://api.map.baidu.com/geocoder?output=json&location=40.048896,116.2963278&key=YOUR_BAIDU_MAP_KEY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("TAG", volleyError.getMessage(), volleyError);
                    }
                });
        // mQueue comes from BaseFragment, so the request goes through the shared queue.
        mQueue.add(stringrequest);
    }


    private void initview() {

        View guide_view = root.findViewById(R.id.guide_view);

        // The spacer view is shown only on API 19 (KITKAT) and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            guide_view.setVisibility(View.VISIBLE);
        }



        listview = (ListView) root.findViewById(R.id.city_select_list);
        // The footer is added before any adapter is set on the list.
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.city_select_lv_footview, null);
        listview.addFooterView(footview);
        city_select = (TextView) root.findViewById(R.id.city_select);
        // A tap stores the current res into the shared constant.city, even if res is still empty.
        city_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constant.city = res;
            }
        });
    }
    /**
     * Detaches the root from its parent before the base teardown. Any exception, including a null
     * parent, is swallowed so super.onDestroyView always runs.
     */
    @Override
    public void onDestroyView() {
        try {
            if(root!=null){
                ((ViewGroup)root.getParent()).removeView(root);
            }

        } catch (Exception e) {
        }
        super.onDestroyView();
    }
    /**
     * List adapter over data, which must be non-null before the list asks for its count.
     */
    private class adapter extends BaseAdapter {
        private ViewHolder holder;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a row only when there is no recycled view, and caches its TextView in a
            // ViewHolder stored as the view's tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.city_select_lv_item, null);
                holder = new ViewHolder();
                holder.city = (TextView) view.findViewById(R.id.lv_item_text);
                view.setTag(holder);
            } else {
                // A recycled row reuses its cached holder, so findViewById is skipped on scroll.
                holder = (ViewHolder) view.getTag();
            }
            // Rebinds on every call, because a recycled row still shows the city of its old
            // position.
            holder.city.setText(data.get(i).getCity_name());
            return view;
        }

        class ViewHolder {
            public TextView city;
        }
    }
}
