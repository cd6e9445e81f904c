/*
 * SQLiteOpenHelper whose only job is to create the history table. The caller supplies the database
 * name and version, and DbHelperUtil inserts rows through the database this helper opens.
 */
package com.example.yunfangcar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 浏览记录数据库:表history(fid, imgurl, name, time),由DbHelperUtil写入
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. The table has no key or
        // unique constraint, so the same fid can be stored more than once.
        db.execSQL("create table history(fid text, imgurl text, name text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
