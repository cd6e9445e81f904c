/*
 * Groups static helpers: Base64 reply decoding, saving the screen width and version code, clearing
 * a directory, calling the service line, checking mobile numbers, dp-to-px conversion, and finding
 * the device's last known location. getlocation delivers its result through a locationListener
 * before it returns.
 */
package com.example.yunfangcar.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;

import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.imp.locationListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具:解码、版本号、拨打客服电话、手机号校验、定位等
 */
public class Common_util {
    /**
     * 客服热线
     */
    private static final String SERVICE_TEL = "4001234567";

    /**
     * 解密服务器返回的内容:回复体是UTF-8 JSON的Base64编码
     */
    public static String decode(String s) {
        // Base64.DEFAULT accepts line breaks; input that is not valid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(s, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /**
     * 版本号初始化:记录屏幕宽度(每个POST都会带上)和当前版本号(MainActivity据此决定是否进入引导页)
     */
    public static void doVersion(Activity activity) {
        UserInfoUtil.getInstance().setScreem_width(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels));
        SharedPreferences.Editor editor = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putInt("version", getVersionCode(activity));
        // commit writes the preference synchronously, before this method returns.
        editor.commit();
    }

    /**
     * 获取当前程序的versionCode,读取失败时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清空目录下的文件(目录不存在时创建它,下载文件要存放在其中)
     */
    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subdirectories are emptied first so that the delete below can remove them.
                    deleteFile(f);
                }
                f.delete();
            }
        }
        // Runs after the loop, so the directory exists afterwards even when listFiles returned
        // null.
        file.mkdirs();
    }

    /**
     * 拨打客服电话
     */
    public static void call(Activity activity) {
        callPhone(activity);
    }

    /**
     * 拨打客服电话;没有CALL_PHONE权限时先申请,授权结果在onRequestPermissionsResult(100)中处理
     */
    public static void callPhone(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, no call is placed now; the caller must call again
            // after the grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, constant.REQUEST_PERMISSION_CALL);
        } else {
            // ACTION_CALL dials right away without a dialer confirmation, which is why it needs
            // CALL_PHONE.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE_TEL)));
        }
    }

    /**
     * 是否为大陆手机号:1开头,第二位3-9,共11位数字
     */
    public static boolean isMobileNUM(String mobile) {
        // Null returns false; e.g. "13812345678" matches, and "12812345678" fails on its second
        // digit.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 to round, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which casts to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 定位:取设备最近一次的位置。isCity为true时返回城市名(去掉"市"),为false时返回"纬度,经度";
     * 没有位置或城市名时回调onfail
     */
    public static void getlocation(Activity activity, locationListener listener, boolean isCity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Only enabled providers are asked, and the fix with the newest time wins.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // A missing location permission leaves location null, which ends in onfail.
            e.printStackTrace();
        }
        if (location == null) {
            listener.onfail();
            return;
        }
        if (!isCity) {
            listener.onsuccess(location.getLatitude() + "," + location.getLongitude());
            return;
        }
        try {
            // Geocoder does a blocking lookup and asks for at most one address.
            List<Address> addresses = new Geocoder(activity, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                String city = addresses.get(0).getLocality();
                // Strips one trailing 市, e.g. "杭州市" becomes "杭州".
                listener.onsuccess(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when no address or locality came back, or when the lookup threw IOException.
        listener.onfail();
    }
}
