/*
 * Tracks live activities in one static stack; it can finish all of them or only those of one
 * class.
 */
package com.example.yunfangcar.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 存活的Activity栈:创建时入栈,销毁时出栈
 */
public class ActiivtyUtils {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first entry equal to the activity; an activity that was never added is
        // ignored.
        activityStack.remove(activity);
    }

    /**
     * 当前存活的Activity数量
     */
    public static int ActivitySize() {
        return activityStack.size();
    }

    /**
     * 结束该类的所有Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy so the stack can change during the loop; equals matches the exact
        // class only, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用:结束所有Activity
     */
    public static void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }
}
