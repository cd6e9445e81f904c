/*
 * Shows a web page inside a pull-to-refresh WebView, taking the address from the "url" extra and
 * the heading from the "title" extra. Pulling down reloads the current page. JavaScript, the app
 * cache and DOM storage are enabled. Back first steps through the WebView's history and leaves the
 * screen only when none remains.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class WebViewActivity extends BaseActivity {

	private PullToRefreshWebView webView;
	private WebView baseWebview;
	private TextView tvFan;
	private ImageView web_back_btn,web_user_btn;
	private TextView web_title;
	private ImageButton btnRefresh, btnNotice;
	private Button btnClose;
	private View web_line;
	private boolean reTitle;
	private RelativeLayout llFooder;
	private String redrict;
	/**
	 * Last URL a page started loading, updated in onPageStarted.
	 */
	private String loadUrl;
	/**
	 * Its callback returns false for every message, so it handles nothing itself.
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	@Override
	protected void initData() {
        Intent intent=getIntent();
        String url=intent.getStringExtra("url");
		// Reads the "name" extra and discards it.
		intent.getStringExtra("name");
		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		webView = (PullToRefreshWebView) findViewById(R.id.web_view);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finishWithAnim();
			}
		});
		ILoadingLayout startLabels = webView.getLoadingLayoutProxy();
		startLabels.setPullLabel("下拉加载更多");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载...");// 刷新时
		startLabels.setReleaseLabel("下拉加载更多");// 下来达到一定距离时，显示的提示

		webView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {

				// Reloads whatever page the WebView currently shows, not necessarily the first
				// URL.
				refreshView.getRefreshableView().reload();

			}
		});

		baseWebview = webView.getRefreshableView();
		baseWebview.getSettings().setJavaScriptEnabled(true);
		baseWebview.getSettings().setAppCacheEnabled(true);// 开启app缓存
		baseWebview.getSettings().setDomStorageEnabled(true);// 开启DOM存储
		baseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Defers to the default, so link clicks stay inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
				Log.e("onPageStarted", url);
				loadUrl = url;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// HTML-escaped ampersands become plain "&" so query parameters arrive intact. For example,
		// "a?x=1&amp;y=2" becomes "a?x=1&y=2". The url extra must not be null.
		redrict = url.replaceAll("&amp;","&");
		baseWebview.loadUrl(redrict);

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first down event of Back, so a held key does not keep stepping back. It
		// consumes the event, so onKeyDown does not step back a second time.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0 && baseWebview.canGoBack()) { // 按下的如果是BACK，同时没有重复
			baseWebview.goBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)  {
		boolean result = false;
		// Back events that dispatchKeyEvent passes on land here. While history remains, the
		// WebView steps back; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && baseWebview.canGoBack()) {
			baseWebview.goBack();
			result = true;
        } else {
			result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

	/**
	 * No request is made from this screen, so there is nothing to parse.
	 */
	@Override
	protected void getData(String json,Gson gson) {

	}

	@Override
	protected int setId() {
		return R.layout.activity_webview;
	}

}
