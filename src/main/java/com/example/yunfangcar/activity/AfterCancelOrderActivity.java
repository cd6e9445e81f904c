/*
 * Shows the details of a cancelled order and lets the user return to that car's detail page to
 * order again. initData requests the order by id, and BaseActivity.onResponse passes a successful
 * reply to getData. getData fills the views, hands PayForOrderActivity to
 * ActiivtyUtils.finishActivity and stores the car id, which the resubmit button's onClick later
 * sends to CarDetailActivity.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunfangcar.Model.CancelOrderModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.ActiivtyUtils;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class AfterCancelOrderActivity extends BaseActivity{

	/**
	 * Set only at the end of getData. The resubmit button gets its listener in the same call, so
	 * onClick cannot run before a reply has arrived.
	 */
	private String carId;

	@Override
	protected void initData() {
		String orderId = getIntent().getStringExtra("orderId");
		showProgress();
		HashMap<String,String> params =new HashMap<>();
		params.put("order_id",orderId);
		// token_id is added only when a response body for the current user exists; otherwise the
		// request carries the order id alone.
		if (UserInfoUtil.getInstance().getResponseBody()!=null){
			params.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
		}
		VolleyRequest request = new VolleyRequest(constant.path + "rest/order/showCancelOrder",this,this,params);
		mQueue.add(request);
	}

	/**
	 * Replaces BaseActivity's back handling. The back view gets its own listener in getData, so
	 * only the resubmit button reaches this handler.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("carId",carId);
		intent.setClass(AfterCancelOrderActivity.this,CarDetailActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim,R.anim.no_anim);
		finish();

	}

	@Override
	protected void getData(String data, Gson gson) {
		CancelOrderModel cancelOrderModel = gson.fromJson(data,CancelOrderModel.class);
		CancelOrderModel.responseBody model = cancelOrderModel.getResponseBody();
		ActiivtyUtils.finishActivity(PayForOrderActivity.class);
		TextView title = (TextView) findViewById(R.id.title_text);
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim,R.anim.no_anim);
			}
		});
		title.setText("重新提交订单");
		TextView orderNum = (TextView) findViewById(R.id.order_num);
		TextView prise = (TextView) findViewById(R.id.after_price);
		TextView color = (TextView) findViewById(R.id.after_color);
		TextView way = (TextView) findViewById(R.id.after_way);
		TextView buycity = (TextView) findViewById(R.id.after_buycity);
		TextView licenseCity = (TextView) findViewById(R.id.after_licenseCity);
		TextView mobile = (TextView) findViewById(R.id.after_mobile);
		TextView cancel_time = (TextView) findViewById(R.id.cancel_time);
		TextView cancel_submit = (TextView) findViewById(R.id.cancel_submit_time);
		ImageView img = (ImageView) findViewById(R.id.after_img);
		ImageView resubmit = (ImageView) findViewById(R.id.resubmit_order);
		TextView after_name = (TextView) findViewById(R.id.after_carname);
		resubmit.setOnClickListener(this);
		orderNum.setText("订单编号    "+model.getOrder_id());
		// The price is shown with the suffix 万 appended, so 12.5 becomes 12.5万.
		prise.setText(model.getApare_price()+"万");
		color.setText(model.getCar_colour());
		buycity.setText(model.getBuy_city());
		licenseCity.setText(model.getLicence_city());
		mobile.setText(model.getMobile());
		// Joins style year, 款, brand, car and model names with no separators; for example, style
		// year 2016 starts the text with 2016款.
		after_name.setText(model.getStyle_year()+"款"+model.getBrand_name()+model.getCar_name()+model.getModel_name());
		cancel_time.setText(model.getCancel_order_time());
		cancel_submit.setText(model.getOrder_time());
		way.setText(model.getBuy_way());
		ImageLoader.getInstance().displayImage(model.getOrder_img(),img, ((MyApplication) getApplicationContext()).options,null,null);
		carId = model.getCar_id();
	}

	@Override
	protected int setId() {
		return R.layout.activity_after_cancel_order;
	}
}
