/*
 * Lists the colors passed in through the "colorList" extra and marks with a check icon the one
 * whose name equals the "color" extra. Tapping a row makes that color the selection, redraws the
 * list, posts a ColorModel holding the color name on the default EventBus, and closes the screen.
 * The chosen value reaches listeners through the bus rather than through an activity result.
 */
package com.example.yunfangcar.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.ColorModel;
import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.ColorView;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectColorActivity extends BaseActivity {
    private List<SalesModel.responseBody.colorList> colorList;
    /**
     * Holds the current selection as a colour name; null or empty means no row is checked. Every
     * row reads it, and a tap replaces it.
     */
    private String color;
    @Override
    protected void initData() {
        initView();
        // The extra must be present, because the adapter calls size() on this list.
        colorList = (List<SalesModel.responseBody.colorList>) getIntent().getSerializableExtra("colorList");
        color=getIntent().getStringExtra("color");
        ListView color_listview=(ListView) findViewById(R.id.car_color_listview);
        color_listview.setAdapter(new CarColorAdapter(colorList));
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_select_color;
    }

    private void initView() {
        TextView title=(TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.back);
        title.setText("车型颜色");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    public class CarColorAdapter extends BaseAdapter {
         private List<SalesModel.responseBody.colorList> list;
         private int flag=-1;
        public CarColorAdapter(List<SalesModel.responseBody.colorList> list){
            this.list=list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is reset on each call. The check icon's
            // visibility is set in every branch, otherwise a reused row could keep an old check.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectColorActivity.this).inflate(R.layout.car_color_listview_item, null);
            }
            TextView color_text=(TextView) convertView.findViewById(R.id.order_car_color_text);
            ColorView im=(ColorView) convertView.findViewById(R.id.order_car_color_icon);
            final ImageView sec=(ImageView) convertView.findViewById(R.id.order_car_color_sec);
            // The ColorView gets the item's color value while the text shows its name; the match
            // below uses only the name.
            im.setColor(list.get(position).getColor_value());
            color_text.setText(list.get(position).getColour_name());
            if (!TextUtils.isEmpty(color)){
                if (color.equals(list.get(position).getColour_name())){
                    sec.setVisibility(View.VISIBLE);
                }else {
                    sec.setVisibility(View.GONE);
                }
            }else {
                sec.setVisibility(View.GONE);
            }

            // position is final, so the listener keeps the row it was bound for; the listener is
            // replaced each time the row is bound again.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color=list.get(position).getColour_name();
                    // Redraws the rows so the check moves to the tapped color before the screen
                    // finishes.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ColorModel(color));
                    finishWithAnim();
                }
            });

            return convertView;
        }
    }
}
