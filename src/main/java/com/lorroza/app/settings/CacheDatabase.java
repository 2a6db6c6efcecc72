/*
 * Stores raw server JSON and search keywords in SQLite through LorrozaSqliteOpenHelper. Every
 * public method opens a writable database, does one job and closes it in a finally block, so no
 * connection is held between calls. User, club and activity info share saveJson and getJson, which
 * key rows by id and stamp each write with the current time. Search history rows are tied to the
 * uid that AppContext reports as logged in when the call runs, so each user has a separate list.
 */
package com.lorroza.app.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorroza.app.AppContext;
import com.lorroza.app.common.LorrozaSqliteOpenHelper;

import java.util.ArrayList;

/**
 * Local cache of raw server JSON (user, club and activity info, keyed by id) and of the activity
 * search history of the logged-in user, in the tables of LorrozaSqliteOpenHelper. Rows carry the
 * time they were written, which updateSqliteData uses to drop old ones.
 */
public class CacheDatabase {

    /**
     * A new helper is made on every call rather than kept in a field.
     */
    private static SQLiteDatabase open() {
        return new LorrozaSqliteOpenHelper(AppContext.getInstance()).getWritableDatabase();
    }

    private static void saveJson(String table, long id, String json) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("json", json);
            values.put("date", System.currentTimeMillis());
            // replace is SQLite's INSERT OR REPLACE: a row that clashes on a unique column is
            // replaced, so saving the same id again refreshes json and date instead of adding a
            // row.
            db.replace(table, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * Returns null when nothing is cached for the id.
     */
    private static String getJson(String table, long id) {
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.query(table, new String[]{"json"}, "id = ?", new String[]{String.valueOf(id)},
                    null, null, null);
            // Only the first matching row is read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public static void saveUserInfo(long userId, String json) {
        saveJson(LorrozaSqliteOpenHelper.USER_TABLE, userId, json);
    }

    public static String getUserInfo(long userId) {
        return getJson(LorrozaSqliteOpenHelper.USER_TABLE, userId);
    }

    public static void saveClubInfo(long clubId, String json) {
        saveJson(LorrozaSqliteOpenHelper.CLUB_TABLE, clubId, json);
    }

    public static String getClubInfo(long clubId) {
        return getJson(LorrozaSqliteOpenHelper.CLUB_TABLE, clubId);
    }

    public static void saveActivityInfo(long activityId, String json) {
        saveJson(LorrozaSqliteOpenHelper.ACTIVITY_TABLE, activityId, json);
    }

    public static String getActivityInfo(long activityId) {
        return getJson(LorrozaSqliteOpenHelper.ACTIVITY_TABLE, activityId);
    }

    /**
     * Read again on every call, so history follows whoever is logged in at that moment.
     */
    private static String loginUid() {
        return String.valueOf(AppContext.getInstance().getLoginUid());
    }

    /**
     * Saves a keyword for the logged-in user. An earlier entry of the same keyword is replaced,
     * so it moves to the front.
     */
    public static void saveSearchHistory(String keyword) {
        SQLiteDatabase db = open();
        try {
            // The delete and the insert together give a repeated keyword one row with a fresh
            // date, and that date is what getSearchHistory sorts on.
            db.delete(LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE, "uid = ? and history = ?",
                    new String[]{loginUid(), keyword});
            ContentValues values = new ContentValues();
            values.put("uid", loginUid());
            values.put("history", keyword);
            values.put("date", System.currentTimeMillis());
            db.insert(LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * The logged-in user's keywords, newest first.
     */
    public static ArrayList<String> getSearchHistory() {
        ArrayList<String> history = new ArrayList<String>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.query(LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE, new String[]{"history"},
                    "uid = ?", new String[]{loginUid()}, null, null, "date desc, id desc");
            while (cursor.moveToNext()) {
                history.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return history;
    }

    public static void clearSearchHistory() {
        SQLiteDatabase db = open();
        try {
            // Only the current uid's rows are removed; other users' history stays.
            db.delete(LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE, "uid = ?", new String[]{loginUid()});
        } finally {
            db.close();
        }
    }

    /**
     * Empties every cache table.
     */
    public static void clearAll() {
        SQLiteDatabase db = open();
        try {
            // All five tables are emptied through one open connection, including the search
            // history of every uid, not just the logged-in one.
            db.delete(LorrozaSqliteOpenHelper.USER_TABLE, null, null);
            db.delete(LorrozaSqliteOpenHelper.CLUB_TABLE, null, null);
            db.delete(LorrozaSqliteOpenHelper.ACTIVITY_TABLE, null, null);
            db.delete(LorrozaSqliteOpenHelper.DINAMIC_TABLE, null, null);
            db.delete(LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE, null, null);
        } finally {
            db.close();
        }
    }
}
