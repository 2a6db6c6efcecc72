/*
 * Shows messages as rows with avatar, sender name, title, date and HTML-formatted content,
 * colouring the content gray once a message is read and black while it is unread. Rows reuse a
 * holder kept in the row view's tag. The avatar option and both colours are fixed in the
 * constructor.
 */
package com.lorroza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Message;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	Context context;
	public List<Message> messages;
	DraweeViewOption avatarOption;
	int readColor;
	int unreadColor;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public MessageAdapter(Context context, List<Message> messages) {
		super();
		this.context = context;
		this.messages = messages;
		// The cast requires the application context to be an AppContext, whose quarter width is
		// passed to the avatar option.
		avatarOption = DraweeViewOption.getDefaltOpitions(10, R.drawable.avatar,
				((AppContext) this.context.getApplicationContext()).getQuarterWidth());
		readColor = this.context.getResources().getColor(R.color.gray_9);
		unreadColor = Color.BLACK;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public Message getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		// The five views are inflated and cached only for a new row; a recycled row already
		// carries its holder.
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.message_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.message_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.message_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		Message message = messages.get(position);
		FrescoLoader.getInstance().lorrozaDisplayImage(message.getAvatar(), holder.avatar, avatarOption);

		holder.nameView.setText(message.getName());
		holder.titleView.setText(message.getTitle());
		holder.dateView.setText(message.getDate());
		// Content is parsed as HTML, so markup in a message shows as formatting rather than as
		// literal text.
		holder.contentView.setText(Html.fromHtml(message.getContent()));
		// Both branches set the colour because a recycled row may still have the other one.
		if (message.isRead()) {
			holder.contentView.setTextColor(readColor);
		} else {
			holder.contentView.setTextColor(unreadColor);
		}
		return convertView;
	}

	static class MessageHolder {
		private SimpleDraweeView avatar;
		private TextView nameView;
		private TextView titleView;
		private TextView dateView;
		private TextView contentView;

	}
}
