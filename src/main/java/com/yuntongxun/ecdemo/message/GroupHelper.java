package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.lorroza.core.BaseAppContext;

/**
 * 群组存储. A group is known from the messages that arrive in it; its domain is the avatar URL.
 */
public class GroupHelper extends BaseDao {
    private static GroupHelper instance;

    private GroupHelper() {
    }

    private static GroupHelper getInstance() {
        if (instance == null) {
            instance = new GroupHelper();
        }
        return instance;
    }

    /**
     * Null for an unknown group.
     */
    public static ECGroup getGroup(String groupId) {
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select name, domain, isnotice from im_groups where groupid = ?", new String[]{groupId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECGroup group = new ECGroup();
            group.setGroupId(groupId);
            group.setName(cursor.getString(0));
            group.setGroupDomain(cursor.getString(1));
            group.setIsNotice(cursor.getInt(2) == 1);
            return group;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds or updates the group of the message's session with the message's chat title and avatar.
     */
    public static void saveGroup(WrapperMessage message) {
        String groupId = message.getEcMessage().getSessionId();
        ContentValues values = new ContentValues();
        values.put("name", message.getChatTitle());
        values.put("domain", message.getChatAvatar());
        int rows = getInstance().getDatabase().update("im_groups", values, "groupid = ?",
                new String[]{groupId});
        if (rows == 0) {
            values.put("groupid", groupId);
            getInstance().getDatabase().insert("im_groups", null, values);
        }
    }

    /**
     * Adds the group or updates its name (a group created for an activity batch).
     */
    public static void saveGroup(ECGroup group) {
        GroupSettingDao.saveGroup(group);
    }

    /**
     * Forgets the group (the user left it or it was dissolved); its session stays.
     */
    public static void deleteGroup(String groupId) {
        getInstance().getDatabase().delete("im_groups", "groupid = ?", new String[]{groupId});
    }

    /**
     * True unless the group's notifications were switched off.
     */
    public static boolean isGroupNoticed(String groupId) {
        ECGroup group = getGroup(groupId);
        return group == null || group.isNotice();
    }

    /**
     * True when the logged-in user is stored as the group's leader (role 10).
     */
    public static boolean isGroupOwner(String groupId) {
        return GroupLeaderDao.getRoleType(groupId, BaseAppContext.getInstance().getLoginUid()) == 10;
    }

    /**
     * False once the group was removed here (kicked out or group dissolved) while its session
     * stays; a group with no session yet, e.g. just joined, counts as available.
     */
    public static boolean isGroupAvailable(String groupId) {
        return getGroup(groupId) != null || ConversationHelper.getSessionId(groupId) == 0;
    }
}
