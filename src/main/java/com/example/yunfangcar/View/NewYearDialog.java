/*
 * Promotional dialog that appears only once its image has loaded: the constructor starts the load
 * and calls show from the completion callback, so a failed load leaves it hidden. Its back control
 * closes it, and its main button closes it and opens the car selection screen.
 */
package com.example.yunfangcar.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NewYearDialog extends Dialog implements View.OnClickListener {

    private Activity context;

    public NewYearDialog(Activity context, String imgUrl) {
        super(context, R.style.Transparent);
        this.context = context;
        setContentView(R.layout.activity_new_year);
        // Touches outside do not close it, which leaves the two buttons as the on-screen ways out.
        setCanceledOnTouchOutside(false);
        ImageView img = (ImageView) findViewById(R.id.new_year_img);
        View btn = findViewById(R.id.new_year_btn);
        btn.setOnClickListener(this);
        findViewById(R.id.new_year_back).setOnClickListener(this);
        // Null display options make the loader use its default options, and the progress listener
        // ignores updates.
        ImageLoader.getInstance().displayImage(imgUrl,
                img, null, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        show();
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_year_back:
                dismiss();
                break;
            case R.id.new_year_btn:
                dismiss();
                // An Activity is needed here, not any Context, because the transition override
                // below is an Activity method and the screen is started from it directly.
                Intent intent = new Intent(context, SelectCarActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.anim, R.anim.no_anim);
                break;
            default:
                break;
        }
    }
}
