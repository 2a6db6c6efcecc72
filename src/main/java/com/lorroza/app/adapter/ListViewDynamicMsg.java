/*
 * Binds a list of DynamicMsg items to ListView rows and opens a screen when a row is tapped.
 * getView inflates each row once and keeps its child views in a ViewHolder stored as the row's
 * tag. It also stores the bound message as the tag of the name view, and onClick reads both tags
 * back to decide where to go. A row whose name tag already equals the message at its position is
 * returned without rebinding. Avatars and pictures load through FrescoLoader with options built
 * once per adapter.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.DynamicMsg;
import com.lorroza.app.ui.dynamic.DynamicDetail;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListViewDynamicMsg extends BaseAdapter implements View.OnClickListener {

    /**
     * Built in the field initializer, which runs before the constructor body, so the
     * setCircleImage call there applies to every avatar this adapter loads.
     */
    DraweeViewOption avatarOptions = DraweeViewOption.getDefaltOpitions(0,
            R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
    DraweeViewOption pictureOptions;
    /**
     * Assigned directly from the constructor argument with no copy, and getCount and getView read
     * it live, so a caller that changes the list must notify the adapter.
     */
    public List<DynamicMsg> messages;
    Context context;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ListViewDynamicMsg(Context context, List<DynamicMsg> messages) {
        avatarOptions.setCircleImage(true);
        pictureOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small,
                AppContext.getInstance().getQuarterWidth());
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    public DynamicMsg getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The click listener and the holder tag are set only here, once for each newly
            // inflated row, and recycled rows keep both.
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_msg_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.dynamic_msg_name);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.dynamic_msg_avatar);
            holder.content = (TextView) convertView.findViewById(R.id.dynamic_msg_content);
            holder.praise = (ImageView) convertView.findViewById(R.id.dynamic_msg_praise);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.dynamic_msg_img);
            holder.text = (TextView) convertView.findViewById(R.id.dynamic_msg_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.time = (TextView) convertView.findViewById(R.id.dynamic_msg_time);
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DynamicMsg dynamicMsg = messages.get(position);
        // Skips all rebinding when the recycled row already shows an equal message, as decided by
        // DynamicMsg.equals; a null tag marks a row that has not been bound yet.
        if (holder.name.getTag() == null
                || !holder.name.getTag().equals(dynamicMsg)) {
            holder.name.setText(dynamicMsg.getNickName());
            holder.name.setTag(dynamicMsg);
            // Types 6 and 7 show the content text and hide the praise icon; every other type does
            // the opposite.
            if (dynamicMsg.getMessageType() == 6) {

                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(dynamicMsg.getContent());
                holder.praise.setVisibility(View.GONE);
            } else if (dynamicMsg.getMessageType() == 7) {

                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(dynamicMsg.getContent());
                holder.praise.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.GONE);
                holder.praise.setVisibility(View.VISIBLE);
            }

            FrescoLoader.getInstance().lorrozaDisplayImage(dynamicMsg.getUserAvatar(),
                    holder.avatar, avatarOptions);
            holder.avatar.setTag(dynamicMsg);
            // A message image takes priority over the subject text; without one the image is
            // cleared so a recycled row does not keep showing the previous picture.
            if (!StringUtils.isEmpty(dynamicMsg.getMessageImage())) {
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                FrescoLoader.getInstance().lorrozaDisplayImage(dynamicMsg.getMessageImage(),
                        holder.image, pictureOptions);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                holder.image.setImageDrawable(null);
                holder.text.setText(dynamicMsg.getSubject());
            }
            // Applied after the image branch, so a type 7 message hides both the image and the
            // subject text whatever the image field holds.
            if (dynamicMsg.getMessageType() == 7) {
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
            }
            holder.time.setText(com.yuntongxun.ecdemo.common.utils.DateTimeUtil.format(dynamicMsg.getCreateDate(), 3));
            // Read flag "R" gets the white selector; any other value, null included, gets the blue
            // one.
            if ("R".equals(dynamicMsg.getReadFlag())) {
                holder.container.setBackgroundResource(R.drawable.white_gray_bg_selector);
            } else {
                holder.container.setBackgroundResource(R.drawable.blue_gray_bg_selector);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView name;
        private SimpleDraweeView avatar;
        private TextView content;
        private ImageView praise;
        private SimpleDraweeView image;
        private TextView text;
        private TextView time;
        private LinearLayout container;
    }

    @Override
    public void onClick(View v) {
        // The holder comes from the row tag set at inflation and the message from the name tag set
        // during binding, so a tap acts on the last message bound to that row.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            DynamicMsg dynamicMsg = (DynamicMsg) holder.name.getTag();
            // Type 7 opens the sender's personal page; every other type opens DynamicDetail with
            // the target value under the "dynamic_id_and_date" extra.
            if (dynamicMsg.getMessageType() == 7) {
                AppNavigator.startPersonalPage(context, dynamicMsg.getSendUserId());
            } else {
                Intent dynamicIntent = new Intent(context, DynamicDetail.class);
                dynamicIntent.putExtra("dynamic_id_and_date", dynamicMsg.getTargetValue());
                context.startActivity(dynamicIntent);
            }
        }
    }
}
