package com.lorroza.app.getui;

/**
 * A push message's payload (JSON): the notification's title and text, and the link its tap opens
 * in Main, e.g. a club, user, article or activity link.
 */
public class GetuiMessageBean {
    private String title;
    private String message;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
