/*
 * The current IM login account. The user id is fixed at construction, and the key, token, user
 * name and auth type are set afterwards. toString serialises all five fields as JSON, and from
 * parses such a string back into a new object.
 */
package com.yuntongxun.ecdemo.core;

import com.yuntongxun.ecsdk.ECInitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前IM登录账号 (a(String) = app key, b = token, c = user name, a(LoginAuthType) = auth type).
 * toString() gives the JSON that from(String) reads back.
 */
public class ClientUser {
    private final String userId;
    private String appKey;
    private String token;
    private String userName;
    /**
     * Defaults to NORMAL_AUTH when setLoginAuthType is never called.
     */
    private ECInitParams.LoginAuthType authType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType authType) {
        this.authType = authType;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public ECInitParams.LoginAuthType getAuthType() {
        return authType;
    }

    /**
     * A null authType makes name() throw a NullPointerException here.
     */
    @Override
    public String toString() {
        // org.json drops a key whose value is null, so an unset appKey, token or userName is
        // simply absent from the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("appKey", appKey);
            json.put("token", token);
            json.put("userName", userName);
            json.put("authType", authType.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Null for an empty or unreadable string.
     */
    public static ClientUser from(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // getString throws JSONException when userId was null on save, so such a text yields
            // null here.
            ClientUser user = new ClientUser(json.getString("userId"));
            // The null fallback restores a field that was absent because it was null when saved.
            user.appKey = json.optString("appKey", null);
            user.token = json.optString("token", null);
            user.userName = json.optString("userName", null);
            user.authType = ECInitParams.LoginAuthType.valueOf(json.getString("authType"));
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
