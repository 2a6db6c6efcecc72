/*
 * Lets the user rename a group chat. initData reads the group id and current name from the extras,
 * fills the input and selects part of the name. The top bar's right button is the only click
 * source. onClick rejects short names; otherwise it hides the keyboard, disables the button, sends
 * the trimmed name, and on success stores it locally, closes the screen and shows a toast.
 */
package com.lorroza.app.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.yuntongxun.ecdemo.message.GroupSettingDao;
import com.yuntongxun.ecsdk.im.ECGroup;

public class GroupTitleEdit extends BaseActivity implements  View.OnClickListener {
	private int groupId;
	public static final String GROUP_NAME = "group_name";
	private InputMethodManager inputMethodManager;
	@Bind(R.id.content)
	EditText content;

	@Bind(R.id.toplayout)
	CommonTopLayout toplayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_title_edit);
		ButterKnife.bind(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setupRightButton();
		initData();
	}

	@Override
	public void initData() {
		// Requires extras. GroupSetting.onClick supplies both the group id and the name.
		groupId = getIntent().getExtras().getInt(GroupSetting.GROUP_ID);
		String name = getIntent().getExtras().getString(GROUP_NAME);
		content.setText(name);
		// Math.min keeps the selection end inside the text. Example: a 12-character name selects 0
		// to 12, and a 30-character name selects 0 to 20.
		content.setSelection(0,Math.min(20,name.length()));
	}

	private void setupRightButton() {
		toplayout.setRightBtnClickListener(GroupTitleEdit.this);
	}

	@Override
	public void onClick(View view) {

		// The length is checked after trimming. Example: " a " trims to "a", length 1, and is
		// rejected without a request.
		if (content.getText().toString().trim().length() < 2) {
			Toast.makeText(GroupTitleEdit.this, "长度不得小于2位", Toast.LENGTH_SHORT)
					.show();
		} else {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			//请求接口修改群名称
			showProgressDialog();
			// The button stays disabled while the request is pending, which blocks duplicate
			// submissions. onResult re-enables it and hides the dialog.
			toplayout.getmRightBtn().setEnabled(false);
			final String newName = content.getText().toString().trim();
			ApiRequests.setGroupTitle(groupId,newName, AppContext.getInstance().getLoginUid(),new CommonResponseHandler(){
                @Override
                public void onSuccess(Entity response) {
					// The trimmed name is what gets passed to GroupSettingDao.updateGroup, with the "g"-prefixed id and
					// -1.
					ECGroup g = new ECGroup();
					g.setGroupId("g" + groupId);
					g.setName(newName);
					GroupSettingDao.updateGroup(g, -1);

                    finish();
					 AppNavigator.showToast("群组名称修改成功");
                }

				@Override
				public void onResult(boolean failed) {
					hideProgressDialog();
					toplayout.getmRightBtn().setEnabled(true);
				}
			});
		}
	}
}
