/*
 * Lets the user enter the invite code of the person who referred them. The top bar's save button
 * runs isValidInput, then showConfirmDialog builds a confirmation whose positive button calls
 * ApiRequests.bindInviteNumber. On success the code and a bound flag are stored in the app
 * properties and the screen closes.
 */
package com.lorroza.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;

public class InviteNumber extends BaseActivity{
	
	private final int fixedValue = 1;
	private EditText inviteInput = null;
	private CommonTopLayout topLayout = null;
	/**
	 * Loaded from resources on the first confirmation and reused after that.
	 */
	private String dialogText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_number_layout);
		//初始化界面控件
        initView();
	}
	
	private AlertDialog showConfirmDialog(String text)
	{
		AlertDialog dialog = new AlertDialog(this)
		.builder()
		.setPositiveButton("确认", new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				showProgressDialog();
				// Sends the trimmed input, read again when the button is tapped rather than taken
				// from the dialog text.
				ApiRequests.bindInviteNumber(AppContext.getInstance().getLoginUid(), inviteInput.getText().toString().trim(), new CommonResponseHandler<Entity>()
				{
					@Override
					public void onResult(boolean isError)
					{
						// Hides the progress dialog whether or not the request reported an error.
						hideProgressDialog();
					}
					
					@Override
					public void onSuccess(Entity response)
					{
						// Saves the same trimmed code, and saves the string "true" as inviteeflag.
						AppContext.getInstance().setProperty("user.inviteenumber", inviteInput.getText().toString().trim());
						AppContext.getInstance().setProperty("user.inviteeflag", String.valueOf(true));
						AppContext.showToast("邀请码设置成功");
						InviteNumber.this.finish();
					}
				});
			}
		})
		.setNegativeButton("取消", null)
		.setCanceledOnTouchOutside(true);
		if(dialogText == null)
        {
        	dialogText = getResources().getString(R.string.setting_intitenumber_dialogtext);
        }
        dialog.setTitle("提示");
        // The message is the resource prefix, then the passed text, then "?".
        dialog.setMessage(dialogText + text + "?");
		return dialog;
	}
	
	@Override
	public void initView()
	{
		inviteInput = (EditText)findViewById(R.id.invitenumber_edit);
        topLayout = (CommonTopLayout)findViewById(R.id.toplayout);
        topLayout.setRightBtnText("保存");
        topLayout.setTitle("推荐人邀请码");
        topLayout.setRightBtnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				if(isValidInput())
				{
					// Passes the untrimmed text, so surrounding spaces appear in the dialog even
					// though the request trims them.
					AlertDialog dialog = showConfirmDialog(inviteInput.getText().toString());
					dialog.show();
				}
			}
        	
        });
	}

	/*验证输入是否合法*/
	private boolean isValidInput()
	{
		String inputText = inviteInput.getText().toString().trim();
		String myInviteNumber = AppContext.getInstance().getLoginInfo().getInviteCode();
		// The trimmed text must be six letters. For example, "  abcdef " trims to 6 characters
		// and passes.
		if(!inputText.matches("[a-zA-Z]{6}"))
		{
			Toast.makeText(this, "邀请码只能为6位纯字母", Toast.LENGTH_SHORT).show();
			return false;
		}
		//验证邀请码不能是自己
		else if(inputText.toLowerCase().equals(AppContext.getInstance().getLoginInfo().getInviteCode()))
		{
			// Reached when the lowercased input equals the user's own code as stored. For example,
			// typing "ABCDEF" is rejected when the stored code is "abcdef".
			Toast.makeText(this, "推荐人不能为自己", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only input that is six letters and not the user's own code opens the confirmation.
		return true;
	}
}
