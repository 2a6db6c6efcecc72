/*
 * Reads the stored member accounts of one group through a lazily created singleton over BaseDao;
 * release resets the base state and clears the instance, so the next call builds a fresh one.
 */
package com.yuntongxun.ecdemo.message;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 群组成员操作类
 *
 */
public class GroupMemberDao extends BaseDao {

	private static GroupMemberDao instance;

	Object lock = new Object();

	private GroupMemberDao() {
	}

	private static GroupMemberDao getInstance() {
		if (instance == null) {
            instance = new GroupMemberDao();
		}
		return instance;
	}

	/**
	 * 获取该群组的全部群成员账号
	 */
	public static ArrayList<String> getMemberAccounts(String groupId){
		// The result stays null, not an empty list, when the group has no rows or the query
		// throws.
		ArrayList<String> list = null;
		Cursor cursor = null;
		String sql = "select voipaccount from group_members"
				+ " where group_id =?";
		try {
			cursor = getInstance().getDatabase().rawQuery(sql, new String[]{groupId});
			if(cursor != null && cursor.getCount() > 0){
				list = new ArrayList<String>();
				while (cursor.moveToNext()) {
					// The column is looked up by name, so the order of columns in the select list
					// does not matter.
					String account = cursor.getString(cursor.getColumnIndex("voipaccount"));
					list.add(account);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list ;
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
