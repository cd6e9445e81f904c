/*
 * Shows three colored guide pages in a ViewPager and reveals a start button only on the last page;
 * tapping it opens SplashActivity and closes this screen.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

/**
 * 首次进入的引导页,最后一页的按钮进入首页
 */
public class GuideActivity extends BaseActivity {
    /**
     * pages and colors are read by the same position, so both must keep the same length.
     */
    private static final String[] pages = {"选车", "下单", "提车"};
    private static final int[] colors = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};
    private View start;

    @Override
    protected void initData() {
        start = findViewById(R.id.guide_start);
        start.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a centered text view on its page color; it is added to the
                // container and returned as the key that isViewFromObject compares against.
                TextView page = new TextView(GuideActivity.this);
                page.setText(pages[position]);
                page.setTextSize(32);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(colors[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page view the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs only when the page changes; with three pages the button shows at index 2
                // and hides elsewhere.
                start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            startActivity(new Intent(this, SplashActivity.class));
            // Finishing keeps the guide out of the back stack.
            finish();
        }
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_guide;
    }
}
