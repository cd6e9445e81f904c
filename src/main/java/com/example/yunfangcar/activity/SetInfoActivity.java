/*
 * Collects the details for a car query (province, city, a one-character plate prefix, plate
 * number, engine number and VIN) and posts them as an EventBus Msg before finishing. initData
 * builds the main form, then the city popup, then the guide popup. The city popup copies
 * ChinaCity.db from assets into the app's databases directory on first run, opens it, and finds
 * the province of the starting city. Picking a province re-queries its cities into list_city,
 * which city_adapter renders; picking a city updates selected_city and the on-screen label. The
 * prefix grid writes the chosen prefix into address, which sendInfo prepends to the validated
 * plate number.
 */
package com.example.yunfangcar.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yunfangcar.Adapter.usecar_popu_select_adapter;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.KeyboardLayout;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.View.View_MyGridView;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.Msg;
import com.example.yunfangcar.util.BaseViewHolder;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供一些基本的输入信息（省 地级市 车牌）
 *
 */
public class SetInfoActivity extends BaseActivity {
    private PopupWindow popu_guide;
    private View guide_view;
    private TextView address;
    private View popu_selCityView;
    private PopupWindow popu_selCity;
    private SQLiteDatabase db;
    private TextView usecar_city;
    private usecar_popu_select_adapter adapter;
    private ImageView doquery;
    private Button delete;
    private city_adapter city_adapter;
    private ArrayList<String> list_city = new ArrayList<>();
    /**
     * Full province names; they must match the province column of china_city_code, since cities
     * are fetched by these strings and value indexes into this array.
     */
    private String[] province = {"北京", "上海", "天津", "重庆", "黑龙江", "吉林",
            "辽宁", "内蒙古", "河北", "山西", "陕西", "山东", "新疆", "西藏", "青海",
            "甘肃", "宁夏", "河南", "江苏", "湖北", "浙江", "安徽", "福建", "江西", "湖南",
            "贵州", "四川", "广东", "云南", "广西", "海南"};
    /**
     * Points at the prefix grid adapter, so clicks in the grid can tell it which prefix is chosen.
     */
    private OnAdapterCallback callback;
    /**
     * City picked in the popup; it starts as constant.selectedCity and is what sendInfo sends and
     * what city_adapter marks.
     */
    private String selected_city = constant.selectedCity;
    /**
     * Starting city, shown in usecar_city and used once to look up its province in the database.
     */
    private String car_city = constant.selectedCity;
    private String id = "";
    /**
     * Index into province of the highlighted province; set by the startup lookup and by province
     * clicks, and read by privince_adapter to colour that row.
     */
    private int value;
    /**
     * Initially selected prefix handed to the grid adapter.
     */
    private String setProvince = "京";
    private EditText licence_num_btn;
    private EditText enginer_number_btn;
    private EditText Vehicle_num_btn;
    /**
     * Province name sent in the Msg; first read from the database for car_city, then replaced
     * whenever a province is clicked.
     */
    private String province_city_text;
    private KeyboardLayout keyboardLayout;
    public static final int KEYBOARD_SHOW = 0x10;
    public static final int KEYBOARD_HIDE = 0x20;
    /**
     * Plate prefix characters shown in the grid; a tapped entry becomes the text of address.
     */
    final String[] strings = new String[]{
            "京", "沪", "浙", "苏", "粤", "鲁",
            "晋", "川", "渝", "辽", "吉", "黑",
            "皖", "鄂", "冀", "豫", "湘", "赣",
            "闽", "陕", "甘", "宁", "蒙", "津",
            "贵", "云", "桂", "琼", "青", "新", "藏"};
    private int screenHeight = 0;
    private int keyHeight = 0;
    private View_Dialog dialog;
    private View_MyGridView gridview;

    @Override
    protected void initData() {
        initView();
        initSelCityPopuview();
        initGuidePopuView();
    }

