/*
 * Lets the user pick one to five interest labels from a grid, and then, depending on the "type"
 * extra, saves them to the profile (0), hands them back to registration (1) or sends them with a
 * third-party login (2, 3, 4). initData picks the mode and the names to pre-check, then fills the
 * grid from the label list cached under "cache_hobby" or from a background fetch that caches it.
 * markCheckedLabels seeds the shared checkedLabels set, and onCheckedChanged keeps it in step with
 * the checkboxes. In mode 0, saving goes through sendMessage to doInBackGroud on a worker and then
 * to onPostExecute, which writes the joined names back to local properties.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.HotLabelAdapter;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.ui.login.Register;
import com.lorroza.app.widget.InterestCheckBoxItem;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class Hobby extends BaseActivity implements View.OnClickListener, AsyncTaskInterface, InterestCheckBoxItem.OnCheckedChangeListener {
    private ImageView backButton;
    private TextView saveButton;
    GridView labelGrid;

    /**
     * Labels currently ticked, which save, joinCheckedLabels and getCheckedNames all read; as a
     * HashSet it has no fixed order, so saved names may not follow the grid order.
     */
    private Set<HotLabel.Label> checkedLabels;

    private AppContext app;
    /**
     * Labels shown in the grid; it stays null until the cache or network load assigns it, so
     * markCheckedLabels is only called after that assignment.
     */
    List<HotLabel.Label> labels;
    // 标签模式 0编辑个人爱好 1注册时选择 2、3、4第三方登录时选择
    int labelMode = 0;
    /**
     * Names to pre-tick: the stored "user.interests" in mode 0, the "valuesList" extra in mode 1,
     * otherwise an empty list.
     */
    List<String> selectedNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest);
        setTaskInterface(this);
        // initViews must run first: initData uses app, backButton and labelGrid, which are only
        // assigned there.
        initViews();
        initData();
    }

    @Override
    public void initData() {
        checkedLabels = new HashSet<>();
        // 单个标签编辑(默认模式0) 注册/登录（要求至少选1个） 第三方登录(要求至少选1个)
        if (getIntent().getExtras() != null) {
            // Without extras the mode stays 0, so a plain launch edits the user's own interests.
            labelMode = getIntent().getExtras().getInt("type", 0);
        }

        String interests = app.getProperty("user.interests");
        selectedNames = new ArrayList<>();
        // Stored interests are pre-ticked only in mode 0; for example "music-film" splits into
        // [music, film], the same "-" format joinCheckedLabels writes.
        if (!interests.equals("") && labelMode == 0) {
            selectedNames = Arrays.asList(interests.split("-"));
        }

        if (labelMode == 1) {
            // labelMode can only be non-zero if extras were present, so getExtras() is not null
            // here; a missing list becomes empty rather than null.
            selectedNames = getIntent().getExtras().getStringArrayList("valuesList");
            if (selectedNames == null) {
                selectedNames = new ArrayList<>();
            }
        }
        if (labelMode == 2 || labelMode == 3 || labelMode == 4) {
            // The third-party modes hide the back button, and onBackPressed ignores the back key,
            // so saving is the only way out.
            backButton.setVisibility(View.GONE);
        }

        String hobbyCache = app.getProperty("cache_hobby");
        // With a cached list the grid is filled at once on the UI thread; a JSON parse failure is
        // only logged and leaves the grid without an adapter.
        if (!StringUtils.isEmpty(hobbyCache)) {
            try {
                HotLabel hotLabel = HotLabel.parsePersonal(hobbyCache);

                labels = hotLabel.getLabels();
                markCheckedLabels(selectedNames);
                labelGrid.setAdapter(new HotLabelAdapter(this, labels, Hobby.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The local timestamp is sent with the request, and the server's echoed
                    // timestamp shows whether its list differs from this one.
                    final long timeStamp = app.getTimeStamp();
                    try {
                        final HotLabel hotLabel = app.getPersonalLabel(timeStamp);

                        if (hotLabel != null && hotLabel.getCode() == 200) {
                            // A new timestamp means new data, which is cached and then shown; an
                            // equal timestamp only shows the server message, so the grid stays
                            // unfilled on this path, which runs only when the cache was empty.
                            if (hotLabel.getTimeStamp() != timeStamp) {
                                app.setProperty("cache_hobby", hotLabel.getCache());
                                // labels and the grid are touched only inside runOnUiThread, so
                                // the worker never changes views directly.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        labels = hotLabel.getLabels();
                                        markCheckedLabels(selectedNames);
                                        labelGrid.setAdapter(new HotLabelAdapter(Hobby.this, labels, Hobby.this));
                                        hideProgressDialog();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Hobby.this, hotLabel.getMessage(), Toast.LENGTH_SHORT).show();
                                        hideProgressDialog();
                                    }
                                });

                            }

                        } else {
                            // A null result or a code other than 200 just closes the dialog, with
                            // a toast only if there is a result message to show.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (hotLabel != null) {
                                        Toast.makeText(Hobby.this, hotLabel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    hideProgressDialog();
                                }
                            });
                        }
                    } catch (final AppException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Hobby.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                hideProgressDialog();
                            }
                        });

                    }
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {
        // In modes 2 to 4 the back key does nothing, which matches the hidden back button.
        if (labelMode != 2 && labelMode != 3 && labelMode != 4)
            this.finish();
    }

    private void initViews() {
        app = (AppContext) getApplication();

        backButton = (ImageView) findViewById(R.id.interest_back);
        saveButton = (TextView) findViewById(R.id.interest_save);
        labelGrid = (GridView) findViewById(R.id.interest_container);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Sets each label's checked flag by whether its name is in selectedNames and adds the matches
     * to checkedLabels; for names [music] and labels music and film, music is ticked and added
     * while film is cleared. An empty list returns at once and leaves the flags as parsed. No
     * five-item cap applies here.
     */
    private void markCheckedLabels(List<String> selectedNames) {
        if (selectedNames.size() == 0) return;
        for (int index = 0, len = labels.size(); index < len; index++) {
            if (selectedNames.contains(labels.get(index).name)) {
                labels.get(index).checked = true;
                checkedLabels.add(labels.get(index));
            } else
                labels.get(index).checked = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interest_back:
                this.finish();
                break;
            case R.id.interest_save:
                // Every mode needs at least one ticked label before anything is saved or returned.
                if (checkedLabels.size() < 1) {
                    Toast.makeText(this, "主银，你至少选择一项爱好哦o(╯□╰)o", Toast.LENGTH_SHORT).show();
                } else {
                    if (labelMode == 0) {
                        showProgressDialog();
                        // Mode 0 saves through the task callbacks; doInBackGroud does not look at
                        // the SAVE_HOTLABEL code.
                        sendMessage(SAVE_HOTLABEL);
                    } else if (labelMode == 1) {
                        Intent intent = new Intent(this, Register.class);
                        // The cast holds because getCheckedNames always builds an ArrayList;
                        // Register gets the names under "hobby".
                        intent.putExtra("hobby", (ArrayList<String>) getCheckedNames());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (labelMode == 2 || labelMode == 3 || labelMode == 4) {
                        // Third-party modes expect a serialized ThirdLogin under "thirdLogin" and
                        // add the chosen names to it before submitting.
                        ThirdLogin thirdLogin = (ThirdLogin) getIntent().getExtras().getSerializable("thirdLogin");
                        thirdLogin.setHobby(getCheckedNames());
                        showProgressDialog();
                        submitThirdLogin(thirdLogin);
                    }
                }
                break;
        }
    }

    /**
     * Runs the third-party login on a new thread and reports only by broadcasting
     * "third_login_action" with a "success" flag, plus a "message" on failure. After a server
     * error, a success or an AppException, the page then closes on the UI thread.
     */
    private void submitThirdLogin(final ThirdLogin thirdLogin) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    User loginUser = AppContext.getInstance().thirdLogin(thirdLogin);
                    // A code other than 200 counts as failure and forwards the server's message.
                    if (loginUser.getCode() != 200) {
                        //获取登录信息报错时
                        Intent intent = new Intent();
                        intent.setAction("third_login_action");
                        intent.putExtra("success", false);
                        intent.putExtra("message", loginUser.getMessage());
                        sendBroadcast(intent);
                    } else {
                        //保存登录信息
                        AppContext.getInstance().saveLoginInfo(loginUser);
                        //发送登录成功通知
                        Intent intent = new Intent();
                        // The success broadcast is sent only after saveLoginInfo, so receivers can
                        // read the stored login.
                        intent.setAction("third_login_action");
                        intent.putExtra("success", true);
                        sendBroadcast(intent);
                    }
                } catch (AppException ex) {
                    //登录出错时
                    Intent intent = new Intent();
                    intent.setAction("third_login_action");
                    intent.putExtra("success", false);
                    intent.putExtra("message", "快速登录出错");
                    sendBroadcast(intent);
                }
                //关闭页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opened in onClick is closed here, after the broadcast, and
                        // the page closes whatever the result.
                        hideProgressDialog();
                        finish();
                        overridePendingTransition(R.anim.head_out, R.anim.head_exist);
                    }
                });
            }
        }).start();

    }

    /**
     * Keeps checkedLabels and the boxes in step with a cap of five: with four ticked, a fifth is
     * added; a sixth sees size 5, so its box is reset and a toast is shown. Unticking always
     * removes.
     */
    @Override
    public void onCheckedChanged(InterestCheckBoxItem compoundButton, boolean b) {
        /**
         * 规则：
         * 保存选择的checkbox, 最多5项
         */
        if (!b) {
            compoundButton.setChecked(false);
            checkedLabels.remove(compoundButton.getLabel());
        } else {
            if (checkedLabels.size() < 5) {
                checkedLabels.add(compoundButton.getLabel());
                compoundButton.setChecked(true);
            } else {
                compoundButton.setChecked(false);
                Toast.makeText(this, "主银，你的爱好太广泛啦，最多选5项哦", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private String joinCheckedLabels() {
        StringBuilder sb = new StringBuilder();
        for (HotLabel.Label label : checkedLabels) {
            sb.append(label.name);
            sb.append("-");
        }
        // Joins the names with "-" and cuts the trailing dash, so {music, film} gives "music-film"
        // and an empty set gives "".
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * 获取所选择的内容
     */
    private List<String> getCheckedNames() {
        // A new list is built on every call, so callers may change or cast it freely.
        List<String> intersets = new ArrayList<>();
        for (HotLabel.Label label : checkedLabels) {
            intersets.add(label.name);
        }
        return intersets;
    }

    private static final int SAVE_HOTLABEL = 0;

    /**
     * 上传爱好
     */
    @Override
    public Message doInBackGroud(int postType, String... args) {
        // Runs on the worker: copies the ticked names into the stored login user and sends
        // updateProfile. The result is tagged 1000 for code 200, 0 for any other code, and -1 with
        // the exception on AppException.
        Message msg = Message.obtain();
        try {
            User userInfo = app.getLoginInfo();
            userInfo.setInterests(getCheckedNames());

            Result result = app.updateProfile(userInfo);
            if (result.getCode() == 200) {
                msg.what = 1000;
                msg.obj = result;
            } else {
                msg.what = 0;
                msg.obj = result;
            }
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        // On 1000 the joined names go to "user.interests", so the next mode-0 visit pre-ticks
        // them, and both update stamps get the same time; on 0 the server message is shown; -1 has
        // no case here.
        switch (msg.what) {
            case 1000:
                app.setProperty("user.interests", joinCheckedLabels());
                long ts = System.currentTimeMillis();
                app.setProperty("update_local", String.valueOf(ts));
                app.setProperty("update_server", String.valueOf(ts));
                this.finish();
                break;
            case 0:
                Base result = (Base) msg.obj;
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }


}
