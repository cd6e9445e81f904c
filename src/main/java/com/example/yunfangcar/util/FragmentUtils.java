/*
 * Switches which fragment is visible in a container, using one transaction per switch. The
 * outgoing fragment is hidden rather than removed, and the incoming one is added the first time
 * and only shown after that. The caller keeps the returned fragment and passes it back as from on
 * the next switch.
 */
package com.example.yunfangcar.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 切换Fragment:第一次add,之后hide/show,不销毁被隐藏的Fragment(会回调onHiddenChanged)
 */
public class FragmentUtils {
    /**
     * @param from 当前显示的Fragment,第一次为null
     * @param to   要显示的Fragment
     * @return 切换后当前显示的Fragment(即to)
     */
    public static Fragment switchFragment(Fragment from, Fragment to, int containerId, FragmentActivity activity) {
        // Switching to the fragment already shown does nothing and opens no transaction.
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // isAdded decides between adding and showing, so the same Fragment object can be passed
        // many times without being added twice.
        if (!to.isAdded()) {
            transaction.add(containerId, to);
        } else {
            transaction.show(to);
        }
        // commit schedules the transaction rather than running it at once, and the support library
        // throws if it is called after the activity's state has been saved.
        transaction.commit();
        return to;
    }
}
