/*
 * Closes the hosting activity with a slide-out animation when the description is scrolled to the
 * top and the user drags down more than 200 pixels between touch-down and touch-up.
 */
package com.example.yunfangcar.frament;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

public class DescriptionFragment extends BaseFragment {
    private float oldY;
    @Override
    protected void initData() {
        final ScrollView scrollView = (ScrollView) root.findViewById(R.id.description_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the gesture began so ACTION_UP can measure the drag
                        // distance.
                        oldY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        View view = scrollView.getChildAt(0);
                        // The close check only runs when the scroll view has a child.
                        if (view != null) {
                            //已在顶部且向下滑动超过200时关闭界面
                            if (scrollView.getScrollY() == 0 && event.getY() - oldY >200) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.no_anim,R.anim.activity_out);
                            }
                        }
                        break;
                }
                // Returning false leaves the touch to the ScrollView, so normal scrolling still
                // works.
                return false;
            }
        });
    }

    @Override
    protected void getData(String s, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.fragment_description;
    }
}
