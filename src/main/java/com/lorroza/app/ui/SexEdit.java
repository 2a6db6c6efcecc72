/*
 * Lets the logged-in user pick a sex by touching one of two rows, then confirm the choice in a
 * dialog before it is sent to the server. Touching a row stores the choice in sex and shows only
 * that row's check mark. The top bar's right button shows a toast until a choice exists; after
 * that it rewrites the dialog message and shows the dialog. The dialog's confirm button calls the
 * update API and, on code 200, sets a flag on the login info, returns RESULT_OK and closes.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.json.JSONObject;

/**
 * 修改性别界面
 */
public class SexEdit extends BaseSwapBackActivity implements View.OnTouchListener,
    AsyncTaskInterface {

	/**
	 * These are the codes passed to User.getSex. The confirm handler sends 1 for "男" and 0 for any
	 * other text.
	 */
	private final int sexMale = 1;
	private final int sexFemale = 0;
	/**
	 * The value -1 means nothing has been chosen yet. Only selectSex changes it, and the right
	 * button checks it against the two codes.
	 */
	int sex = -1;

	private CommonTopLayout topLayout = null;
	private View maleView = null;
	private View femaleView = null;
	private ImageView maleCheck = null;
	private ImageView femaleCheck = null;

	/**
	 * The dialog is built on the first showConfirmDialog call and reused afterwards; only its
	 * message changes.
	 */
	AlertDialog confirmDialog = null;

	// 确认对话框当前对应的性别文字
	private String pendingSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sex_edit);
		// Registers this activity as the AsyncTaskInterface, whose doInBackGroud and onPostExecute
		// are defined below.
		setTaskInterface(this);
		initView();
	}

	@Override
	public void initView() {
		topLayout = (CommonTopLayout) findViewById(R.id.top_layout);
		topLayout.setTitle(getResources().getString(R.string.personal_sex));
		topLayout.setRightBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only 1 or 0 opens the dialog; the starting value -1 shows the toast instead.
				if (sex == sexMale || sex == sexFemale) {
					// The message is rebuilt for the current choice, because the dialog still
					// holds the text that initView set.
					showConfirmDialog(User.getSex(sex));
					confirmDialog.show();
				} else {
					Toast.makeText(getApplicationContext(), "请选择性别", Toast.LENGTH_SHORT).show();
				}
			}
		});

		maleView = findViewById(R.id.male_view);
		femaleView = findViewById(R.id.female_view);
		maleCheck = (ImageView) findViewById(R.id.male_check);
		femaleCheck = (ImageView) findViewById(R.id.female_check);

		maleView.setOnTouchListener(this);
		femaleView.setOnTouchListener(this);

		// Creates the dialog early with the sex from the stored login info; the dialog is not
		// shown here.
		showConfirmDialog(User.getSex(mApplication.getLoginInfo().getSex()));
	}

	/**
	 * Saves sex in pendingSex, builds the dialog on the first call only, and sets its message to
	 * the hint string followed by sex and "?". The confirm listener reads pendingSex only when it
	 * is tapped, so it sends the value from the latest call.
	 */
	private void showConfirmDialog(String sex) {
		pendingSex = sex;
		if (confirmDialog == null) {
			confirmDialog = new AlertDialog(this).builder()
			    .setTitle("")
			    .setCancelable(true)
			    .setPositiveButton("确定", new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
					    showProgressDialog();
					    ActivityApi.updateSex(AppContext.getInstance().getLoginUid(),
					        (pendingSex.equals("男") ? 1 : 0), new Response(this) {

						        @Override
						        public void onSuccess(int code, String message, JSONObject jsonObject) {
							        hideProgressDialog();
							        // Any code other than 200 keeps the screen open and shows the
							        // server's message.
							        if (code == 200) {
								        AppContext.getInstance().getLoginInfo().setSexFlag("S");
								        setResult(RESULT_OK);
								        finish();
							        } else {
								        Toast.makeText(SexEdit.this, message, Toast.LENGTH_SHORT).show();
							        }
						        }
					        });
				    }
			    })
			    .setNegativeButton("取消", null);
		}
		String msg = getResources().getString(R.string.personal_sex_hint) + sex + "?";
		confirmDialog.setMsg(msg);
	}

	/**
	 * Shows exactly one check mark for a valid code. Any other value is stored but leaves both
	 * marks unchanged.
	 */
	private void selectSex(int sex) {
		this.sex = sex;
		switch (sex) {
			case sexMale:
				maleCheck.setVisibility(View.VISIBLE);
				femaleCheck.setVisibility(View.GONE);
				break;
			case sexFemale:
				maleCheck.setVisibility(View.GONE);
				femaleCheck.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// ACTION_DOWN selects a row and presses its check. ACTION_UP clears the pressed state on
		// both checks, whichever row was touched.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (view == maleView) {
					selectSex(sexMale);
					maleCheck.setPressed(true);
				} else if (view == femaleView) {
					selectSex(sexFemale);
					femaleCheck.setPressed(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				maleCheck.setPressed(false);
				femaleCheck.setPressed(false);
				break;
		}
		// Returning true consumes every event, so the view keeps receiving the matching ACTION_UP.
		return true;
	}

	@Override
	public Message doInBackGroud(int id, String... params) {
		Message msg = Message.obtain();
		try {
			User loginInfo = mApplication.getLoginInfo();
			if (params.length > 0) {
				loginInfo.setSex(params[0]);
			}
			Result rs = mApplication.updateProfile(loginInfo);
			if (rs.getCode() == 200) {
				// On success the flag becomes "E" and the login info is saved. Both update_local
				// and update_server then get the same timestamp.
				loginInfo.setSexFlag("E");
				mApplication.saveLoginInfo(loginInfo);
				long timeNow = System.currentTimeMillis();
				mApplication.setProperty("update_local", String.valueOf(timeNow));
				mApplication.setProperty("update_server", String.valueOf(timeNow));
				msg.what = 1000;
				msg.obj = rs;
			} else {
				msg.what = 0;
				msg.obj = rs;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
			case 0:
				Toast.makeText(this, ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				finish();
				break;
		}
		hideProgressDialog();
		return false;
	}
}
