/*
 * Builds an activity-notice message. The content is deserialized with Gson into
 * ActivityNoticeContentBean, its title becomes the text body, and the raw content string is kept
 * as user data.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.ActivityNoticeContentBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;

public class ActivityNoticeBuilder extends MessageBuilder {
    public ActivityNoticeBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        ActivityNoticeContentBean contentBean = GsonUtils.toBean(chatMessage.getContent(), ActivityNoticeContentBean.class);
        ECTextMessageBody body = new ECTextMessageBody(contentBean.getTitle());
        ecMessage.setBody(body);
        ecMessage.setUserData(chatMessage.getContent());
        // Session id and sender are both replaced by the captain id, overriding the values
        // buildWrapper set, including a "g"-prefixed group session id. For example, captainId 42
        // gives session "42" and sender "42".
        ecMessage.setSessionId(String.valueOf(contentBean.getCaptainId()));
        ecMessage.setForm(String.valueOf(contentBean.getCaptainId()));
    }
}
