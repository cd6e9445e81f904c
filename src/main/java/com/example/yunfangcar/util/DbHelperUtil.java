/*
 * Records a visit in the history table, keyed by fid. If a row for that fid already exists, only
 * its time is refreshed; otherwise a full row is inserted.
 */
package com.example.yunfangcar.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbHelperUtil {
    public static void insertData(SQLiteDatabase db, String fid, String imgurl, String name,
                                  long time) {
        // Only the row count is used here, so the selected columns are never read.
        Cursor cursor = db.rawQuery("select * from history where fid=?", new String[]{String.valueOf(fid)});

            if (cursor.getCount() > 0) {


                // The imgurl and name from the first insert are kept, and only the time changes.
                db.execSQL("update history set time=? where fid=?", new Object[]{time, fid});
            } else {
                ContentValues values = new ContentValues();

                values.put("fid", fid);
                values.put("imgurl", imgurl);
                values.put("name", name);
                values.put("time", time);
                //调用insert方法，添加数据
                db.insert("history", null, values);
                Log.e("````````````", "```````do insert`````");
            }
            cursor.close();
            // This also closes the caller's database, so that handle cannot be used after the call
            // returns.
            db.close();

        }
}
