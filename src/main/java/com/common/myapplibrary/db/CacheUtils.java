/*
 * Stores names in one SQLite table inside cache.db through an anonymous SQLiteOpenHelper. add
 * inserts a row, the search methods return rows newest first as maps with "id" and "name" keys,
 * and del removes every row or one row by id. The database opens on the first getWritableDatabase
 * or getReadableDatabase call, which runs onCreate when the file is new.
 */
package com.common.myapplibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索历史缓存(SQLite)，每条记录为 {"id","name"}
 */
public class CacheUtils {
    private static final String TABLE = "search_history";
    private SQLiteOpenHelper helper;

    public CacheUtils(Context context) {
        // The application context is used, so the helper does not hold on to the caller's
        // activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow, so the query's "id DESC" order puts the newest
                // insert first.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(String name) {
        ContentValues values = new ContentValues();
        // There is no duplicate check, so adding the same name twice gives two rows.
        values.put("name", name);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 按关键字查询
     */
    public List<HashMap<String, String>> searchByID(String name) {
        // The bound argument matches the whole name exactly, not a substring.
        return query("name = ?", new String[]{name});
    }

    public List<HashMap<String, String>> searchAll() {
        return query(null, null);
    }

    public void del() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public void del(String id) {
        // An id that matches no row deletes nothing.
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    private List<HashMap<String, String>> query(String where, String[] args) {
        List<HashMap<String, String>> list = new ArrayList<>();
        // Null columns select every column, and a null where clause with null args returns every
        // row.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "id DESC");
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", cursor.getString(cursor.getColumnIndex("id")));
            map.put("name", cursor.getString(cursor.getColumnIndex("name")));
            list.add(map);
        }
        // The cursor is closed only after all rows have been copied into maps.
        cursor.close();
        return list;
    }
}