    private void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        // One tenth of the screen height, e.g. 1920 px gives 192.
        keyHeight = screenHeight / 10;
        doquery = (ImageView) findViewById(R.id.usecar_do_query);
        ImageView guide = (ImageView) findViewById(R.id.usecar_guide1);
        LinearLayout select = (LinearLayout) findViewById(R.id.usecar_select);
        LinearLayout city = (LinearLayout) findViewById(R.id.usecar_popu_city);
        LinearLayout popu_back = (LinearLayout) findViewById(R.id.usecar_popu_back);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.setinfo_rootView);
        licence_num_btn = (EditText) findViewById(R.id.car_licence_num);
        enginer_number_btn = (EditText) findViewById(R.id.enginer_number);
        Vehicle_num_btn = (EditText) findViewById(R.id.Vehicle_Identification_Number);

        usecar_city = (TextView) findViewById(R.id.usecar_city);
        address = (TextView) findViewById(R.id.usecar_popu_add);
        usecar_city.setText(car_city);
        gridview = (View_MyGridView) findViewById(R.id.usecar_popu_grid);
        adapter = new usecar_popu_select_adapter(strings, this, setProvince);
        gridview.setAdapter(adapter);
        //这个回调接口主要在adapter里固定每一项的颜色用的
        callback = adapter;
        // A pick marks the prefix in the adapter, refreshes it so the highlight moves, copies the
        // prefix into address and hides the grid until usecar_select shows it again.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.setFlag(strings[position]);
                adapter.notifyDataSetChanged();
                address.setText(strings[position]);
                gridview.setVisibility(View.GONE);
            }
        });
        guide.setOnClickListener(this);
        select.setOnClickListener(this);
        city.setOnClickListener(this);
        popu_back.setOnClickListener(this);
        doquery.setOnClickListener(this);

        // Size changes are forwarded as messages to mHandler rather than handled inline; hiding
        // the keyboard clears the root layout's padding.
        keyboardLayout.setOnSizeChangedListener(new KeyboardLayout.onSizeChangedListener() {
            @Override
            public void onChanged(boolean show, int oldh, int h) {
                if (show) {
                    mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_SHOW));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_HIDE));
                }
            }

        });
    }

    /**
     * Created during construction, so the no-argument Handler binds to the looper of the thread
     * building the activity, the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEYBOARD_SHOW:
                    Log.e("TAg", "L----" + keyboardLayout.getLeft() + "\nR-----" + keyboardLayout.getRight() + "\nT-----" + keyboardLayout.getTop() + "\nB----" + keyboardLayout.getBottom());
                    keyboardLayout.getBottom();
                    break;
                case KEYBOARD_HIDE:
                    keyboardLayout.setPadding(0, 0, 0, 0);
                    break;
            }
        }
    };

    @Override
    protected void getData(String data, Gson gson) {

    }

    /**
     * Full-screen guide popup over a translucent black background; the outside image and the back
     * image both dismiss it through onClick.
     */
    private void initGuidePopuView() {
        View popu_guide_view = LayoutInflater.from(this).inflate(R.layout.layout, null);
        ImageView popu_guide_back = (ImageView) popu_guide_view.findViewById(R.id.usecar_guide_back);
        ImageView outside = (ImageView) popu_guide_view.findViewById(R.id.popuwindow_outside);
        outside.setOnClickListener(this);
        popu_guide_back.setOnClickListener(this);
        popu_guide = new PopupWindow();
        popu_guide.setContentView(popu_guide_view);
        popu_guide.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popu_guide.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popu_guide.setOutsideTouchable(true);
        popu_guide.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 背景颜色
        popu_guide.setBackgroundDrawable(dw);
    }

    /**
     * Builds the province and city popup; it must run while car_city still names the starting
     * city, since that name drives the province lookup.
     */
    private void initSelCityPopuview() {
        popu_selCityView = LayoutInflater.from(this).inflate(R.layout.usecar_popu_sel_city, null);
        popu_selCity = new PopupWindow();
        popu_selCity.setContentView(popu_selCityView);
        popu_selCity.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popu_selCity.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popu_selCity.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 背景颜色
        popu_selCity.setBackgroundDrawable(dw);
        String packageName = getPackageName();
        // The copy runs only when the file is missing, so an existing database is reused across
        // launches.
        File file = new File("/data/data/" + packageName + "/databases/ChinaCity.db");
        if (!file.exists()) {
            copydata();
        }
        // Kept open in db for the activity's lifetime because province clicks query it later;
        // onDestroy closes it.
        db = SQLiteDatabase.openDatabase("/data/data/" + packageName + "/databases/ChinaCity.db", null, SQLiteDatabase.OPEN_READWRITE);
        // Precondition: car_city must appear in the city column, because the first row's province
        // is read without checking the row count.
        Cursor cursor = db.rawQuery("select * from china_city_code where city=?", new String[]{car_city});
        Log.e("```````", cursor.getCount() + "```````");
        cursor.moveToFirst();
        province_city_text = cursor.getString(cursor.getColumnIndex("province"));
        cursor.close();
        // Finds the index of that province; e.g. "上海" gives value 1. If no name matches, value
        // keeps its default of 0, highlighting 北京.
        for (int i = 0; i < province.length; i++) {
            if (province[i].equals(province_city_text)) {
                value = i;
            }
        }
        ListView listview = (ListView) popu_selCityView.findViewById(R.id.usecar_province_list);
        final privince_adapter province_adapter = new privince_adapter();
        listview.setAdapter(province_adapter);
        // Must run before the province click below, because that handler calls
        // city_adapter.notifyDataSetChanged and city_adapter is created here.
        initCityList();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the index first lets notifyDataSetChanged move the highlight to this row
                // in privince_adapter.
                value = position;
                province_city_text = province[value];
                province_adapter.notifyDataSetChanged();
                // Every city of the clicked province replaces the old list; the cursor starts
                // before the first row, so moveToNext visits each row once.
                Cursor cursor = db.rawQuery("select * from china_city_code where province=?", new String[]{province[position]});
                list_city.clear();
                while (cursor.moveToNext()) {
                    String city = cursor.getString(cursor.getColumnIndex("city"));
                    list_city.add(city);
                }
                cursor.close();
                city_adapter.notifyDataSetChanged();
            }
        });
        // Simulates a click on the starting province so the city list is loaded and the row
        // highlighted before the popup is first shown; this replaces the placeholder entry added
        // in initCityList.
        listview.performItemClick(listview.getChildAt(value), value, listview.getItemIdAtPosition(value));
        listview.setSelection(value);
        popu_selCity.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Streams the ChinaCity.db asset to the databases directory in 1024-byte chunks until read
     * returns no more bytes. The directory is created first because FileOutputStream does not
     * create missing parent directories. An IOException is only printed.
     */
    private void copydata() {
        File file = new File("/data/data/" + getPackageName() + "/databases/");
        String dbName = "ChinaCity.db";
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            InputStream is = getResources().getAssets().open(dbName);
            OutputStream os = new FileOutputStream(
                    "/data/data/" + getPackageName() + "/databases/" + dbName);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initCityList() {
        ListView listview_city = (ListView) popu_selCityView.findViewById(R.id.usecar_city_list);
        LinearLayout sel_city_back = (LinearLayout) popu_selCityView.findViewById(R.id.usecar_sel_city_back);
        sel_city_back.setOnClickListener(this);
        city_adapter = new city_adapter();
        // Placeholder row; it is cleared when the simulated province click reloads list_city.
        list_city.add("北京");
        listview_city.setAdapter(city_adapter);
        listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates both the label and selected_city, then refreshes so the check mark moves
                // to the tapped row; this handler does not dismiss the popup.
                usecar_city.setText(list_city.get(position));
                selected_city = list_city.get(position);
                city_adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the main form and from both popups, which all register this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.usecar_popu_back:
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.close);
                break;
            case R.id.usecar_popu_city:
                // Shows the province and city popup anchored to the root view.
                popu_selCity.showAtLocation((View) findViewById(R.id.setActivity_view), Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.usecar_select:
                gridview.setVisibility(View.VISIBLE);
                break;
            case R.id.usecar_guide1:
                popu_guide.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.usecar_do_query:
                sendInfo();
                break;
            case R.id.popuwindow_outside:
                popu_guide.dismiss();
                break;
            case R.id.usecar_guide_back:
                popu_guide.dismiss();
                break;
            case R.id.usecar_sel_city_back:
                popu_selCity.dismiss();
                break;
        }
    }

    @Override
    protected int setId() {
        return R.layout.activity_set_info;
    }

    /**
     * Lists the provinces; the row at value is drawn with the highlight colour on white, and the
     * others with the default colours.
     */
    private class privince_adapter extends BaseAdapter {
        public int getCount() {
            return province.length;
        }

        public Object getItem(int position) {
            return province[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given, so the colour branch below runs
            // on every call to reset reused rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(SetInfoActivity.this).inflate(R.layout.usecar_province_item, null);
            }
            TextView province_text = BaseViewHolder.get(convertView, R.id.usecar_item_province);
            province_text.setText(province[position]);
            if (value == position) {
                province_text.setTextColor(getResources().getColor(R.color.usecar_province_item));
                province_text.setBackgroundColor(0xffffffff);
            } else {
                province_text.setTextColor(getResources().getColor(R.color.usecar_province_item_def));
                province_text.setBackgroundColor(getResources().getColor(R.color.usecar_province_background));
            }
            return convertView;
        }
    }

    /**
     * Lists list_city; the check image shows on rows whose name equals selected_city, compared by
     * text, so it reappears whenever a list containing that name is loaded.
     */
    private class city_adapter extends BaseAdapter {
        public int getCount() {
            return list_city.size();
        }

        public Object getItem(int position) {
            return list_city.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SetInfoActivity.this).inflate(R.layout.usecar_city_item, null);
            }
            TextView province_text = BaseViewHolder.get(convertView, R.id.usecar_item_city);
            ImageView sec_image = BaseViewHolder.get(convertView, R.id.usecar_item_city_sec);
            if (list_city.get(position).equals(selected_city)) {
                sec_image.setVisibility(View.VISIBLE);
            } else {
                sec_image.setVisibility(View.GONE);
            }
            province_text.setText(list_city.get(position));
            return convertView;
        }
    }

    /**
     * Validates the form and posts the Msg; each failed check shows a message and returns, leaving
     * the activity open.
     */
    private void sendInfo() {
        // Only fires when the starting constant was empty and no city has been tapped.
        if (selected_city.equals("")) {
            showDialog("请选择城市！");
        } else {
            // Inputs are trimmed, and the plate must then be exactly six characters, e.g. " A12345
            // " passes as "A12345" while "A1234" is rejected.
            String licence_num = licence_num_btn.getText().toString().trim();
            String engine_num = enginer_number_btn.getText().toString().trim();
            String vehicle_num = Vehicle_num_btn.getText().toString().trim();

            //车牌号必须为六位
            if (null == licence_num || licence_num.equals("") || licence_num.length() != 6) {
                Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                return;
            }
            //发动机号Engine number
            if (null == engine_num || engine_num.equals("")) {
                Toast.makeText(this, "请输入发动机号", Toast.LENGTH_SHORT).show();
                return;
            }
            //车架号VIN
            if (null == vehicle_num || vehicle_num.equals("")) {
                Toast.makeText(this, "请输入车架号", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("````heheheheheheheh````", province_city_text);
            // Msg carries province, city, full plate, engine number and VIN; the plate joins the
            // prefix in address to the six characters, e.g. "京" + "A12345" gives "京A12345".
            EventBus.getDefault().post(new Msg(province_city_text, selected_city, address.getText() + licence_num, engine_num, vehicle_num));
            finish();
            overridePendingTransition(R.anim.anim, R.anim.no_anim);
        }

    }

    /**
     * Reuses one dialog instance, resetting its text and button listener on each call.
     */
    private void showDialog(String str) {
        if (dialog == null) {
            dialog = new View_Dialog(this);
        }
        dialog.setContentText(str);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Implemented by the prefix grid adapter, which receives the picked prefix through setFlag.
     */
    public interface OnAdapterCallback {
        void setFlag(String flag);
    }

}
