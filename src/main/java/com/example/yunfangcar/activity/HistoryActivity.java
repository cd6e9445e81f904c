/*
 * Lists recently viewed entries from a local SQLite table named "history", newest first, capped at
 * 30 rows by the query. initData sets up the views before loading, and the database and cursor
 * opened while loading are kept in fields and closed in onDestroy.
 */
package com.example.yunfangcar.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Adapter.HistoryAdapter;
import com.example.yunfangcar.R;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.google.gson.Gson;

public class HistoryActivity extends BaseActivity {
    private ListView listview;
    private SQLiteDatabase db;
    private Cursor cursor;

    @Override
    protected int setId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initData() {

        // Must run after initview, because initdata sets the adapter on listview.
        initview();
        initdata();
    }

    @Override
    protected void getData(String response, Gson gson) {


    }

    /**
     * 列表初始化
     */
    private void initview() {
        listview = (ListView) findViewById(R.id.history_listview);
        View back = findViewById(R.id.back);
        ((TextView) findViewById(R.id.title_text)).setText("最近浏览");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    /**
     * 本地数据缓存,按时间倒序取出最近的数据(最多30条)
     */
    private void initdata() {
        // Opens the helper for the database named "history" at schema version 1.
        MyDatabaseHelper sqlite = new MyDatabaseHelper(this, "history", null, 1);
        db = sqlite.getWritableDatabase();
        // "where 1=1" is always true, so only the ordering by time and the limit of 30 decide
        // which rows are returned.
        cursor = db.rawQuery("select * from history where 1=1" +
                " order by time desc limit 30", null);
        // The adapter reads its rows straight from this cursor, so it stays open until onDestroy.
        HistoryAdapter adapter = new HistoryAdapter(this, cursor);
        listview.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
    }
}
