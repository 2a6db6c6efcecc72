/*
 * Lets the user edit one profile field and save it to the server. The launching intent supplies
 * the title, the starting value, a number flag, a max length and the property key that selects the
 * field. On submit, the trimmed text must be at least two characters; the submit button is then
 * disabled and sendMessage(0) starts doInBackGroud. That method writes the text into the login
 * user's matching field and calls updateProfile. onPostExecute re-enables the button, then either
 * stores the value locally and closes the screen, or shows the server's message.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;

public class Edit extends BaseActivity implements OnClickListener,AsyncTaskInterface{
	
	private ImageView 	backButton;
	private TextView 	titleView;
	private	View 		submitButton;
	private EditText 	valueEdit;
	private String 		key;
	
	private InputMethodManager inputManager ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.fg_edit) ;
		setTaskInterface(this);
		inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE) ;
		initViews() ;
		initData() ;
	}
	
	@Override
	public void initData()
	{
		Bundle bundle = getIntent().getExtras() ;
		String title = bundle.getString("title") ;
		if (title != null)
		{
			titleView.setText(title) ;
		}
		String value = bundle.getString("value") ;
		// The number flag switches the keyboard to phone-style input.
		boolean isNumberType = bundle.getBoolean("number") ;
		int maxLength = bundle.getInt("max",0) ;
		if (isNumberType)
		{
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		// A max of 0 (the default when absent) means no length filter.
		if (maxLength > 0)
		{
			valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
		key = bundle.getString("key") ;
		if (value != null)
		{
			valueEdit.setText(value) ;
		}
		// Keeps the cursor within the text. For example, with max 10 and a 15-character value, the
		// filter trims the text to 10 and the cursor goes to 10; with max 0 it goes to 15.
		int valueLength = value == null ? 0 : value.length();
		valueEdit.setSelection(maxLength == 0 ? valueLength : Math.min(maxLength, valueLength));  //保持光标在最后
	}
	
	private void initViews()
	{
		backButton = (ImageView)findViewById(R.id.ac_edit_image_back) ;
		titleView = (TextView)findViewById(R.id.ac_edit_text_title) ;
		submitButton = findViewById(R.id.ac_edit_text_submit) ;
		valueEdit = (EditText)findViewById(R.id.ac_edit_edittext_value) ;
		backButton.setOnClickListener(this) ;
		submitButton.setOnClickListener(this) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ac_edit_image_back:
				finish() ;
				break;
			case R.id.ac_edit_text_submit:
			{
				String new_value = valueEdit.getText().toString().trim() ;
				// Text is trimmed before this check, so two spaces count as empty.
				if (new_value.length() < 2)
				{
					Toast.makeText(this, "长度不得小于2位", Toast.LENGTH_SHORT).show() ;
				}
				else
				{
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
					showProgressDialog();
					sendMessage(0);
					// Disabled until onPostExecute re-enables it, which blocks duplicate submits
					// while the update runs.
					submitButton.setEnabled(false);
				}
			}
		}
	}

	@Override
	public Message doInBackGroud(int code, String... args) {
		
		Message msg = Message.obtain() ;
		// The code argument is ignored; every call performs the profile update.
		try 
		{
			User user = mApplication.getLoginInfo();
			applyValue(user) ;
			Result result = mApplication.updateProfile(user);
			
			// 200 maps to 1000 (success) and any other code to 0; an AppException maps to -1 and
			// carries the exception.
			if (result.getCode() == 200)
			{
				msg.what = 1000 ;
				msg.obj = result ;
			}
			else
			{
				msg.what = 0 ;
				msg.obj = result ;
			}
		} catch (AppException e) 
		{
			e.printStackTrace();
			msg.what = -1 ;
			msg.obj = e ;
		}

		return msg;
	}

	private void applyValue(User user)
	{
		String new_value = valueEdit.getText().toString().trim() ;
		// The key picks which user field is replaced; a key outside these five leaves the user
		// unchanged but still sends the update.
		if (key.equals("user.nickName"))
		{
			user.setNickName(new_value);
		}
		else if (key.equals("user.name"))
		{
			user.setName(new_value);
		}
		else if (key.equals("user.certificatesNum"))
		{
			user.setCertificatesNum(new_value);
		}
		else if (key.equals("user.contact"))
		{
			user.setContact(new_value);
		}
		else if (key.equals("user.contactPhone"))
		{
			user.setContactPhone(new_value);
		}
	}
	
	@Override
	public boolean onPostExecute(Message msg) {
		
		submitButton.setEnabled(true) ;
		switch (msg.what) 
		{
		case 1000:
			// The value is stored under the same key that selected the field, and both update
			// stamps get one shared time.
			mApplication.setProperty(key, valueEdit.getText().toString().trim()) ;
			long time = System.currentTimeMillis();
			mApplication.setProperty("update_local", String.valueOf(time));
			mApplication.setProperty("update_server", String.valueOf(time));
			this.finish() ;
			break;
		// Shows the server's message; the -1 exception case reaches default and only re-enables
		// the button.
		case 0 :
			Toast.makeText(this, ((Base)msg.obj).getMessage(), Toast.LENGTH_SHORT).show() ;
			break;
		default:
			break;
		}
		
		return false;
	}
}
