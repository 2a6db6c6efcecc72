/*
 * Builds a message list from the JSON text of a server response. `parse` reads `code` first. A
 * code other than 200 keeps only the server's `message` text. Otherwise it reads
 * `result.pagingFlag` and maps each `result.items` entry field by field into a `Message`, turning
 * its timestamp into display text.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageList extends Base {
    /**
     * Shared by every `parse` call. It renders epoch milliseconds as minute-precision text in the
     * default time zone.
     */
    static SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    public String getPagingFlag() {
        return pagingFlag;
    }

    public void setPagingFlag(String pagingFlag) {
        this.pagingFlag = pagingFlag;
    }

    /**
     * Stays "" until a successful `parse`; `optString` also yields "" when the key is absent.
     */
    private String pagingFlag = "";

    /**
     * Starting with an empty list means an error response still returns an empty, non-null message
     * list.
     */
    public MessageList() {
        this.setMessages(new ArrayList<Message>());
    }

    public static MessageList parse(String content) throws JSONException {
        MessageList list = new MessageList();
        JSONObject object = new JSONObject(content);
        list.setCode(object.getInt("code"));

        // Any `get*` call below throws `JSONException` on a missing key, which aborts the whole
        // parse.
        if (list.getCode() != 200) {
            list.setMessage(object.getString("message"));
        } else {
            List<Message> messages = new ArrayList<Message>();
            JSONObject result = object.getJSONObject("result");
            list.pagingFlag = result.optString("pagingFlag");
            JSONArray items = result.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Message message = new Message();
                message.setId(item.getInt("messageId"));
                message.setUserId(item.getInt("userId"));
                message.setName(item.getString("nickName"));
                message.setAvatar(item.getString("userAvatar"));
                message.setType(item.getInt("messageType"));
                message.setTitle(item.getString("subject"));
                message.setContent(item.getString("content"));
                // Only the exact value "R" counts as read; any other flag leaves the message
                // unread.
                message.setRead("R".equals(item.getString("readFlag")));
                message.setDate(format.format(new Date(item.getLong("validDate"))));
                messages.add(message);
            }
            list.setMessages(messages);
        }

        return list;
    }

    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
