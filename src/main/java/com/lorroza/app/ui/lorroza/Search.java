/*
 * Lets the user type a query and pick, from a drop-down popup under the search box, whether to
 * search users, clubs or a group by code. User and club searches go through the AsyncTaskInterface
 * pair: the ids passed to sendMessage (0–3) match the cases in doInBackGroud, which runs the
 * request and returns a Message whose what code (1000–1003 on success, 0 for a server error, -1
 * for an exception) tells onPostExecute whether to replace or extend the list adapter. searchType,
 * pageIndex and pagingFlag are shared by these callbacks and by the list's refresh, load-more and
 * reload hooks. Tapping a result opens a profile or club page, and onActivityResult uses the
 * remembered row button to update that row's follow state.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ClubAdapter;
import com.lorroza.app.adapter.ListViewLorroZa;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.bean.GroupInfoBean;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.ui.chat.GroupInfo;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.XListView;

/**
 * 搜索界面
 */
public class Search extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private View finishButton;
    private TextView titleText;
    private View clearButton;
    private EditText searchEdit;
    /**
     * Shown while the popup is open and hidden with it; tapping it only closes the popup and
     * keyboard, because popAction has no case for its id.
     */
    private View coverView;
    /**
     * Made visible when any non-error result arrives and hidden when a new user or club search
     * starts or a request fails.
     */
    private View resultView;
    ProgressView progressView;
    private XListView listView;
    /**
     * Paging token copied from the last successful result and sent back with the next search
     * request.
     */
    String pagingFlag;
    /**
     * Next page number to request: set back to 1 before any first-page request and increased only
     * when a page comes back with items.
     */
    int pageIndex = 1;
    int searchType = 0;//0代表请求的用户,1代表请求的俱乐部


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Kept for hidePopWindow, which uses it to close the soft keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Registers this activity so the requests started through sendMessage are handled by
        // doInBackGroud and onPostExecute below.
        setTaskInterface(this);
        initViews();
    }

    private InputMethodManager inputMethodManager;

    private void initViews() {
        finishButton = findViewById(R.id.search_finish);
        finishButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.search_title);
        resultView = findViewById(R.id.search_result);
        progressView = (ProgressView) findViewById(R.id.progressview);
        progressView.setEmptyText(R.string.search_result_empty);
        progressView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading from the error state restarts the current search type at page 1: id 0
                // for users, id 2 for clubs.
                pageIndex = 1;
                sendMessage(searchType == 0 ? 0 : 2);
            }
        });
        clearButton = findViewById(R.id.search_clear);
        listView = (XListView) findViewById(R.id.search_list);
        clearButton.setOnClickListener(this);
        coverView = findViewById(R.id.search_cover);
        coverView.setOnClickListener(popAction);
        findViewById(R.id.search_result).setOnClickListener(popAction);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text offers the popup; clearing the text hides it but passes
                // false, so the keyboard stays open.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    showPopWindow();
                } else {
                    clearButton.setVisibility(View.GONE);
                    hidePopWindow(false);
                }
                // The three popup rows each display the current query text.
                lorrozaText.setText(s);
                clubText.setText(s);
                groupText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with text already present reopens the popup; an empty field
                // keeps it closed.
                if (hasFocus && searchEdit.getText().length() > 0) {
                    showPopWindow();
                }
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEdit.getText().length() > 0) {
                    showPopWindow();
                }
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps pageIndex, so it asks for the page number advanced by the last
                // non-empty result; ids 1 and 3 append to the list instead of replacing it.
                sendMessage(searchType == 0 ? 1 : 3);
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                sendMessage(searchType == 0 ? 0 : 2);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new XListView.IXOnItemClickListener<Entity>() {
            @Override
            public void onListItemClick(View item, Entity entity, int position) {
                // The row's attention button is remembered in attentionView so onActivityResult
                // can update it when the profile page (request 1001) or club page (request 1002)
                // returns.
                if (searchType == 0) {
                    attentionView = item.findViewById(R.id.lorroza_item_attention);
                    LorroZaBean lorroZaBean = (LorroZaBean) entity;
                    AppNavigator.startPersonalPageForResult(Search.this,lorroZaBean.getUserId(), 1001);
                } else {
                    Club.ClubExtendEntity clubExtendEntity = (Club.ClubExtendEntity) entity;
                    AppNavigator.startClubPageForResult(Search.this,clubExtendEntity.getClub().getClubId(), 1002);
                    attentionView = item.findViewById(R.id.club_item_attention);
                }
            }

            @Override
            public boolean onListItemLongClick(View item, Entity entity, int position) {
                return false;
            }
        });
        initPopWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_finish:
                // Closes the popup and the keyboard before the activity finishes.
                hidePopWindow(true);
                finish();
                break;
            case R.id.search_clear:
                // Setting empty text fires onTextChanged, which hides the clear button and the
                // popup.
                searchEdit.setText("");
                break;
        }
    }

    private PopupWindow popupWindow;
    private TextView lorrozaText, groupText, clubText;

    public void initPopWindow() {
        // The popup is inflated once; its three rows share popAction and their text views are kept
        // so onTextChanged can update them.
        View contentView = getLayoutInflater().inflate(R.layout.search_popupwindow,
                null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lorrozaText = (TextView) contentView.findViewById(R.id.search_lorroza_text);
        clubText = (TextView) contentView.findViewById(R.id.search_club_text);
        groupText = (TextView) contentView.findViewById(R.id.search_group_text);
        contentView.findViewById(R.id.search_lorroza).setOnClickListener(popAction);
        contentView.findViewById(R.id.search_club).setOnClickListener(popAction);
        contentView.findViewById(R.id.search_group).setOnClickListener(popAction);
    }

    public void showPopWindow() {
        // Posting to a Handler defers the show until the current UI message has finished; any
        // exception while showing is swallowed and the popup stays hidden.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isShowing check means the repeated calls from typing, focus and clicks
                    // show the popup and the cover only once.
                    if (!popupWindow.isShowing()) {
                        View view = findViewById(R.id.search_line);
                        popupWindow.showAsDropDown(view);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        coverView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

        });
    }

    public void hidePopWindow(boolean hide) {
        popupWindow.dismiss();
        coverView.setVisibility(View.GONE);
        if (hide) {
            try {
                // If no view has focus, getCurrentFocus returns null and the call throws; the
                // exception is caught and only the keyboard step is skipped.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Profile page result: the boolean "result" extra becomes the button's enabled state, and
        // an enabled button means the user is not followed.
        if (requestCode == 1001) {
            if (attentionView != null && data != null && data.hasExtra("result")) {
                boolean res = data.getBooleanExtra("result", attentionView.isEnabled());
                attentionView.setEnabled(res);
                // The row's tag is expected to hold its `LorroZaBean`, and the bean's follow flag
                // is set from the button state.
                LorroZaBean lorroZaBean = (LorroZaBean) attentionView.getTag();
                // Background choice: not followed gives the add icon; followed and followed back
                // gives the mutual icon; followed only gives the plain added icon.
                lorroZaBean.setFollowed(!attentionView.isEnabled());
                if (!lorroZaBean.isFollowed())
                    attentionView.setBackgroundResource(R.drawable.lorroza_add_attention_normal);
                else if (lorroZaBean.isReverseFollowed())
                    attentionView.setBackgroundResource(R.drawable.lorroza_attention_added_each);
                else
                    attentionView.setBackgroundResource(R.drawable.lorroza_attention_added);
            }
        } else if (requestCode == 1002) {
            if (attentionView != null && data != null && data.hasExtra("follow")) {
                // Club page result: follow state 0 enables the button and marks the club not
                // followed; any other value disables it and marks it followed.
                int followState = data.getExtras().getInt("follow");
                attentionView.setEnabled(followState == 0);
                ((Club.ClubExtendEntity) attentionView.getTag()).setFollowed(!attentionView.isEnabled());
            }
        } else if (requestCode == 1101 && data != null && data.hasExtra("result")) {
            // Request 1101 with a "result" extra reloads the first page of users (id 0), whatever
            // searchType is.
            showProgressDialog();
            pageIndex = 1;
            sendMessage(0);
        }
        // Cleared after every result, whatever its code, so a later result cannot change a row
        // from an earlier tap.
        attentionView = null;
    }

    private View attentionView;
    /**
     * Handles the three popup rows plus the cover and result area; ids without a case skip the
     * switch and only close the popup and keyboard.
     */
    public View.OnClickListener popAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_lorroza:
                    // User search: switches searchType, restarts at page 1, hides old results and
                    // shows loading until onPostExecute reports.
                    searchType = 0;
                    pageIndex = 1;
                    sendMessage(0);
                    titleText.setText("用户");
                    resultView.setVisibility(View.GONE);
                    progressView.startProgress();
                    break;
                case R.id.search_club:
                    searchType = 1;
                    pageIndex = 1;
                    sendMessage(2);
                    titleText.setText("俱乐部");
                    resultView.setVisibility(View.GONE);
                    progressView.startProgress();
                    break;
                case R.id.search_group:
                    showProgressDialog();
                    // Group lookup is a separate API call with the trimmed query and the login
                    // uid; a match opens GroupInfo with the bean under "group_info", and onResult
                    // closes the progress dialog whether or not the call failed.
                    ApiRequests.searchGroupByCode(searchEdit.getText().toString().trim(),
                            AppContext.getInstance().getLoginUid(), new CommonResponseHandler<GroupInfoBean>() {
                                @Override
                                public void onSuccess(GroupInfoBean result) {
                                    showGroupInfo(result);
                                }

                                public void showGroupInfo(GroupInfoBean result1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("group_info", result1);
                                    toActivity(GroupInfo.class, bundle);
                                }

                                @Override
                                public void onResult(boolean isError) {
                                    hideProgressDialog();
                                }
                            });
                    break;

            }
            // Runs after every case, closing the popup and the keyboard.
            hidePopWindow(true);
        }
    };

    @Override
    public Message doInBackGroud(int id, String... params) {
        Message msg = Message.obtain();
        switch (id) {
            case 0://所有用户
            case 1://更多用户
                try {
                    ListEntity<LorroZaBean> lorroZaBeanListEntity = mApplication.searchLorroza(mApplication.getLoginUid(),
                            searchEdit.getText().toString(), pageIndex, pagingFlag);
                    // Only code 200 counts as success; any other response, or a null one, becomes
                    // what 0 with the entity kept for its message, and an AppException becomes
                    // what -1.
                    if (lorroZaBeanListEntity != null && lorroZaBeanListEntity.getCode() == 200) {
                        if (id == 0)
                            msg.what = 1000;
                        else
                            msg.what = 1001;
                        msg.obj = lorroZaBeanListEntity;
                    } else {
                        msg.what = 0;
                        msg.obj = lorroZaBeanListEntity;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
            case 2:
            case 3:
                try {
                    // Club search mirrors the user case: id 2 maps to 1002 and id 3 maps to 1003.
                    ListEntity<Club.ClubExtendEntity> lorroZaBeanListEntity = mApplication.searchClub(mApplication.getLoginUid(),
                            searchEdit.getText().toString(), pageIndex, pagingFlag);
                    if (lorroZaBeanListEntity != null && lorroZaBeanListEntity.getCode() == 200) {
                        if (id == 2)
                            msg.what = 1002;
                        else
                            msg.what = 1003;
                        msg.obj = lorroZaBeanListEntity;
                    } else {
                        msg.what = 0;
                        msg.obj = lorroZaBeanListEntity;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            case 1000: {
                ListEntity<LorroZaBean> lorroZaBeanListEntity = (ListEntity<LorroZaBean>) msg.obj;
                listView.setAdapter(new ListViewLorroZa(Search.this, listView, lorroZaBeanListEntity.getResult().getItems()));
                listView.onLoad();
                // A non-empty page advances pageIndex and keeps load-more on; an empty one leaves
                // it and turns load-more off. For example, a first page of 10 users moves
                // pageIndex from 1 to 2; if page 2 comes back empty, pageIndex stays 2 and loading
                // stops.
                if (lorroZaBeanListEntity.getResult().getItems().size() > 0) {
                    pageIndex += 1;
                }
                listView.setLoadMore(lorroZaBeanListEntity.getResult().getItems().size() > 0);
                pagingFlag = lorroZaBeanListEntity.getResult().getPagingFlag();
                // An empty first page shows the empty text instead of the list.
                if (lorroZaBeanListEntity.getResult().getItems().size() == 0) {
                    progressView.onEmpty();
                } else {
                    progressView.onSuccess();
                }

            }
            break;
            case 0://请求成功但服务端返回错误,msg.obj 是服务端返回的实体
            {
                if (msg.obj != null)
                    Toast.makeText(Search.this, ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();//提示服务端的错误信息
            }
            break;
            case 1001: {
                // Needs the ListViewLorroZa set by an earlier 1000 result, since the current
                // adapter is cast to it before items are appended.
                ListViewLorroZa adapter = (ListViewLorroZa) listView.getAdapter();
                ListEntity<LorroZaBean> lorroZaBeanListEntity = (ListEntity<LorroZaBean>) msg.obj;
                for (LorroZaBean tmp : lorroZaBeanListEntity.getResult().getItems()) {
                    adapter.getData().add(tmp);
                }
                adapter.notifyDataSetChanged();
                listView.onLoad();
                if (lorroZaBeanListEntity.getResult().getItems().size() > 0) {
                    pageIndex += 1;
                }
                listView.setLoadMore(lorroZaBeanListEntity.getResult().getItems().size() > 0);
                pagingFlag = lorroZaBeanListEntity.getResult().getPagingFlag();
            }
            break;
            case 1002: {
                ListEntity<Club.ClubExtendEntity> lorroZaBeanListEntity = (ListEntity<Club.ClubExtendEntity>) msg.obj;
                listView.setAdapter(new ClubAdapter(this, lorroZaBeanListEntity.getResult().getItems()));
                listView.onLoad();
                if (lorroZaBeanListEntity.getResult().getItems().size() > 0) {
                    pageIndex += 1;
                }
                listView.setLoadMore(lorroZaBeanListEntity.getResult().getItems().size() > 0);
                pagingFlag = lorroZaBeanListEntity.getResult().getPagingFlag();
                if (lorroZaBeanListEntity.getResult().getItems().size() == 0) {
                    progressView.onEmpty();
                } else {
                    progressView.onSuccess();
                }
            }
            break;
            case 1003: {
                // Needs the ClubAdapter set by an earlier 1002 result; new clubs go straight into
                // its clubs list.
                ClubAdapter adapter = (ClubAdapter) listView.getAdapter();
                ListEntity<Club.ClubExtendEntity> lorroZaBeanListEntity = (ListEntity<Club.ClubExtendEntity>) msg.obj;
                for (Club.ClubExtendEntity tmp : lorroZaBeanListEntity.getResult().getItems()) {
                    adapter.clubs.add(tmp);
                }
                adapter.notifyDataSetChanged();
                listView.onLoad();
                if (lorroZaBeanListEntity.getResult().getItems().size() > 0) {
                    pageIndex += 1;
                }
                listView.setLoadMore(lorroZaBeanListEntity.getResult().getItems().size() > 0);
                pagingFlag = lorroZaBeanListEntity.getResult().getPagingFlag();
            }
            break;
        }
        // -1 has no case above; both failure codes hide the results and put the progress view into
        // its error state, whose reload listener restarts at page 1.
        if (msg.what == -1 || msg.what == 0) {
            resultView.setVisibility(View.GONE);
            progressView.onError();
        } else {
            resultView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        try {
            // Dismisses the popup before the activity is destroyed and drops the reference; any
            // exception while doing so is ignored.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
