package com.yuntongxun.ecdemo.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人存储. notify and block hold 1 for on and 2 for off.
 */
public class ContactManager extends BaseDao {
    private static ContactManager instance;

    private ContactManager() {
    }

    private static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * Null for an empty id or an unknown contact.
     */
    public static ECContacts getContact(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select nickname, avatar from contacts where contact_id = ?", new String[]{contactId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contact = new ECContacts(contactId);
            contact.setNickname(cursor.getString(0));
            contact.setAvatar(cursor.getString(1));
            return contact;
        } finally {
            cursor.close();
        }
    }

    /**
     * All saved contacts, by id.
     */
    public static List<ECContacts> getContacts() {
        List<ECContacts> contacts = new ArrayList<ECContacts>();
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select contact_id, nickname, avatar from contacts order by contact_id", null);
        try {
            while (cursor.moveToNext()) {
                ECContacts contact = new ECContacts(cursor.getString(0));
                contact.setNickname(cursor.getString(1));
                contact.setAvatar(cursor.getString(2));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Adds the contact or updates its nickname and avatar; its notify and block states stay.
     */
    public static void saveContact(ECContacts contact) {
        ContentValues values = new ContentValues();
        values.put("nickname", contact.getName());
        values.put("avatar", contact.getDomain());
        int rows = getInstance().getDatabase().update("contacts", values, "contact_id = ?",
                new String[]{contact.getContactId()});
        if (rows == 0) {
            values.put("contact_id", contact.getContactId());
            getInstance().getDatabase().insert("contacts", null, values);
        }
    }

    /**
     * True unless notifications were switched off for this id.
     */
    public static boolean isNotifyOn(String contactId) {
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select notify from contacts where contact_id = ?", new String[]{contactId});
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) != 2;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the id is stored as a contact.
     */
    public static boolean isContact(String contactId) {
        return getContact(contactId) != null;
    }

    /**
     * state 1 switches notifications on, 2 off; an unknown id is added as a contact first.
     */
    public static void setNotifyState(String contactId, int state) {
        setState(contactId, "notify", state);
    }

    /**
     * state 1 blocks the contact, 2 unblocks it; an unknown id is added as a contact first.
     */
    public static void setBlockState(String contactId, int state) {
        setState(contactId, "block", state);
    }

    private static void setState(String contactId, String column, int state) {
        ContentValues values = new ContentValues();
        values.put(column, state);
        int rows = getInstance().getDatabase().update("contacts", values, "contact_id = ?",
                new String[]{contactId});
        if (rows == 0) {
            values.put("contact_id", contactId);
            getInstance().getDatabase().insert("contacts", null, values);
        }
    }

    /**
     * True when the contact was blocked.
     */
    public static boolean isBlocked(String contactId) {
        Cursor cursor = getInstance().getDatabase().rawQuery(
                "select block from contacts where contact_id = ?", new String[]{contactId});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }
}
