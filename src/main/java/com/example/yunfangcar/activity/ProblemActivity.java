/*
 * Loads the common-questions page from the server and lists its question titles. initData queues a
 * request to "rest/news/problem" with no parameters; getData parses the reply into a ProblemModel,
 * fills problemList, binds ProblemAdapter and shows an advert image. Tapping a title opens
 * WebViewActivity on that question's detail URL.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.ProblemModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ProblemActivity extends BaseActivity {

    /**
     * Null until getData runs; ProblemAdapter reads it, which is why the adapter is only created
     * after it is assigned.
     */
    private List<ProblemModel.responseBody.problemList> problemList;

    @Override
    protected void initData() {
        TextView title = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title.setText("常见问题");
        // The activity itself is passed as both the response and the error listener of this
        // request, with an empty parameter map.
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/news/problem", this, this, new HashMap<String, String>());
        mQueue.add(volleyRequest);
    }

    @Override
    protected void getData(String result, Gson gson) {
        ProblemModel problemModel = gson.fromJson(result, ProblemModel.class);
        ListView listView = (ListView) findViewById(R.id.problem_lv);
        ImageView problem_im = (ImageView) findViewById(R.id.problem_im);
        // Assigned before setAdapter so that getCount sees the list on the first layout.
        problemList = problemModel.getResponseBody().getProblemList();
        listView.setAdapter(new ProblemAdapter());
        ImageLoader instance = ImageLoader.getInstance();
        // Only the first advert image is shown. An empty advList shows none.
        if (!problemModel.getResponseBody().getAdvList().isEmpty()) {
            String img_path = problemModel.getResponseBody().getAdvList().get(0).getImg_path();
            instance.displayImage(img_path, problem_im, MyApplication.options, null, null);
        }
    }

    @Override
    protected int setId() {
        return R.layout.activity_problem;
    }

    private class ProblemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return problemList.size();
        }

        @Override
        public Object getItem(int position) {
            return problemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled; the title and the click listener are set again on each call so a
            // reused row opens the URL of its new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ProblemActivity.this).inflate(R.layout.problem_lv_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.problem_lv_item_tv);
            tv.setText(problemList.get(position).getNews_title());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WebViewActivity receives the detail page as "url" and the fixed page title
                    // as "title".
                    Intent intent = new Intent();
                    String url = problemList.get(position).getProblemDetailUrl();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "常见问题");
                    intent.setClass(ProblemActivity.this, WebViewActivity.class);
                    startWithAnim(intent);
                }
            });
            return convertView;
        }
    }
}
