/*
 * Owns the local cache database lorroza.db. Four tables hold an id, a JSON text and a date, and a
 * fifth keeps search history per uid. The schema version follows the app's version code, so each
 * new version code runs onUpgrade. updateSqliteData opens its own helper and deletes rows older
 * than midnight fourteen days back from every table, and deleteAllData removes the whole file.
 */
package com.lorroza.app.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorroza.core.baseutils.TimeZoneUtils;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.util.Calendar;

/**
 * sqlite工具类
 * 
 */
public class LorrozaSqliteOpenHelper extends SQLiteOpenHelper {
	private static String name = "lorroza.db"; // 数据库名称
    
    /**
     * Read once when the class loads; a version code lower than the stored one makes
     * SQLiteOpenHelper's default onDowngrade throw, so the database does not open.
     */
    private static int version = IMAppManager.getVersionCode(); // 数据库版本
    
    public final static String USER_TABLE = "UserInfo";
    
    public final static String CLUB_TABLE = "ClubInfo";
    
    public final static String ACTIVITY_TABLE = "ActivityInfo";
    
    public final static String SEARCH_HISTORY_TABLE = "ActivitySearchHistory";
    
    public final static String DINAMIC_TABLE = "UserDynamic";
    
	public LorrozaSqliteOpenHelper(Context context) {
		super(context, name, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 用户信息对象
		db.execSQL("create table " + USER_TABLE 
				+ " (id integer primary key , json text , date long not null);");
		
		// 社团信息对象
		db.execSQL("create table " + CLUB_TABLE 
				+ " (id integer primary key , json text , date long not null);");
		
		// 活动信息对象
		db.execSQL("create table " + ACTIVITY_TABLE 
				+ " (id integer primary key , json text , date long not null);");
		
		// 动态信息
		db.execSQL("create table " + DINAMIC_TABLE 
				+ " (id integer primary key , json text , date long not null);");
		
		// 活动搜索历史
		db.execSQL("create table " + SEARCH_HISTORY_TABLE 
				+ " (id integer primary key , uid text , history text , date long not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only these two tables are created if absent; the user, club and dynamic tables are left
		// as they are, and no existing rows are changed.
		db.execSQL("create table IF NOT EXISTS " + SEARCH_HISTORY_TABLE 
				+ " (id integer primary key , uid text , history text , date long not null);");
		
		db.execSQL("create table IF NOT EXISTS " + ACTIVITY_TABLE 
				+ " (id integer primary key , json text , date long not null);");
	}
	
	/**
	 * 清除十四天之前的sqlite缓存数据
	 * @param context
	 */
	public static void updateSqliteData(Context context) {
		// 十四天之前毫秒数
		Calendar calendar = TimeZoneUtils.getEasternEightCalendar();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Clears the time of day before subtracting 14 days. Run at 15:30 on day D, the cutoff is
		// 00:00 on day D-14, so a row stamped late on D-15 is deleted and one at 00:00 on D-14 is
		// kept.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DATE, -14);
		long date = calendar.getTimeInMillis();

		// 打开数据库
		LorrozaSqliteOpenHelper helper = new LorrozaSqliteOpenHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		// One try covers all five deletes, so a failure skips the remaining ones; the database is
		// closed in every case.
		try {
			// 清理用户信息
			db.execSQL("delete from " + LorrozaSqliteOpenHelper.USER_TABLE
					+ " where date < ?", new String[]{String.valueOf(date)});
			
			// 清理社团信息
			db.execSQL("delete from " + LorrozaSqliteOpenHelper.CLUB_TABLE
					+ " where date < ?", new String[]{String.valueOf(date)});
			
			// 清理动态 
			db.execSQL("delete from " + LorrozaSqliteOpenHelper.DINAMIC_TABLE 
					+ " where date < ?", new String[]{String.valueOf(date)});
			
			// 清理活动信息
			db.execSQL("delete from " + LorrozaSqliteOpenHelper.ACTIVITY_TABLE 
					+ " where date < ?", new String[]{String.valueOf(date)});
			
			// 清理搜索历史
			db.execSQL("delete from " + LorrozaSqliteOpenHelper.SEARCH_HISTORY_TABLE 
					+ " where date < ?", new String[]{String.valueOf(date)});
			
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			// 关闭数据库
			if(db != null)
				db.close();
			
		}
	}
	
	/**
	 * 清除所有sqlite数据
	 * @param context
	 * @return true/false
	 */
	public boolean deleteAllData(Context context) {
		// Removes the database file itself by name, taking every table with it, and returns false
		// if the deletion fails.
		return context.deleteDatabase(name);
	}
}
