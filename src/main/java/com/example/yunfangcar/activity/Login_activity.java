/*
 * Hosts the login, forgotten-password and register fragments in one frame, R.id.Login_frame. It
 * switches between them by hiding the current fragment and then adding or showing the next one.
 * initData opens the login fragment. The login fragment's setFlag callback picks a target by
 * number. From the login page the back key closes the activity, and from the other pages it
 * returns to login. mCurrentFragment tracks which fragment is on screen, and only the two-argument
 * switchFragment updates it.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.frament.Login_fragment;
import com.example.yunfangcar.frament.forget_fragment;
import com.example.yunfangcar.frament.register_fragment;
import com.google.gson.Gson;

public class Login_activity extends BaseActivity implements Login_fragment.OnFragmentHomeCallback {
    private Login_fragment  login_fragment;                        //登录
    private forget_fragment forget_fragment;                     //忘记密码
    private register_fragment register_fragment;                  //注册
    /**
     * Null until the first switch, which sends the four-argument overload into its first-add
     * branch; afterwards it names the fragment that the next switch will hide.
     */
    private Fragment                             mCurrentFragment;           //当前fragment
    private TextView title;
    @Override
    protected void initData() {
        if (login_fragment == null) {
            login_fragment = new Login_fragment();
        }
        switchFragment(mCurrentFragment, login_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back always returns false, whether it closes the activity or switches to the login page;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the login page, back closes the activity with the close animation; on the
            // forgotten-password or register page it goes back to login instead.
            if (login_fragment.isVisible()) {
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.close);
            } else {
                if (login_fragment == null) {
                    login_fragment = new Login_fragment();
                }
                switchFragment(mCurrentFragment, login_fragment);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


      @Override
    protected int setId() {
        return R.layout.login_activity;
    }

    @Override
    public void setFlag(int flag) {
        // 1 shows login, 2 shows forgotten password and 3 shows register; any other value leaves
        // the screen unchanged. Each fragment is created on first use and then reused, so its
        // state survives later switches.
        switch (flag) {
            case 1:
                if (login_fragment == null) {
                    login_fragment = new Login_fragment();
                }
                switchFragment(mCurrentFragment, login_fragment);
                break;
            case 2:
                if (forget_fragment == null) {
                    forget_fragment = new forget_fragment();
                }
                switchFragment(mCurrentFragment, forget_fragment);
                break;
            case 3:
                if (register_fragment == null) {
                    register_fragment = new register_fragment();
                }
                switchFragment(mCurrentFragment, register_fragment);
                break;
            default:
                break;
        }
    }

    /**
      * 切换
      */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
         // Storing the returned fragment keeps mCurrentFragment in step with the screen, so the
         // next switch hides the right one.
         mCurrentFragment = switchFragment(fromFragment, toFragment, R.id.Login_frame, this);
     }

    /*
       *关闭动画

    */
    public void close() {

        Intent intent = new Intent();
        // Result code 10001, with an empty intent, reaches the activity that started this one
        // through onActivityResult.
        setResult(10001,intent);//设置返回码和返回信息
        finish();

        overridePendingTransition(R.anim.no_anim,R.anim.close);
    }

    public Fragment switchFragment(Fragment fromFragment, Fragment toFragment, int layoutContent, FragmentActivity currentActivity) {

        FragmentManager manager = currentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (fromFragment == null) {
            transaction.add(layoutContent, toFragment).commit();//先就不管有没有add了，添加了再replace
            transaction.replace(layoutContent, toFragment);  //替换

        } else {
            // Leaving login plays the enter animation on the incoming page, and returning to login
            // plays the close animation on the outgoing one. Switches between the
            // forgotten-password and register pages use the default animations.
            if(fromFragment == login_fragment){//显示
                transaction.setCustomAnimations(R.anim.anim,R.anim.no_anim,R.anim.anim,R.anim.no_anim);
            }else if(toFragment == login_fragment){//关闭
                transaction.setCustomAnimations(R.anim.no_anim,R.anim.close,R.anim.no_anim,R.anim.close);
            }
            // Fragments are hidden and never removed, so a target that is already added is only
            // shown again. Each switch is pushed onto the back stack.
            if (!toFragment.isAdded()) {
                transaction.addToBackStack(null);
                transaction.hide(fromFragment).add(layoutContent, toFragment).commit();  //隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.addToBackStack(null);
                transaction.hide(fromFragment).show(toFragment).commit();  //隐藏当前的fragment，显示下一个
            }
        }
        return toFragment;
    }

    @Override
    protected void getData(String result, Gson gson) {

    }


}
