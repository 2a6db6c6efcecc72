/*
 * Hosts one DynamicFragment for a feed type read from the launching intent and titles the screen
 * by that type. On first creation it builds the fragment with the type and target user id as
 * arguments; after recreation it reuses the fragment the fragment manager restored. A back press
 * first closes the fragment's comment input if it is showing, and only then leaves the screen.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;

public class DynamicActivity extends BaseActivity {
    public static final String TARGET_USER_ID = "target_user_id";
    public static final String TARGET_USER_NAME = "target_user_name";

    DynamicFragment fragment;
    @Bind(R.id.title)
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        // The intent must carry extras with a dynamic_type string, since the switch below throws
        // on a null string.
        String type = getIntent().getExtras().getString("dynamic_type");
        int userId = getIntent().getExtras().getInt(TARGET_USER_ID);

        String targetUserName = getIntent().getExtras().getString(TARGET_USER_NAME);
        // Adding a new fragment after recreation would stack a second one over the restored
        // instance.
        if (savedInstanceState != null) {
            fragment = (DynamicFragment) getSupportFragmentManager().findFragmentById(R.id.layout);
        } else {
            fragment = new DynamicFragment();
            Bundle bd = new Bundle();
            bd.putString("dynamic_type", type);
            bd.putInt(TARGET_USER_ID, userId);
            fragment.setArguments(bd);
            getSupportFragmentManager().beginTransaction().add(R.id.layout,
                    fragment).commit();
        }

        switch (type) {
            case "type_nearby":
                title.setText("附近动态");
                break;
            case "type_personal":
                // The message shortcut is shown only when the target user is the logged-in user.
                if (getIntent().getExtras().getInt(TARGET_USER_ID) == AppContext.getInstance()
                        .getLoginUid()) {
                    title.setText("我的动态");
                    findViewById(R.id.message).setVisibility(View.VISIBLE);
                } else {
                    title.setText(targetUserName + "的动态");
                }
                break;
            case "type_attention":
                break;
            case "type_club":
                break;
        }
    }
    @OnClick(R.id.message)
    public void toDynamicMessage(View v){
        startActivity(new Intent(DynamicActivity.this,DynamicMessage.class));
    }

    @OnClick(R.id.back)
    public void back(View v){
        finish();
    }
    @Override
    public void onBackPressed() {
        // While the comment input is visible, back only hides it.
        if(fragment.shouldInterceptTouch()){
            fragment.dismissInput();
        }else{
            super.onBackPressed();
        }
    }
}
