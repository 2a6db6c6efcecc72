// Stand-in for the QQ SDK session token: holds the token and open id set by the caller, in memory.
package com.tencent.tauth;

public class QQToken {
    private String accessToken;
    private String openId;
    private long expiresAt;

    String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn is in seconds from now. */
    void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    void setOpenId(String openId) {
        this.openId = openId;
    }

    boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
