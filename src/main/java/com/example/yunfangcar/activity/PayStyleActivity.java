/*
 * Shows the purchase methods passed in by the caller as a single-choice list and reports the one
 * the user picks. initData reads the "payStyleList" and "payStyle" extras, wires the back button
 * and binds payStyleAdapter, which ticks the row whose buy_way equals the current Paystyle.
 * Tapping a row stores its buy_way in Paystyle, posts it as a PayStyleModel on the default
 * EventBus and closes the screen, so the choice reaches the caller through EventBus rather than an
 * activity result.
 */
package com.example.yunfangcar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.PayStyleModel;
import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购车方式
 */
public class PayStyleActivity extends BaseActivity {

    /**
     * Buy way currently ticked in the list; starts as the "payStyle" extra and is replaced by the
     * tapped row's buy_way just before it is posted.
     */
    private String Paystyle;
    private List<SalesModel.responseBody.buyModelList> buyModelList;

    private void initView() {

    }

    @Override
    protected void initData() {
        // The list must be set before the adapter is attached, because getCount reads its size as
        // soon as the ListView lays out.
        buyModelList = (List<SalesModel.responseBody.buyModelList>) getIntent().getSerializableExtra("payStyleList");
        Paystyle = getIntent().getStringExtra("payStyle");
        TextView title = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.back);
        title.setText("购车方式");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        ListView pay_style = (ListView) findViewById(R.id.car_color_listview);
        payStyleAdapter payStyleAdapter = new payStyleAdapter(this);
        pay_style.setAdapter(payStyleAdapter);

    }

    /**
     * Nothing to parse here, because initData queues no request.
     */
    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_pay_style;
    }

    public class payStyleAdapter extends BaseAdapter {
        private Context context;
        private int flag = 0;

        public payStyleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One row for each entry of the "payStyleList" extra.
            return buyModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return buyModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text, the tick and the click listener are all set again on
            // every call; otherwise a reused row would keep the previous row's text, tick or
            // captured position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pay_style_item, null);
            }
            TextView payStyle = (TextView) convertView.findViewById(R.id.order_payStyle);
            final ImageView payStyle_im = (ImageView) convertView.findViewById(R.id.pay_style_sec);
            payStyle.setText(buyModelList.get(position).getBuy_way());
            // For example, if Paystyle equals the buy_way of row 1, only row 1 shows pay_style_sec
            // and every other row hides it with GONE.
            if (Paystyle.equals(buyModelList.get(position).getBuy_way()) ) {
                payStyle_im.setVisibility(View.VISIBLE);
            } else {
                payStyle_im.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paystyle = buyModelList.get(position).getBuy_way();
                    notifyDataSetChanged();
                    // Posting before finishing hands the choice to any subscriber registered for
                    // PayStyleModel; notifyDataSetChanged only redraws the tick first.
                    EventBus.getDefault().post(new PayStyleModel(Paystyle));
                    finishWithAnim();
                }
            });
            return convertView;
        }
    }
}
