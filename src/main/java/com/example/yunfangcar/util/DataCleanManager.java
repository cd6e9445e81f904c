/*
 * Measures and empties the app's cache directories and deletes a named database through the
 * Context. The internal cache directory is always included, and the external one only while
 * external storage is mounted. getTotalCacheSize sums file sizes recursively with getFolderSize
 * and hands the byte count to getFormatSize for display. clearAllCache walks the same two trees
 * with deleteDir, which removes everything inside a directory but keeps the directory itself.
 */
package com.example.yunfangcar.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存管理:统计和清除应用的缓存目录(内部和外部),删除数据库
 */
public class DataCleanManager {

    /**
     * 缓存总大小,如"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null here, which is harmless because getFolderSize
        // counts a null directory as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 按名字删除数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 删除目录下的所有文件,目录本身保留
     */
    private static void deleteDir(File dir) {
        // For a plain file listFiles returns null, so the loop is skipped and only the caller's
        // delete acts on it. The children of a directory are removed before the directory itself,
        // because delete only succeeds on an empty directory. The boolean results of delete are
        // ignored, so a file that cannot be removed is left behind without an error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
                f.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so the file's own byte length is what gets
        // added up.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Byte counts below 1024 are shown whole, for example 1023 gives "1023B", while 1536
        // becomes 1.5 and is printed as "1.50KB".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // The loop stops at the last unit, so anything from 1024 GB upward stays in GB. For
        // example, 3145728 bytes is 3072.0 KB, which is divided once more to give 3.0 and the unit
        // "MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // A fixed locale keeps '.' as the decimal separator whatever the device language is.
        return String.format(Locale.CHINA, "%.2f%s", value, units[i]);
    }
}
