package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yuntongxun.ecdemo.ui.chatting.bean.WrapperMessage;
import com.yuntongxun.ecdemo.ui.chatting.holder.BaseViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.model.ActivityCardFromItem;
import com.yuntongxun.ecdemo.ui.chatting.model.ActivityCardToItem;
import com.yuntongxun.ecdemo.ui.chatting.model.BaseMessageItem;
import com.yuntongxun.ecdemo.ui.chatting.model.ChatTextItem;
import com.yuntongxun.ecdemo.ui.chatting.model.ChattingItemInfo;
import com.yuntongxun.ecdemo.ui.chatting.model.ConsultMessageItem;
import com.yuntongxun.ecdemo.ui.chatting.model.LeaderNotifyItem;
import com.yuntongxun.ecdemo.ui.chatting.model.LocationItem;
import com.yuntongxun.ecdemo.ui.chatting.model.PictureMessageItem;
import com.yuntongxun.ecdemo.ui.chatting.model.PictureToItem;
import com.yuntongxun.ecdemo.ui.chatting.model.TextMessageItem;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chat screen, oldest first. The row kind follows the content type (1 text, 3 picture,
 * 7/8 location (8 received is an activity consult), 10 system tip, 12 activity card, 13/14 group
 * notice) and the direction.
 */
public class ChattingAdapter extends BaseAdapter {

    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_TEXT_FROM = 1;
    private static final int TYPE_TEXT_TO = 2;
    private static final int TYPE_PICTURE_FROM = 3;
    private static final int TYPE_PICTURE_TO = 4;
    private static final int TYPE_LOCATION_FROM = 5;
    private static final int TYPE_LOCATION_TO = 6;
    private static final int TYPE_CARD_FROM = 7;
    private static final int TYPE_CARD_TO = 8;
    private static final int TYPE_NOTIFY_FROM = 9;
    private static final int TYPE_CONSULT_FROM = 10;
    private static final int TYPE_COUNT = 11;

    /** A time label is shown above a row sent more than this long after the row before it. */
    private static final long TIME_GAP = 3 * 60 * 1000L;

    /** Row of the voice message being played, or -1. */
    public int playingPosition = -1;

