/*
 * Caches and binds the views of a voice message bubble. findViews resolves the row's views once
 * and prepares the animated icons, binding the loading animation only for incoming rows and the
 * sending indicators only for outgoing ones. The static bindVoice then reads the clip duration and
 * the adapter's playing position to choose among the playing, sent, failed and in-progress looks.
 * It uses setVoiceVisibility for the shared show/hide pattern and getBubbleWidth to size the
 * bubble by duration. bindVoice must be given the same direction flag the holder was built with.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yuntongxun.ecdemo.AppResources;
import com.yuntongxun.ecdemo.common.utils.DisplayUtils;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.model.ChattingItemInfo;
import com.yuntongxun.ecdemo.ui.chatting.view.CCPAnimImageView;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

/**
 * 语音消息气泡缓存
 *
 */
public class VoiceViewHolder extends BaseViewHolder {
    public TextView contentText;
    public CCPAnimImageView voiceAnim;
    public CCPAnimImageView loadingAnim;
    public ProgressBar sendingProgress;
    public FrameLayout playContent;
    public TextView sendingText;
    public TextView animText;

    @Override
    public BaseViewHolder findViews(View convertView, boolean isFromMsg) {
        super.bindViews(convertView);
        timeView = (TextView) convertView.findViewById(AppResources.id.chatting_time_tv);
        userView = (TextView) convertView.findViewById(AppResources.id.chatting_user_tv);
        animText = (TextView) convertView.findViewById(AppResources.id.chatting_voice_play_anim_tv);
        checkBox = (CheckBox) convertView.findViewById(AppResources.id.chatting_checkbox);
        maskView = convertView.findViewById(AppResources.id.chatting_maskview);
        stateIcon = (ImageView) convertView.findViewById(AppResources.id.chatting_state_iv);
        contentText = (TextView) convertView.findViewById(AppResources.id.chatting_content_itv);
        playContent = (FrameLayout) convertView.findViewById(AppResources.id.chatting_voice_play_content);
        voiceAnim = (CCPAnimImageView) convertView.findViewById(AppResources.id.chatting_voice_anim);
        voiceAnim.initAnimation();
        // Fields for the other direction stay null, so later code may dereference loadingAnim only
        // for incoming holders and sendingText only for outgoing ones.
        if (isFromMsg) {
            voiceAnim.setVoiceFrom(true);
            loadingAnim = (CCPAnimImageView) convertView.findViewById(AppResources.id.chatting_voice_loading);

            loadingAnim.setVoiceFrom(true);
            loadingAnim.initAnimation();
        } else {
            sendingProgress = (ProgressBar) convertView.findViewById(AppResources.id.chatting_voice_sending);
            progressBar =  (ProgressBar) convertView.findViewById(AppResources.id.uploading_pb);
            sendingText = (TextView) convertView.findViewById(AppResources.id.chatting_voice_sending_bg);

            voiceAnim.setVoiceFrom(false);
        }
        return this;
    }

    /**
     * Applies the common visibility layout. The state icon is always hidden, and the duration text
     * and play area take visibility. The direction's loading indicator takes loadingVisibility:
     * the loading animation for incoming rows and the sending background text for outgoing ones.
     */
    private static void setVoiceVisibility(VoiceViewHolder mHolder, int loadingVisibility,
                                           int visibility, boolean isFrom) {
        mHolder.stateIcon.setVisibility(View.GONE);
        mHolder.contentText.setVisibility(visibility);
        mHolder.playContent.setVisibility(visibility);

        if (isFrom) {
            mHolder.loadingAnim.setVisibility(loadingVisibility);
        } else {
            mHolder.sendingText.setVisibility(loadingVisibility);
        }
    }


