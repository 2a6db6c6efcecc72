/*
 * Base class for the IM DAOs. The DAOs share one SQLite helper, opened per application instance
 * and login uid and reopened when either changes. The class also keeps a static list of
 * AccountChangeListener objects. notifyChanged informs them after a session changes, and
 * ConnectionHelper.refresh calls it with null.
 */
package com.yuntongxun.ecdemo.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorroza.core.BaseAppContext;

import java.util.ArrayList;

/**
 * IM数据库操作基类. All DAOs share one database per login account; listeners registered here hear
 * about changed sessions.
 */
public abstract class BaseDao {
    protected static final String TAG = "ECDemo.Dao";

    /**
     * Shared by every DAO instance and guarded by the lock on BaseDao.class.
     */
    private static DatabaseHelper helper;
    /** The application and login uid the helper was opened for. */
    private static Context helperContext;
    private static int helperUid;
    private static final ObserverList<AccountChangeListener> listeners =
            new ObserverList<AccountChangeListener>() {
            };

    /**
     * The database of the running application's login account; a new application object (as each
     * test makes) or another login opens its own.
     */
    protected SQLiteDatabase getDatabase() {
        // The lock keeps two threads from each opening or closing a helper while the login
        // changes.
        synchronized (BaseDao.class) {
            if (helper == null || helperContext != BaseAppContext.getInstance()
                    || helperUid != BaseAppContext.getInstance().getLoginUid()) {
                // Closing the old helper before replacing it releases the previous account's
                // database file.
                if (helper != null) {
                    helper.close();
                }
                helperContext = BaseAppContext.getInstance();
                helperUid = BaseAppContext.getInstance().getLoginUid();
                helper = new DatabaseHelper(helperContext, helperUid);
            }
            // SQLiteOpenHelper caches the opened database, so repeated calls return the same
            // handle until the helper changes.
            return helper.getWritableDatabase();
        }
    }

    /**
     * Kept for the DAOs' release calls; the database handle lives in the shared helper.
     */
    protected void reset() {
    }

    public static void registerListener(AccountChangeListener l) {
        listeners.register(l);
    }

    public static void unregisterListener(AccountChangeListener l) {
        listeners.unregister(l);
    }

    /**
     * Calls onChanged(account) on every registered listener.
     */
    public static void notifyChanged(String account) {
        ArrayList<AccountChangeListener> copy;
        // The list is copied under its lock and the listeners run outside it. A listener can
        // therefore register or unregister inside onChanged without changing the list being
        // walked.
        synchronized (listeners.observers) {
            copy = new ArrayList<AccountChangeListener>(listeners.observers);
        }
        for (AccountChangeListener l : copy) {
            l.onChanged(account);
        }
    }

    /**
     * Registers l, the same as registerListener.
     */
    protected void insert(AccountChangeListener l) {
        registerListener(l);
    }

    /**
     * Unregisters l, the same as unregisterListener.
     */
    protected void update(AccountChangeListener l) {
        unregisterListener(l);
    }

    /**
     * Notifies the listeners that account changed.
     */
    protected void remove(String account) {
        notifyChanged(account);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String NAME = "ecdemo_im.db";
        private static final int VERSION = 1;

        DatabaseHelper(Context context, int uid) {
            // One file per login, for example uid 42 gives "42_ecdemo_im.db".
            super(context, uid + "_" + NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // sessionId is unique, so a second row for the same session fails to insert.
            db.execSQL("CREATE TABLE im_session (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " sessionId TEXT UNIQUE NOT NULL, contactid TEXT, type INTEGER DEFAULT 0,"
                    + " dateTime INTEGER)");
            db.execSQL("CREATE TABLE im_message (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " sid INTEGER, msgid TEXT, remote_msgid TEXT, sender TEXT, state INTEGER,"
                    + " isRead INTEGER DEFAULT 0, box_type INTEGER, text TEXT, userData TEXT,"
                    + " localPath TEXT, url TEXT, duration INTEGER DEFAULT 0, version INTEGER DEFAULT 0,"
                    + " createdTime INTEGER, serverTime INTEGER, msgType INTEGER, contentType INTEGER)");
            // notify defaults to 1 (on) and block to 2 (off), matching ContactManager's states, so
            // a new contact is notified and not blocked.
            db.execSQL("CREATE TABLE contacts (contact_id TEXT PRIMARY KEY, nickname TEXT,"
                    + " avatar TEXT, notify INTEGER DEFAULT 1, block INTEGER DEFAULT 2)");
            db.execSQL("CREATE TABLE im_groups (groupid TEXT PRIMARY KEY, name TEXT, domain TEXT,"
                    + " isnotice INTEGER DEFAULT 1)");
            db.execSQL("CREATE TABLE group_leaders (group_id TEXT, user_id INTEGER,"
                    + " role_type INTEGER, phone TEXT)");
            db.execSQL("CREATE TABLE group_members (group_id TEXT, voipaccount TEXT)");
        }

        /**
         * Runs only when VERSION is raised above a file's stored version, and as written it alters
         * no tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