    private ChattingActivity activity;
    private LayoutInflater inflater;
    private final ArrayList<WrapperMessage> messages = new ArrayList<WrapperMessage>();
    private final BaseMessageItem[] items = new BaseMessageItem[TYPE_COUNT];

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity == null || !(v.getTag() instanceof ChattingItemInfo)) {
                return;
            }
            ChattingItemInfo info = (ChattingItemInfo) v.getTag();
            WrapperMessage wrapper = getMessage(info.position);
            int contentType = wrapper != null ? wrapper.getContentType() : 0;
            switch (info.type) {
                case 3:
                    showPictures(info.message);
                    break;
                case 4:
                    activity.doResendMsgRetryTips(info.message, info.position);
                    break;
                case 5:
                    activity.startLocationDetailActivity(info.message, contentType);
                    break;
                case 6:
                    activity.startNotifyDetailActivity(info.message, contentType);
                    break;
                case 7:
                    activity.confirmNotify(info.message, info.position);
                    break;
                default:
                    break;
            }
        }
    };

    public ChattingAdapter(ChattingActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        items[TYPE_SYSTEM] = new TextMessageItem(TYPE_SYSTEM);
        items[TYPE_TEXT_FROM] = new ChatTextItem(TYPE_TEXT_FROM, true);
        items[TYPE_TEXT_TO] = new ChatTextItem(TYPE_TEXT_TO, false);
        items[TYPE_PICTURE_FROM] = new PictureMessageItem(TYPE_PICTURE_FROM);
        items[TYPE_PICTURE_TO] = new PictureToItem(TYPE_PICTURE_TO);
        items[TYPE_LOCATION_FROM] = new LocationItem(TYPE_LOCATION_FROM, true);
        items[TYPE_LOCATION_TO] = new LocationItem(TYPE_LOCATION_TO, false);
        items[TYPE_CARD_FROM] = new ActivityCardFromItem(TYPE_CARD_FROM);
        items[TYPE_CARD_TO] = new ActivityCardToItem(TYPE_CARD_TO);
        items[TYPE_NOTIFY_FROM] = new LeaderNotifyItem(TYPE_NOTIFY_FROM);
        items[TYPE_CONSULT_FROM] = new ConsultMessageItem(TYPE_CONSULT_FROM);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public WrapperMessage getItem(int position) {
        return getMessage(position);
    }

    /** null when position is outside the list. */
    public WrapperMessage getMessage(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        WrapperMessage message = messages.get(position);
        boolean from = message.getEcMessage().getDirection() == ECMessage.Direction.RECEIVE;
        switch (message.getContentType()) {
            case 10:
                return TYPE_SYSTEM;
            case 3:
                return from ? TYPE_PICTURE_FROM : TYPE_PICTURE_TO;
            case 7:
                return from ? TYPE_LOCATION_FROM : TYPE_LOCATION_TO;
            case 8:
                return from ? TYPE_CONSULT_FROM : TYPE_LOCATION_TO;
            case 12:
                return from ? TYPE_CARD_FROM : TYPE_CARD_TO;
            case 13:
            case 14:
                return from ? TYPE_NOTIFY_FROM : TYPE_TEXT_TO;
            default:
                return from ? TYPE_TEXT_FROM : TYPE_TEXT_TO;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageItem item = items[getItemViewType(position)];
        convertView = item.createView(inflater, convertView);
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        ECMessage message = messages.get(position).getEcMessage();
        if (holder.getTimeView() != null) {
            long time = message.getMsgTime();
            WrapperMessage previous = getMessage(position - 1);
            if (previous == null || time - previous.getEcMessage().getMsgTime() > TIME_GAP) {
                holder.getTimeView().setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
                holder.getTimeView().setVisibility(View.VISIBLE);
            } else {
                holder.getTimeView().setVisibility(View.GONE);
            }
        }
        item.bindMessage(activity, holder, message, position, onClickListener, null);
        return convertView;
    }

    /** Replaces the rows; the caller refreshes the list. */
    public void loadMessages(List<WrapperMessage> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
    }

    /** Puts older messages above the current rows. */
    public void prependMessages(List<WrapperMessage> list) {
        if (list != null) {
            messages.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    public void appendMessages(List<WrapperMessage> list) {
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addMessage(WrapperMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /** Removes the row of msg, matched by its local message id. */
    public void removeMessage(ECMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            ECMessage current = messages.get(i).getEcMessage();
            if (current == msg || TextUtils.equals(current.getMsgId(), msg.getMsgId())) {
                messages.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** Stops showing a voice message as playing. */
    public void pause() {
        playingPosition = -1;
    }

    /** Redraws the rows, whose send states may have changed while the screen was away. */
    public void resume() {
        notifyDataSetChanged();
    }

    public void release() {
        messages.clear();
        playingPosition = -1;
    }

    /** Opens every picture of the chat, starting at the tapped one. */
    private void showPictures(ECMessage tapped) {
        ArrayList<String> urls = new ArrayList<String>();
        int index = 0;
        for (WrapperMessage message : messages) {
            if (message.getContentType() != 3 || !(message.getEcMessage().getBody() instanceof ECFileMessageBody)) {
                continue;
            }
            ECFileMessageBody body = (ECFileMessageBody) message.getEcMessage().getBody();
            String url = body.getRemoteUrl();
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(body.getLocalUrl())) {
                url = Uri.fromFile(new File(body.getLocalUrl())).toString();
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (message.getEcMessage() == tapped) {
                index = urls.size();
            }
            urls.add(url);
        }
        if (urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putStringArrayListExtra(ImageGalleryActivity.EXTRA_URLS, urls);
        intent.putExtra(ImageGalleryActivity.EXTRA_INDEX, index);
        activity.startActivity(intent);
    }
}
