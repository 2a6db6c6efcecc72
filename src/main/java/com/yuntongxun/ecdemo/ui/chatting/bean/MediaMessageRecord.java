/*
 * Carries one media message row between a database Cursor and ContentValues. readFromCursor fills
 * every column field from the current row. toContentValues writes back only fields that hold a
 * real value: numbers other than UNSET_VALUE and paths or ids that are not empty. A partly filled
 * record therefore produces a partial update. Column names must match between both methods and the
 * table.
 */
package com.yuntongxun.ecdemo.ui.chatting.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class MediaMessageRecord {

    private int msgSvrId;
    private int offset;
    private int totalLen;
    public boolean loaded;
    private int createTime;
    private String msgLocalId;
    private int status;
    private int netTimes;
    private String bigImgPath;
    private String thumbImgPath;
    private long id;

    /**
     * The value -1 marks a number as unset. A real stored -1 is treated the same way and is left
     * out of toContentValues.
     */
    private static int UNSET_VALUE = -1;

    public MediaMessageRecord() {
        // Every numeric field starts unset, so a new record converts to empty ContentValues until
        // fields are filled.
        this.id = UNSET_VALUE;
        this.msgSvrId = UNSET_VALUE;
        this.offset = UNSET_VALUE;
        this.totalLen = UNSET_VALUE;
        this.createTime = UNSET_VALUE;
        this.status = UNSET_VALUE;
        this.netTimes = UNSET_VALUE;
        this.loaded = false;
    }


    /**
     * Reads the row the cursor is currently positioned on, so the caller must move the cursor to a
     * row first. Names must match the table columns exactly, including case, such as "createtime"
     * and "msglocalid".
     */
    public void readFromCursor(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("ID"));
        msgSvrId = cursor.getInt(cursor.getColumnIndex("msgSvrId"));
        offset = cursor.getInt(cursor.getColumnIndex("offset"));
        totalLen = cursor.getInt(cursor.getColumnIndex("totalLen"));
        bigImgPath = cursor.getString(cursor.getColumnIndex("bigImgPath"));
        thumbImgPath = cursor.getString(cursor.getColumnIndex("thumbImgPath"));
        createTime = cursor.getInt(cursor.getColumnIndex("createtime"));
        msgLocalId = cursor.getString(cursor.getColumnIndex("msglocalid"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        netTimes = cursor.getInt(cursor.getColumnIndex("nettimes"));
    }
    public long getId() {
        return id;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    /**
     * Example: a new record with only setBigImgPath("a.jpg") called yields ContentValues holding
     * just bigImgPath. A null or empty path is skipped by TextUtils.isEmpty.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (id != UNSET_VALUE) {
            values.put("ID", id);
        }
        if (msgSvrId != UNSET_VALUE) {
            values.put("msgSvrId", msgSvrId);
        }
        if (offset != UNSET_VALUE) {
            values.put("offset", offset);
        }
        if(totalLen != UNSET_VALUE) {
            values.put("totalLen", totalLen);
        }
        if(!TextUtils.isEmpty(bigImgPath)) {
            values.put("bigImgPath", bigImgPath);
        }
        if(!TextUtils.isEmpty(thumbImgPath)) {
            values.put("thumbImgPath", thumbImgPath);
        }
        if(createTime != UNSET_VALUE) {
            values.put("createtime", createTime);
        }
        if(!TextUtils.isEmpty(msgLocalId)) {
            values.put("msglocalid", msgLocalId);
        }
        if (status != UNSET_VALUE) {
            values.put("status", status);
        }

        if (netTimes != UNSET_VALUE) {
            values.put("nettimes", netTimes);
        }

        return values;
    }
}
