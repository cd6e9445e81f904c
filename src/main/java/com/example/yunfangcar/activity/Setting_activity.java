/*
 * Runs the settings screen: onClick routes each row to a web page, the app store, feedback, cache
 * clearing or an update check. The update check sends a request to rest/sys/initd, and getData
 * compares the returned apk_version with the installed version code. On a mismatch it offers a
 * dialog that leads, after the storage permission, to doUpdate, which queues the APK with
 * DownloadManager. The receiver registered in initData then opens the installer for that download.
 * The fields apkurl, myDownloadReference and updateFile carry the state between these steps, so
 * the order of calls matters.
 */
package com.example.yunfangcar.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.yunfangcar.Adapter.updateAdapter;
import com.example.yunfangcar.Model.InitModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.updateDialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.DataCleanManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class Setting_activity extends BaseActivity {
    /**
     * Shows the current cache size; set in initview and refreshed after clearing.
     */
    private TextView size;
    /**
     * Stored by getData so the permission callback can still start the download after the dialog
     * is gone.
     */
    private String apkurl;
    /**
     * Id returned by DownloadManager.enqueue; each new download overwrites it, so only the latest
     * one can trigger the installer.
     */
    private long myDownloadReference;
    private File updateFile;
    private File file;
    /**
     * 注册广播
     */
    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    /**
     * Runs for every completed download on the device, so it must filter by id before acting.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //ID为下载请求ID
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Both checks must pass: the id must match this activity's download, and
            // hasSameSignature must accept the file. Otherwise the completion is ignored.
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
     * Returns true only when the file exists, parses as a package with signatures, has this app's
     * package name, and its signature array equals the installed one. Arrays.equals compares
     * element by element in order, so the same certificates in a different order count as
     * different.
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
        initview();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        registerReceiver(receiver, filter);//注册广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);//取消广播
    }

    private void initview() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.title_text);
        View setting_guide=findViewById(R.id.setting_guide);
        View setting_about=findViewById(R.id.setting_about);
        View setting_score=findViewById(R.id.setting_score);
        View setting_feedback=findViewById(R.id.setting_feedback);
        View setting_clean_data=findViewById(R.id.setting_clean_data);
        View btn_update=findViewById(R.id.feedback_update);
        btn_update.setOnClickListener(this);
        TextView version=(TextView)findViewById(R.id.setting_version);
        setting_guide.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setting_score.setOnClickListener(this);
        setting_clean_data.setOnClickListener(this);
        setting_feedback.setOnClickListener(this);
        title.setText("设置");
        version.setText("V "+getVersion());
        size=(TextView)findViewById(R.id.setting_data_size);
        try {
            // Any failure while measuring the cache is swallowed, so the label keeps its layout
            // text.
            size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
        }
    }
    /**
     * 获取当前程序的版本号
     */
    public String getVersion() {
        // Stays null if the lookup throws, in which case the label reads "V null".
        String version = null;
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        // The about and guide rows both open WebViewActivity, passing a title and a url built on
        // constant.path.
        switch (v.getId()){
            case R.id.back:finishWithAnim();break;
            case R.id.setting_about:
                Intent intent =new Intent();
                intent.putExtra("title", "公司简介");
                intent.putExtra("url",constant.path+ "rest/user/company");
                intent.setClass(this, WebViewActivity.class);
                startWithAnim(intent);break;
            case R.id.setting_guide:
                intent =new Intent();
                String url = constant.path + "rest/user/carguide";
                intent.putExtra("url",url);
                intent.putExtra("title", "购车指南");
                intent.setClass(this, WebViewActivity.class);
                startWithAnim(intent);break;
            case R.id.setting_score:
                try {
                    // The market: scheme is handled by an installed store app. If none can handle
                    // it, ActivityNotFoundException is caught and only logged.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startWithAnim(intent2);
                }
                 catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    }
                break;
            case R.id.setting_feedback:intent=new Intent();intent.setClass(this,FeedBackActivity.class);
                startWithAnim(intent);
                break;
            // Clears the caches and the "history" database, then measures again so the label shows
            // the new size.
            case R.id.setting_clean_data:DataCleanManager.clearAllCache(this);
                DataCleanManager.cleanDatabaseByName(this,"history");
                try {
                    size.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                }
                break;
            case R.id.feedback_update:
                updateApk();
                break;
        }
    }
    private void updateApk() {
        // Sends an empty parameter map; the response arrives in getData.
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+ "rest/sys/initd",this,this,new HashMap());
        mQueue.add(volleyRequest);
    }
    @Override
    protected void getData(String json,Gson gson) {
        InitModel initModel = gson.fromJson(json, InitModel.class);
        // The comparison is of strings, and any difference triggers the dialog, whether the server
        // version is higher or lower. For example, server "12" against version code 12 gives
        // "12".equals("12"), so the toast shows instead.
        if(!(initModel.getResponseBody().getApk_version().equals(String.valueOf(Common_util.getVersionCode(this))))){
            final updateDialog dialog2 = new updateDialog(this);
            apkurl=initModel.getResponseBody().getApkurl();
            // Splits the log on single spaces, one list row per piece: "fix speed" gives two rows.
            String[] updateList=initModel.getResponseBody().getUpdate_logs().split(" ");
            updateAdapter adapter=new updateAdapter(this,updateList);
            dialog2.setAdapter(adapter);
            dialog2.setRightBtnListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    // Without the write permission the request uses code 101, which
                    // onRequestPermissionsResult matches to resume doUpdate.
                    if (ActivityCompat.checkSelfPermission(Setting_activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Setting_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    } else {
                        doUpdate(apkurl);
                    }
                }
            });
            dialog2.setLeftBtnListener("取消",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }else {
            showToast("已是最新版本！");
        }
    }

    @Override
    protected int setId() {
        return R.layout.activity_setting_activity;
    }
    private void doUpdate(String url) {
        Log.e("dododo", url);
        String serviceString = Context.DOWNLOAD_SERVICE;//得到系统的下载服务
        DownloadManager downloadManager = (DownloadManager) getSystemService(serviceString);//获取下载管理器
        Uri uri = Uri.parse(url);//下载路径
        DownloadManager.Request request = new DownloadManager.Request(uri);//new一个下载请求；
        // Restricted to Wi-Fi, so on mobile data the download waits until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//指定下载使用的网络类型；
        request.setTitle("云返汽车");//通知栏标题；
        File file = new File(constant.DOWNLOAD_PATH);//得到下载文件保存的路径表示；
        // Empties constant.DOWNLOAD_PATH before the new file is written.
        Common_util.deleteFile(file);// 下载前清空目录下文件
        // The receiver later verifies and installs this same file.
        updateFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yunFangCar/download/", "yunFanCar.apk");
        request.setDestinationUri(Uri.fromFile(updateFile));
        myDownloadReference = downloadManager.enqueue(request);//将该下载请求放入请求队列，并得到一个下载ID；
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 101 is handled; if the permission is denied, nothing happens.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doUpdate(apkurl);
            }
        }
    }
}
