// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): a voice message body.
package com.yuntongxun.ecsdk.im;

public class ECVoiceMessageBody extends ECFileMessageBody {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
