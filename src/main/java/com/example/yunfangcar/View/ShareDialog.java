/*
 * Bottom share sheet that sends a page link to WeChat chat, WeChat timeline, QQ or QZone. A tap
 * goes through shareRequest, which first asks the server for the car's share title and image
 * unless the dialog is in message mode or already has share text. ShareType then routes the chosen
 * code to the WeChat or QQ path. The WeChat path loads the icon as a bitmap and builds the message
 * in myHandler, while the QQ path passes the icon URL straight to the Tencent SDK. shareContent
 * and shareIcon are shared by both paths and may be replaced by the server reply.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.SaleShareModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.activity.BaseActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private BaseActivity activity;
	private String url;
	private IWXAPI api;
	private Tencent mTencent;
	private String carid;
	private String modelId;
	private Bitmap shareImage;
	private myHandler myHandler;
	private int shareModel;
	private String shareContent;
	private String shareIcon;
	private int DETAILSHARE = 1;
	private int SALESHARE = 2;
	private int MSGSHARE =3;
	/**
	 * The context must be a BaseActivity because it is cast to one, and its progress indicator,
	 * request queue and toasts are used later.
	 */
	public ShareDialog(Context context, IWXAPI api, Tencent tencent, String carId, String model_id, int shareModel,String url,String shareContent,String shareIcon){
		super(context, R.style.dialog);
		activity = (BaseActivity) context;
		myHandler = new myHandler();
		this.api = api;
		mTencent = tencent;
		carid = carId;
		modelId = model_id;
		this.shareModel = shareModel;
		this.url=url;
		this.shareContent=shareContent;
		this.shareIcon=shareIcon;
		setContentView(R.layout.sale_share);
		WindowManager.LayoutParams lay = getWindow().getAttributes();
        setParams(lay);
        ImageView wx_share = (ImageView) findViewById(R.id.sale_wx_share);
        ImageView wx_share_frend = (ImageView) findViewById(R.id.sale_wxfrend_share);
        ImageView qq_share = (ImageView) findViewById(R.id.sale_qq_share);
        ImageView qq_zone = (ImageView) findViewById(R.id.sale_zone_share);
        TextView dimiss = (TextView)findViewById(R.id.sale_share_dismiss);
        wx_share.setOnClickListener(this);
        wx_share_frend.setOnClickListener(this);
        qq_share.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        dimiss.setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
    }

	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect= new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.width = dm.widthPixels;
	}
	@Override
    public void onClick(View v) {
        // Each button maps to a share code: 0 for WeChat chat, 1 for WeChat timeline, 3 for QQ and
        // 2 for QZone; ShareType interprets the codes.
        switch (v.getId()) {
            case R.id.sale_wx_share:
					shareRequest(0);

				break;

			case R.id.sale_wxfrend_share:
				shareRequest(1);
				break;

			case R.id.sale_qq_share:
				shareRequest(3);
				break;

			case R.id.sale_zone_share:
				shareRequest(2);
				break;

				case R.id.sale_share_dismiss:
					dismiss();
        }
    }

	/**
	 * Code 2 calls share(1), which adds the QZone flag, and code 3 calls share(0) for a plain QQ
	 * share; codes outside 0 to 3 do nothing.
	 */
	private void ShareType(int flag) {

		switch (flag) {
            case 0:
					shareToWeChat(0);
                break;

			case 1:
				shareToWeChat(1);
                break;

            case 2:
				share(1);
                break;

            case 3:
				share(0);
                break;

        }
	}

	private void shareToWeChat(final int flag) {
		// The icon is fetched at a 128 by 128 target size for the WeChat thumbnail; if loading
		// fails or is cancelled, nothing is sent.
		ImageLoader.getInstance().loadImage(shareIcon, new ImageSize(128, 128), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imgurl, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				shareImage = bitmap;
				Message message = new Message();
				message.what = flag;
				// handleMessage is called directly rather than posted, so the message is built and
				// sent inside this callback.
				myHandler.handleMessage(message);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
	}


	private void shareRequest(final int type) {
		// Message-mode shares skip the server lookup and use the text and icon given at
		// construction.
		if (shareModel==MSGSHARE){
			ShareType(type);
		}else{

		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("model_id", modelId);
		// Empty share text triggers the lookup. Once a reply fills shareContent, later taps on
		// this dialog share at once without another request.
		if (TextUtils.isEmpty(shareContent)) {
			activity.showProgress();
			VolleyRequest stringrequest = new VolleyRequest(constant.path + "rest/car/carShareTitle", new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					activity.pd.dismiss();
					// The raw body goes through Common_util.decode before any JSON parsing.
					String res = Common_util.decode(s);
					Log.e("queryShareInfo", res);
					Gson gson = new Gson();
					BaseModel baseModel = gson.fromJson(res, BaseModel.class);
					// An is value of "0" selects the success shape, whose car title and list image
					// replace the share text and icon before the share goes ahead.
					if (baseModel.getIs().equals("0")) {
						SaleShareModel shareModel = gson.fromJson(res, SaleShareModel.class);
						shareContent = shareModel.getResponseBody().getCarTitle();
						shareIcon = shareModel.getResponseBody().getList_img();
						ShareType(type);
					} else {
						// Any other value is parsed as an error reply, its first message is shown
						// as a toast, and no share is made.
						BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
						activity.showToast(baseErrowModel.getResponseBody().get(0));
					}
				}
			}, new Response.ErrorListener() {
				// Network errors close the spinner and are logged, and no share is made.
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					activity.pd.dismiss();
					Log.e("volleyError", volleyError.toString());

				}
			}, hashMap);
			activity.mQueue.add(stringrequest);
		} else {
			ShareType(type);
		}
		}
	}

	/**
	 * Builds a QQ share with the page URL, the icon URL and the share text as summary; type 1 adds
	 * the flag that opens QZone automatically.
	 */
	public void share(int type) {
		Bundle bundle = new Bundle();
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, "云返汽车");
		bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareIcon);
		Log.e("shareIcon",shareIcon+"  "+shareContent+"  "+url);
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "云返汽车");
		if (type == 1) {
			bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}


		// A successful share only shows a toast and leaves the dialog open, while an error or a
		// cancel closes it.
		mTencent.shareToQQ(activity, bundle, new IUiListener() {
			@Override
			public void onComplete(Object o) {
				activity.showToast("分享成功");
			}

			@Override
			public void onError(UiError uiError) {
				activity.showToast(uiError.errorMessage);
				dismiss();
			}

			@Override
			public void onCancel() {
				dismiss();
			}
		});
	}

	/**
	 * Assembles the WeChat webpage message from url, shareContent and the loaded thumbnail, so
	 * shareToWeChat must have stored shareImage first.
	 */
	private class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl=url;
			WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
			wxMediaMessage.description = shareContent;
			wxMediaMessage.setThumbImage(shareImage);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			switch (msg.what) {
                // Code 0 sends to a chat with a fixed title and code 1 sends to the timeline with
                // the share text as title; other codes send nothing.
                case 0:
					wxMediaMessage.title = "云返汽车";
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    break;

                case 1:
					wxMediaMessage.title =shareContent;
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                    break;

            }

		}
	}
}
