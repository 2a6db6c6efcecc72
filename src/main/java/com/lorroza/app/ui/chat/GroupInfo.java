/*
 * Shows one group's details from a GroupInfoBean passed in the launching intent. Its enter button
 * either opens the group chat or asks to join. onCreate must load info before any click, because
 * onClick reads it. A join request sends an editable name that starts as the user's nickname, and
 * it hides the progress dialog once the request reports a result.
 */
package com.lorroza.app.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupInfoBean;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.AlertDialog;

public class GroupInfo extends BaseActivity {

    public static final String GROUP_INFO = "group_info";
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.enter)
    Button enter;
    GroupInfoBean info;


    @OnClick(R.id.enter)
    public void onClick(final View view) {
        if (info.getHadJoin()) {
            // The chat session id is the chat id with a "g" in front; for example, chat id 42
            // gives "g42".
            AppNavigator.startChatting(this, "g" + info.getChatId() + "", info.getChatTitle(),
                    info.getChatAvatar());

        } else {

            // String concatenation turns a missing (null) nickname property into the text "null"
            // instead of throwing.
            final String s = "" + AppContext.getInstance().getProperty("user.nickName");
            final AlertDialog dialog = new AlertDialog(this).builder();
            final EditText input = new EditText(this);
            input.setText(s);
            dialog.setMessage("").setContentView(input).setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    // Sends the edited text, the group's chat code and the logged-in uid; success
                    // shows a toast.
                    ApiRequests.applyJoinGroup(input.getText().toString(), info.getChatCode(), AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity entity) {
                            AppNavigator.showToast("");
                        }

                        @Override
                        public void onResult(boolean isError) {
                            // Hides the progress dialog shown above, whatever isError says.
                            hideProgressDialog();
                        }
                    });
                }
            }).setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_groupinfo);
        ButterKnife.bind(this);
        // The extras and the GROUP_INFO entry must be present, and the entry must deserialize to a
        // GroupInfoBean, or the fields below cannot be filled.
        info = (GroupInfoBean) getIntent().getExtras().getSerializable(GROUP_INFO);
        title.setText(info.getChatTitle());
        count.setText(info.getMemberCount() + "");
        code.setText(info.getChatCode() + "");
        enter.setText(info.getHadJoin() ? "" : "");
    }
}
