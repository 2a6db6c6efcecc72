/*
 * Sets or changes the secondary password. initData reads a stored property to decide whether a
 * password already exists, and that choice controls whether the old-password row shows and which
 * hints and title appear. The OK handler validates the three fields and calls
 * ApiRequests.setOrEditPassword. On success it records that a password now exists, closes the
 * screen and posts a LOGOUT EventMessage through EventBus.
 */
package com.lorroza.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.widget.EditLayout;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.CommonTopLayout;

import de.greenrobot.event.EventBus;

/**
 * 二级密码界面
 */
public class AnotherPassword extends BaseActivity
{
	/**
	 * The message text posted on success; receivers match on this exact string.
	 */
	public static final String LOGOUT = "logout";
	@Bind(R.id.another_account_password_set_top)
	CommonTopLayout mTop;
	@Bind(R.id.another_account_password_set_word)
	EditLayout mWord;
	@Bind(R.id.another_account_password_set_word_again)
	EditLayout mAgain;
	@Bind(R.id.another_account_password_set_word_again_new)
	EditLayout mAgainNew;
	@Bind(R.id.another_account_password_ok)
	Button mOk;

	/**
	 * Decides both which rows are visible and whether an old password is sent.
	 */
	private boolean hasPassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.another_account_password_set);
		ButterKnife.bind(this);
		initData();
	}

	@Override
	public void initData()
	{
		// True only when user.passWord is non-empty. When false, the whole parent container of
		// mWord is hidden, not just the field.
		hasPassword = !StringUtils.isEmpty(AppContext.getInstance().getProperty("user.passWord"));
		((View) mWord.getParent()).setVisibility(hasPassword ? View.VISIBLE : View.GONE);
		if (hasPassword)
		{
			mWord.getEditText().setHint(R.string.setting_another_password_set_hint_old);
			mAgain.getEditText().setHint(R.string.setting_another_password_set_hint);
			mAgainNew.getEditText().setHint(R.string.setting_another_password_set_hint_again);
			mTop.setTitle(getString(R.string.another_password_title_edit));
		}
		else
		{
			// mWord keeps its default hint here because its row is hidden.
			mAgain.getEditText().setHint(R.string.setting_another_password_set_hint);
			mAgainNew.getEditText().setHint(R.string.setting_another_password_set_hint_again);
			mTop.setTitle(getString(R.string.another_password_title_set));
		}
		
		mOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The old-password check applies only while its row is visible, which follows
				// hasPassword. Emptiness is compared with "" exactly, so a field holding only
				// spaces counts as filled.
				if ((((View) mWord.getParent()).getVisibility() == View.VISIBLE && "".equals(mWord.getText()))
						|| "".equals(mAgain.getText()) || "".equals(mAgainNew.getText()))
				{
					Toast.makeText(AnotherPassword.this, getString(R.string.another_password_warn_no_input),
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					// mAgain holds the new password and mAgainNew its confirmation; the two must
					// be identical strings.
					if (!mAgain.getText().equals(mAgainNew.getText()))
					{
						Toast.makeText(AnotherPassword.this, getString(R.string.another_password_warn_not_same),
								Toast.LENGTH_SHORT).show();
					}
					else
					{
						showProgressDialog();
						// The old password is sent only when one exists, otherwise null, so the
						// same call covers both setting and editing.
						ApiRequests.setOrEditPassword(
								AppContext.getInstance().getLoginUid(),
								hasPassword ? mWord.getText() : null,
								mAgain.getText(),
								new StringResultResponseHandler()
								{
									@Override
									public void onOk(String response)
									{
										Toast.makeText(AnotherPassword.this,
												getString(R.string.another_password_warn_success),
												Toast.LENGTH_SHORT).show();
										// Stores a fixed non-empty value, which is all initData
										// tests. Reopening the screen therefore shows edit mode.
										// The entered password itself is not kept here.
										AppContext.getInstance().setProperty("user.passWord", "pengyounitingshuoguoanlima");
										finish();
										// Posted after finish() so subscribers receive it while
										// this screen is closing.
										EventBus.getDefault().post(new EventMessage(AnotherPassword.LOGOUT));
									}
									@Override
									public void onResult(boolean success)
									{
										// onResult gets a success flag and hides the progress
										// dialog regardless of its value.
										hideProgressDialog();
									}
								});
					}
				}
			}
		});
	}
	
}
