/*
 * Fills an ECMessage for an activity-info chat message, as the onBuilt hook that
 * MessageBuilder.buildWrapper calls after setting the shared fields. The content is parsed as JSON
 * and the body gets a fixed label text. The activity id, batch id, dates, cover, title and price
 * are copied into a BatchInfoBean, which is serialized with Gson into the user data.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.builder;

import com.lorroza.core.baseutils.GsonUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoBuilder extends MessageBuilder {

    public ActivityInfoBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage message) throws JSONException {
        // getInt, getLong and getString throw JSONException when a key is missing or not
        // convertible, and the exception propagates out of buildWrapper.
        final JSONObject object = new JSONObject(chatMessage.getContent());
        ECTextMessageBody body = new ECTextMessageBody("活动信息");
        ecMessage.setBody(body);
        BatchInfoBean batchInfoBean = new BatchInfoBean();
        batchInfoBean.setActivityId(object.getInt("activityId"));
        batchInfoBean.setBatchId(object.getInt("activityBatchId"));
        batchInfoBean.setStartDate(object.getLong("startDate"));
        batchInfoBean.setEndDate(object.getLong("endDate"));
        batchInfoBean.setStartDate(object.getLong("startDate"));
        batchInfoBean.setCover(object.getString("cover"));
        batchInfoBean.setActivityTitle(object.getString("activityTitle"));
        batchInfoBean.setPrice(object.getInt("price"));
        // This replaces the null user data that buildWrapper set.
        ecMessage.setUserData(GsonUtils.toJsonString(batchInfoBean));
    }
}
