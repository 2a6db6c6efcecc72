/*
 * On a group creation notice, saves a local group with id "g" plus chatId, named by chatTitle. For
 * example, chatId 42 and title Trip give group g42 named Trip.
 */
package com.yuntongxun.ecdemo.ui.chatting.factory.system.group;

import com.lorroza.core.baseutils.StringUtils;
import com.yuntongxun.ecdemo.message.GroupHelper;
import com.yuntongxun.ecdemo.ui.chatting.bean.ChatMessage;
import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.factory.system.GroupSystemMessageBuilder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;

import org.json.JSONException;

public class GroupCreateBuilder extends GroupSystemMessageBuilder {

    public GroupCreateBuilder(ECMessage ecMessage, ChatMessage chatMessage) {
        super(ecMessage, chatMessage);
    }

    @Override
    protected void onBuilt(WrapperMessage wrapperMessage) throws JSONException {
        // An empty or missing title skips saving.
        if (StringUtils.isEmpty(chatTitle)) {
            return;
        }
        ECGroup ecGroup = new ECGroup();
        ecGroup.setGroupId("g" + chatId);
        ecGroup.setName(chatTitle);
        GroupHelper.saveGroup(ecGroup);
    }

    @Override
    public WrapperMessage buildWrapper() throws JSONException {
        // The parent still parses the fields and runs onBuilt, but its wrapper is dropped and
        // callers receive null instead of a wrapper.
        super.buildWrapper();
        return null;
    }
}
