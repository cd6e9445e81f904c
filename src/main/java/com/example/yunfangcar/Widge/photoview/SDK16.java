/*
 * Posts a runnable for the next animation frame through View.postOnAnimation.
 */
package com.example.yunfangcar.Widge.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
