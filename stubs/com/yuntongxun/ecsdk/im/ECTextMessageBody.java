// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): a text message body.
package com.yuntongxun.ecsdk.im;

public class ECTextMessageBody extends ECMessageBody {
    private String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
