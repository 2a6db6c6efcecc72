package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorroza.core.BaseAppContext;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 群组设置存储: the cached group setting JSON (by chat id) and the name and notice state of a
 * group (by "g" + chat id) in im_groups. A notice state holds 1 for on and 2 for off.
 */
public class GroupSettingDao extends BaseDao {
    private static GroupSettingDao instance;

    private GroupSettingDao() {
    }

    private static GroupSettingDao getInstance() {
        if (instance == null) {
            instance = new GroupSettingDao();
        }
        return instance;
    }

    /**
     * The cached group setting JSON, or null when none was saved.
     */
    public static String getGroupSetting(int chatId) {
        return BaseAppContext.getInstance().getProperty("group_setting_" + chatId);
    }

    public static void saveGroupSetting(int chatId, String json) {
        BaseAppContext.getInstance().setProperty("group_setting_" + chatId, json);
    }

    /**
     * The stored name of group "g" + chatId, or null for an unknown group.
     */
    public static String getGroupName(int chatId) {
        ECGroup group = GroupHelper.getGroup("g" + chatId);
        return group == null ? null : group.getName();
    }

    public static boolean isGroupNoticed(String groupId) {
        return GroupHelper.isGroupNoticed(groupId);
    }

    public static void updateNoticeState(int state, String groupId) {
        ContentValues values = new ContentValues();
        values.put("isnotice", state == 1 ? 1 : 0);
        save(groupId, values);
    }

    /**
     * Adds the group or updates its name; its notice state stays.
     */
    public static void saveGroup(ECGroup group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        save(group.getGroupId(), values);
    }

    /**
     * Updates the name, and the notice state unless it is -1.
     */
    public static void updateGroup(ECGroup group, int state) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        if (state != -1) {
            values.put("isnotice", state == 1 ? 1 : 0);
        }
        save(group.getGroupId(), values);
    }

    private static void save(String groupId, ContentValues values) {
        int rows = getInstance().getDatabase().update("im_groups", values, "groupid = ?",
                new String[]{groupId});
        if (rows == 0) {
            values.put("groupid", groupId);
            getInstance().getDatabase().insert("im_groups", null, values);
        }
    }
}