    /**
     * 根据播放和发送状态设置语音气泡
     * @param holder 气泡对应的holder对象
     * @param message 消息实体
     */
    public static void bindVoice(VoiceViewHolder holder, ECMessage message,
                         int position, ChattingActivity activity, boolean isFromMsg) {
        if (holder == null)
            return;

        // A duration below one second, including zero, is shown and sized as one second.
        int voicetime = ((ECVoiceMessageBody) message.getBody()).getDuration();
        voicetime = voicetime < 1 ? 1 : voicetime;
        // 语音时长 秒
        holder.voiceAnim.setVisibility(View.GONE);
        // The item info tagged on animText lets the adapter's shared click listener tell which
        // message and row was tapped.
        ChattingItemInfo chattingItemInfo = ChattingItemInfo.create(message, 2, position, isFromMsg);
        holder.animText.setTag(chattingItemInfo);
        holder.animText.setOnClickListener(activity.getChattingAdapter().getOnClickListener());
        // Only the row the adapter marks as playing shows the running animation. Every other row
        // stops it, since a reused holder may still carry an animation started for another
        // position.
        if (activity.getChattingAdapter().playingPosition == position) {
            setVoiceVisibility(holder, View.GONE, View.VISIBLE, isFromMsg);
            holder.voiceAnim.setVisibility(View.VISIBLE);
            holder.voiceAnim.startVoiceAnimation();
            holder.voiceAnim.setWidth(DisplayUtils.dipToPx(activity, getBubbleWidth(voicetime)));
            holder.contentText.setTextColor(Color.parseColor("#7390A0"));
            holder.contentText.setShadowLayer(2, 1.2f, 1.2f, Color.parseColor("#ffffffff"));
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(activity.getString(AppResources.StringRes.fmt_time_length, voicetime));
            holder.animText.setWidth(DisplayUtils.dipToPx(activity, getBubbleWidth(voicetime)));
        } else {
            holder.voiceAnim.stopVoiceAnimation();
            holder.voiceAnim.setVisibility(View.GONE);
            // A delivered clip shows its duration text and a bubble sized by getBubbleWidth; for
            // example, 5 seconds gives 107 dp.
            if (message.getMsgStatus() == ECMessage.MessageStatus.SUCCESS) {
                holder.contentText.setTextColor(Color.parseColor("#7390A0"));
                holder.contentText.setShadowLayer(2, 1.2f, 1.2f, Color.parseColor("#ffffffff"));
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(activity.getString(AppResources.StringRes.fmt_time_length, voicetime));
                holder.voiceAnim.setWidth(DisplayUtils.dipToPx(activity, getBubbleWidth(voicetime)));
                holder.animText.setWidth(DisplayUtils.dipToPx(activity, getBubbleWidth(voicetime)));
                setVoiceVisibility(holder, View.GONE, View.VISIBLE, isFromMsg);
            } else {
                holder.contentText.setShadowLayer(0, 0, 0, 0);
                if (message.getMsgStatus() == ECMessage.MessageStatus.FAILED) {
                    setVoiceVisibility(holder, View.GONE, View.VISIBLE, isFromMsg);
                    holder.contentText.setVisibility(View.GONE);
                }else {
                    setVoiceVisibility(holder, View.VISIBLE, View.GONE, isFromMsg);
                }
                holder.voiceAnim.setWidth(80);
                holder.animText.setWidth(80);
            }

            // Backgrounds follow the direction and are set only outside the playing branch.
            if (!isFromMsg) {
                holder.voiceAnim.setBackgroundResource(AppResources.drawable.chatto_bg);
                holder.animText.setBackgroundResource(AppResources.drawable.chatto_bg);
            } else {
                holder.voiceAnim.setBackgroundResource(AppResources.drawable.chatfrom_bg);
                holder.animText.setBackgroundResource(AppResources.drawable.chatfrom_bg);
            }
            holder.contentText.setBackgroundColor(0);
        }
    }

    /**
     * Maps a duration in seconds to a bubble width that callers convert from dp. Up to 2 s gives
     * 80. From 3 to 9 s each second adds 9, so 9 s gives 143. From 10 to 59 s each full ten
     * seconds adds 9 on top of 143, so 10 s gives 152, 35 s gives 170 and 59 s gives 188.
     * Durations of 60 s and longer cap at 204.
     */
    public static int getBubbleWidth(int second) {
        if (second <= 2) {
            return 80;
        } else if (second < 10) {
            return 80 + (second - 2) * 9;
        } else if (second < 60) {
            return 80 + (7 + second / 10) * 9;
        } else {
            return 204;
        }
    }
}
