/*
 * Hosts the main screen: four bottom buttons switch between lazily created fragments inside
 * R.id.main_content. On start, initData shows the home fragment, wires the buttons and sends the
 * rest/sys/initd request. getData uses the response to maybe show an ad dialog and an update
 * dialog, then hands the buy count and image to buyCountListener. Updating works as in the
 * settings screen: permission code 101, a DownloadManager download, then a completion receiver
 * that opens the installer once signatures match.
 */
package com.example.yunfangcar.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.Adapter.updateAdapter;
import com.example.yunfangcar.Model.InitModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.Homebtn;
import com.example.yunfangcar.View.NewYearDialog;
import com.example.yunfangcar.View.updateDialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.frament.find_fragment;
import com.example.yunfangcar.frament.home_fragment;
import com.example.yunfangcar.frament.mine_fragment;
import com.example.yunfangcar.frament.usecar_fragment;
import com.example.yunfangcar.imp.BuyCountListener;
import com.example.yunfangcar.util.ActiivtyUtils;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.FragmentUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends HomeBaseActivity{
	/**
	 * Fragment currently shown, passed as the "from" side of each switch and replaced by
	 * FragmentUtils' return value.
	 */
	private Fragment mCurrentFragment;
	private Homebtn menu,usecar,find,mine;
	private String apkurl;//apk包下载地址
	private String id;
	private home_fragment home_fragment;
	private usecar_fragment usecar_fragment;
	private find_fragment find_fragment;
	private mine_fragment mine_fragment;
	/**
	 * Must be set through setBuyCountListener before getData runs, since getData calls it without
	 * a null check.
	 */
	private BuyCountListener buyCountListener;
	private File file;
	private Notification notify;
	private String pageType;
	/**
	 * Id of the queued download; the receiver only acts on a completion with this id.
	 */
	private long myDownloadReference;
	private File updateFile;
	/**
	 * 注册广播
     */
	IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

	/**
	 * Receives completion broadcasts for all downloads and acts only on this activity's latest
	 * one.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//ID为下载请求ID
			long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Opens the package installer only for the matching id and a file whose package name
			// and signatures equal the installed app's.
			if (myDownloadReference == reference && hasSameSignature(updateFile)) {
				//具体下载完成的操作。。。。。。。
				Intent mIntent= new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setDataAndType(Uri.fromFile(updateFile),"application/vnd.android.package-archive");
				startActivity(mIntent);
			}
		}
	};

	/**
	 * Returns false for a missing file, an unparsable archive, a different package name, or a
	 * signature array that differs in content or order.
	 */
	private boolean hasSameSignature(File apk) {
		if (apk == null || !apk.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override
	protected void initData() {
		//第一次进入
		if (home_fragment == null)
			home_fragment = new home_fragment();
		// On first entry mCurrentFragment is still null, so this only shows the home fragment.
		switchFragment(mCurrentFragment, home_fragment);
		initview();
		initHome();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);//注册广播
	}
	public void setBuyCountListener(BuyCountListener buyCountListener){
		this.buyCountListener=buyCountListener;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);//取消广播
	}
	/**
	 * 首页初始化
	 */
	private void initHome() {
		// The activity is passed as both listeners; the response body is handled in getData.
		StringRequest stringrequest = new StringRequest(constant.path + "rest/sys/initd",this,this);
		mQueue.add(stringrequest);
	}

	/**
	 * 下载更新包
	 */
	private void doUpdate(String downloadUrl){
		Log.e("dododo", downloadUrl);
		String serviceString = Context.DOWNLOAD_SERVICE;//得到系统的下载服务
		DownloadManager downloadManager = (DownloadManager) getSystemService(serviceString);//获取下载管理器
		Uri uri = Uri.parse(downloadUrl);//下载路径
		DownloadManager.Request request = new DownloadManager.Request(uri);//new一个下载请求；
		// Downloads only over Wi-Fi.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//指定下载使用的网络类型；
		request.setTitle("云返汽车");//通知栏标题；
		File file = new File(constant.DOWNLOAD_PATH);//得到下载文件保存的路径表示；
		Common_util.deleteFile(file);// 下载前清空目录下文件
		Log.e("Environment",Environment.getExternalStorageDirectory().getAbsolutePath());
		// The file the receiver later checks and hands to the installer.
		updateFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yunFangCar/", "yunFanCar.apk");
		request.setDestinationUri(Uri.fromFile(updateFile));
		// Overwrites any earlier id, so only the most recent download leads to installation.
		myDownloadReference = downloadManager.enqueue(request);//将该下载请求放入请求队列，并得到一个下载ID；
	}

	/**
	 * 	初始化控件
	 */
	private void initview() {
		menu = (Homebtn) findViewById(R.id.menu_home);
		usecar = (Homebtn) findViewById(R.id.menu_usecar);
		find = (Homebtn) findViewById(R.id.menu_find);
		mine = (Homebtn) findViewById(R.id.menu_mine);
		menu.setChecked(true);
		Listener lisener = new Listener();
		menu.setOnClickListener(lisener);
		usecar.setOnClickListener(lisener);
		find.setOnClickListener(lisener);
		mine.setOnClickListener(lisener);
		mine.setOnClickListener(lisener);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param from
	 * @param to
	 */
	public void switchFragment(Fragment from, Fragment to) {
		// Keeps whatever fragment FragmentUtils reports as shown, so the next switch starts from
		// it.
		mCurrentFragment = FragmentUtils.switchFragment(from, to,
				R.id.main_content, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so no menu content appears.
		return true;
	}


	/**
	 * 重写返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean result = false;
		// Before initview has found the buttons, key handling falls back to the default.
		if (menu == null)
			return super.onKeyDown(keyCode, keyEvent);

		// Back from another tab clicks the home button. With the home tab checked but another
		// fragment showing, it switches to home. With home visible, it exits the app. Each Back
		// case returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu.isChecked()) {
				if (home_fragment.isVisible())
					ActiivtyUtils.AppExit(this);
				else
					switchFragment(mCurrentFragment, home_fragment);
			}
			else
				menu.performClick();
		} else
			result = super.onKeyDown(keyCode, keyEvent);

		return result;
	}

	/**
	 * 对首页界面的点击事件
	 * 
	 */
	private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each case creates its fragment the first time and reuses it afterwards.
			switch (v.getId()) {
			case R.id.menu_home:
				//切换到首页
				if (home_fragment == null)
					home_fragment = new home_fragment();
				switchFragment(mCurrentFragment, home_fragment);
				break;
			case R.id.menu_usecar:
				if (usecar_fragment == null)
					usecar_fragment = new usecar_fragment();
				switchFragment(mCurrentFragment, usecar_fragment);
				break;
			case R.id.menu_find:
				if (find_fragment == null)
					find_fragment = new find_fragment();
				switchFragment(mCurrentFragment, find_fragment);
				break;
			case R.id.menu_mine:
				if (mine_fragment == null)
					mine_fragment = new mine_fragment();
				switchFragment(mCurrentFragment, mine_fragment);
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void getData(String json,Gson gson) {
		InitModel initModel = gson.fromJson(json, InitModel.class);
		// An ads_state of "0" constructs a NewYearDialog with the ad data.
		if(initModel.getResponseBody().getAds_state().equals("0")){
			new NewYearDialog(this, initModel.getResponseBody().getInitd_ads());
		}
		Log.e("initModel", initModel.toString());
		// Same version check as the settings screen: any string difference from the version code
		// offers the update.
		if(!(initModel.getResponseBody().getApk_version().equals(String.valueOf(Common_util.getVersionCode(this))))) {
			final updateDialog dialog = new updateDialog(this);
			apkurl = initModel.getResponseBody().getApkurl();
			// Here the rows come from getLogsList rather than from splitting a string.
			updateAdapter adapter = new updateAdapter(this, initModel.getResponseBody().getLogsList());
			dialog.setAdapter(adapter);
			dialog.setRightBtnListener("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
					} else {
						doUpdate(apkurl);
					}
				}
			});
			dialog.setLeftBtnListener("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		// Runs whether or not the update dialog was shown.
		buyCountListener.getBuyCount(initModel.getResponseBody().getBuyCar_count(),initModel.getResponseBody().getInitd_img());
	}

	@Override
	protected int setId() {
		return R.layout.activity_main;
	}

	/**
	 * 	处理授权
     */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 100 starts a call intent, and only after CALL_PHONE is confirmed again. Code 101
		// resumes the pending update download.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
				// 开启系统拨号器
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(intent);
				}
			}else{
				Toast.makeText(this,"权限拒绝",Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == 101) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doUpdate(apkurl);
			}
		}
	}
}
