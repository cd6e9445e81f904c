/*
 * Shows the logged-in user's portrait, nickname, signature and sex, and edits them in place on the
 * user object that UserInfoUtil returns. Row clicks open a sex dialog, a photo dialog, or nickname
 * and signature screens started for a result. Each callback or result writes one field, then
 * showUser redraws all four views from that object.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.LoginModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.SexDialog;
import com.example.yunfangcar.View.UploadImgDialog;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人信息:头像、昵称、签名和性别,修改后保存在UserInfoUtil持有的登录用户中(我的页面据此显示)
 */
public class UserInfoActivity extends BaseActivity implements SexDialog.SexCallback, UploadImgDialog.UploadImgCallback {
    /**
     * These request codes are passed when starting screens, but onActivityResult matches nickname
     * and signature by result codes 4 and 5.
     */
    private static final int REQUEST_NICK = 1;
    private static final int REQUEST_SIGN = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int REQUEST_SELECT_PHOTO = 4;
    private ImageView portrait;
    private TextView nick;
    private TextView sign;
    private TextView sex;
    /**
     * Held so TakePhoto and SelectPhoto can dismiss it; it is set when the portrait row is
     * clicked, before those callbacks can come.
     */
    private UploadImgDialog uploadImgDialog;

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        findViewById(R.id.back).setOnClickListener(this);
        portrait = (ImageView) findViewById(R.id.userinfo_portrait);
        nick = (TextView) findViewById(R.id.userinfo_nick);
        sign = (TextView) findViewById(R.id.userinfo_sign);
        sex = (TextView) findViewById(R.id.userinfo_sex);
        findViewById(R.id.userinfo_portrait_layout).setOnClickListener(this);
        findViewById(R.id.userinfo_nick_layout).setOnClickListener(this);
        findViewById(R.id.userinfo_sign_layout).setOnClickListener(this);
        findViewById(R.id.userinfo_sex_layout).setOnClickListener(this);
        showUser();
    }

    /**
     * 显示登录用户的信息
     */
    private void showUser() {
        // Reads the shared user each time, so fields changed elsewhere show as well.
        LoginModel.responseBody user = UserInfoUtil.getInstance().getResponseBody();
        ImageLoader.getInstance().displayImage(user.getPortrait(), portrait, MyApplication.options);
        nick.setText(user.getUser_name());
        sign.setText(user.getSignature());
        sex.setText(user.getSex());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_portrait_layout:
                // A new dialog is made on each click and replaces the field.
                uploadImgDialog = new UploadImgDialog(this);
                uploadImgDialog.setUploadImgCallback(this);
                uploadImgDialog.show();
                break;
            case R.id.userinfo_nick_layout:
                intent.setClass(this, SetNickActivity.class);
                startActivityForResult(intent, REQUEST_NICK);
                // Called right after starting the screen so the enter animation applies to it.
                overridePendingTransition(R.anim.anim, R.anim.no_anim);
                break;
            case R.id.userinfo_sign_layout:
                intent.setClass(this, SetSignActivity.class);
                startActivityForResult(intent, REQUEST_SIGN);
                overridePendingTransition(R.anim.anim, R.anim.no_anim);
                break;
            case R.id.userinfo_sex_layout:
                SexDialog sexDialog = new SexDialog(this);
                sexDialog.setSexCallback(this);
                sexDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void Man() {
        UserInfoUtil.getInstance().getResponseBody().setSex("男");
        showUser();
    }

    @Override
    public void Woman() {
        UserInfoUtil.getInstance().getResponseBody().setSex("女");
        showUser();
    }

    @Override
    public void TakePhoto() {
        uploadImgDialog.dismiss();
        // Without an output file, the camera returns only a small bitmap in the "data" extra,
        // which onActivityResult handles.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    @Override
    public void SelectPhoto() {
        uploadImgDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, e.g. a cancelled pick, leaves the user unchanged and skips the redraw.
        if (data == null) {
            return;
        }
        LoginModel.responseBody user = UserInfoUtil.getInstance().getResponseBody();
        // Result codes are checked before request codes, so a result of 4 or 5 from any request is
        // read as a nickname or a signature.
        if (resultCode == 4) {
            user.setUser_name(data.getStringExtra("nickName"));
        } else if (resultCode == 5) {
            user.setSignature(data.getStringExtra("sign"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PHOTO && data.getData() != null) {
            // Stores the picked content URI as a string for the image loader.
            user.setPortrait(data.getData().toString());
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO && data.getParcelableExtra("data") != null) {
            // 相机返回的缩略图存为文件,以便图片加载器显示
            Bitmap bitmap = data.getParcelableExtra("data");
            // Each capture writes a new file in app-private storage, named with the current time,
            // e.g. portrait_<millis>.jpg.
            File file = new File(getFilesDir(), "portrait_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                user.setPortrait("file://" + file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Redraws for every non-null result, including results that no branch handled.
        showUser();
    }

    @Override
    protected void getData(String data, Gson gson) {
    }

    @Override
    protected int setId() {
        return R.layout.activity_user_info;
    }
}
