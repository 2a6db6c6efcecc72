/*
 * Keeps a local table of group members' roles, keyed by group id and member id, with an optional
 * phone value. saveLeader upserts a row after asking isLeader whether one already exists,
 * getRoleType and getPhone each read one column of that row, and deleteLeaders clears a whole
 * group. Every static call reaches the database through the lazily created singleton, and caught
 * exceptions are printed and turned into default return values.
 */
package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * 群组管理员操作类,用于本地记录群组管理员
 *
 */
public class GroupLeaderDao extends BaseDao {

	private static GroupLeaderDao instance;

	Object lock = new Object();

	private GroupLeaderDao() {
	}

	private static GroupLeaderDao getInstance() {
		if (instance == null) {
            instance = new GroupLeaderDao();
		}
		return instance;
	}

	public static long saveLeader(String groupId ,int memberId ,int isLeader,String memberVoip){
		long time = -1;
		if(!TextUtils.isEmpty(groupId)) {
			// memberId is an int, so only digits are spliced into the quoted user_id value;
			// groupId is bound as the single argument.
			String whereClause = "group_id =? and user_id='" + memberId + "'";
			ContentValues cv = null;
			try {
				cv = new ContentValues();
				cv.put("group_id", groupId);
				cv.put("user_id", memberId);
				cv.put("role_type", isLeader);
				if(memberVoip != null){
					cv.put("phone", memberVoip);
				}
				// isLeader only checks that a row exists, so an existing member is updated in
				// place whatever their current role_type.
				if (!isLeader(groupId, memberId)) {
					// Insert returns the new row id, or -1 if the insert fails.
					time = getInstance().getDatabase().insert("group_leaders", null, cv);
				} else {
					// Update returns the number of rows changed, so time means a row id on one
					// branch and a count on the other.
					time = getInstance().getDatabase().update("group_leaders", cv, whereClause, new String[]{groupId});
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cv) {
					cv.clear();
				}
			}
		}
		// Stays -1 when groupId is empty or an exception is caught.
		return time ;
	}

	
	public static boolean isLeader(String groupId,int memberId){
		Cursor cursor = null;
		String sql = "select role_type from group_leaders"
				+ " where group_id =? and "
				+ "user_id='" + memberId + "'";
		try {
			cursor = getInstance().getDatabase().rawQuery(sql, new String[]{groupId});
			// Any matching row gives true, even one whose role_type is 0 or another non-leader
			// value.
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}
	
	public static int getRoleType(String groupId,int memberId){
		Cursor cursor = null;
		String sql = "select role_type from group_leaders"
				+ " where group_id =? and "
				+ "user_id='" + memberId + "'";
		try {
			cursor = getInstance().getDatabase().rawQuery(sql, new String[]{groupId});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Falls back to 1 when no row matches or the query throws.
		return 1;
	}
	
	public static String getPhone(String groupId ,int memberId){
		Cursor cursor = null;
		String phone = null;
		String sql = "select phone from group_leaders"
				+ " where group_id =? and "
				+ "user_id='" + memberId + "'";
		try {
			cursor = getInstance().getDatabase().rawQuery(sql, new String[]{groupId});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				phone = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null when no row matches, when the stored phone is null, or when the query throws.
		return phone ;
	}

	public static void deleteLeaders(String groupId) {
		String whereClause = "group_id =?";
		try{
			// Removes every member row of the group in one call.
			getInstance().getDatabase().delete("group_leaders", whereClause, new String[]{groupId});
		}catch (Exception e){

			e.printStackTrace();
		}
	}

	/**
	 * 释放对象
	 */
	public static void release() {
		getInstance().reset();
	}

	@Override
	protected void reset() {
		super.reset();
		instance = null;
	}
}
