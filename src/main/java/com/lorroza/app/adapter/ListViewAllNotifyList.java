/*
 * Adapter for group notification messages that need a read confirmation. Each row shows the
 * content, the sender and time, the unconfirmed count, and a confirm button. Tapping the button
 * sends the confirmation through ApiRequests; on success, the message and its row are handed back
 * to the hosting NotifyAll screen to update.
 */
package com.lorroza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.ui.chat.NotifyAll;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.TimeUtils;
import com.yuntongxun.ecdemo.ui.chatting.bean.NotifyMessageBean;

import java.util.Date;

public class ListViewAllNotifyList extends ListBaseAdapter<NotifyMessageBean> {

	@Override
	protected View getRealView(int position, View convertView,
			ViewGroup parent) {
		final NotifyMessageBean message = getItem(position);
		ViewHolder vh;
		if (convertView == null|| convertView.getTag() == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.all_notify_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final View itemView=convertView;
		// The listener is replaced on every bind so that a recycled row confirms its current
		// message, which is captured as final along with the row view.
		vh.confirmed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApiRequests.confirmNotify(message.getChatId(), AppContext
						.getInstance().getLoginUid(), message.getMessageId(),
						new CommonResponseHandler() {
							// Runs only on a successful response. The adapter's context must be a
							// NotifyAll screen, because it is cast to one here.
							@Override
							public void onSuccess(Entity entity) {
								// 确认成功
								((NotifyAll) ListViewAllNotifyList.this.getContext()).updateUserData(
										message, itemView, true);
							}

						});
			}
		});
		vh.content.setText(message.getContent());
		// Shows the sender nickname, two spaces, then the creation time as month-day hour:minute.
		vh.time.setText(message.getSenderNickname()
				+ "  "
				+ TimeUtils.getDateStr(new Date(message.getCreateDate()),
						"MM-dd HH:mm"));
		vh.unconfirmed.setText(String.format("未收到(%d)",
				message.getUnconfirmCount()));
		// A status of 0 means not yet confirmed: the button stays enabled in white, and 3
		// confirmations read 收到(3). Any other status disables the button in gray with the 已收到
		// label.
		if (0 == message.getConfirmStatus()) {
			vh.confirmed.setText(String
					.format("收到(%d)", message.getConfirmCount()));
			vh.confirmed.setEnabled(true);
			vh.confirmed.setTextColor(getContext().getResources().getColor(
					R.color.white));
		} else {
			vh.confirmed.setText(String.format("已收到(%d)",
					message.getConfirmCount()));
			vh.confirmed.setEnabled(false);
			vh.confirmed.setTextColor(getContext().getResources().getColor(
					R.color.gray_6));
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.unconfirmed)
		TextView unconfirmed;
		@Bind(R.id.confirmed)
		TextView confirmed;
		@Bind(R.id.container)
		LinearLayout container;

		public ViewHolder(View layout) {
			ButterKnife.bind(this, layout);
		}
	}
}
