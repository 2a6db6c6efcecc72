/*
 * Shows the logged-in user's friends in one of two modes, chosen from the launching intent. In
 * choose mode it loads people who can be entered for an activity batch, lets the user tick them,
 * and returns the ticked ones as the result. In view mode it only lists the friends. loadFriends
 * sends the request for the current mode, and mResponseHandler decodes the body and runs
 * FriendListParser on the same thread. The parser refills the shared friends list, builds the
 * adapter through setupList on the first load and refreshes it on later loads, then sets the
 * visibility of the list, the progress view and the confirm button. The friends list is shared by
 * the adapter, the item click handler, getSelectedFriends and onActivityResult, so every change to
 * it must be followed by notifyDataSetChanged.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewChoosePeople;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ApplyFriend;
import com.lorroza.app.ui.main.MineTab;
import com.lorroza.app.widget.ListViewXDivider;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basenetwork.ListResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsAll extends BaseActivity implements View.OnClickListener
{
    /**
     * The four views below are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.toplayout)
    CommonTopLayout mTopLayout;

    @Bind(R.id.choose_people_progress)
    ProgressView mProgress;
    
    @Bind(R.id.choose_people_ok)
    TextView mOk;

    @Bind(R.id.choose_people_list)
    ListViewXDivider mListView;

    /**
     * Extra key under which the result intent carries the ticked ApplyFriend list.
     */
    public static final String EXTRA_KEY_CHOOSED_PEOPLE = "choosed";
    /**
     * Null until the first successful load; after that the same list object is cleared and
     * refilled, so the adapter keeps pointing at it.
     */
    private List<ChoosableFriend> friends = null;
    private ListViewChoosePeople adapter = null;
    /**
     * Set by setupList so that later loads only refresh the adapter instead of building a new one
     * and adding a second header view.
     */
    private boolean initialized = false;
    
    /**
     * The add flow counts as a success only when it returns result code 102, as checked in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_PEOPLE = 1002;
    public static final int REQUEST_CODE_EDIT_PEOPLE = 1003;
    
    /**
     * True unless the launching intent names MineTab as from_activity; decides the request, the
     * title, item click handling and the confirm button.
     */
    private boolean fromRegister = true;
    private String activityId = null;
    /**
     * Stays -1 only when there are no extras; with extras but no key, Bundle.getInt gives 0.
     */
    private int batchId   = -1;
    
    public static final String EXTRA_KEY_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_KEY_BATCH_ID    = "batch_id";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_choose_people);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        // Clicks on the top bar's right button reach onClick below, which opens FriendsAdd.
        mTopLayout.setRightBtnClickListener(this);
        
        mProgress.setEmptyText(getResources().getString(R.string.mine_friends_empty_text));
        // The confirm button stays hidden until a choose-mode load finds at least one person.
        mOk.setVisibility(View.GONE);
    }

    @Override
    public void initData()
    {
        mProgress.startProgress();
        // Retry from the error state repeats the same request for the current mode.
        mProgress.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFriends();
            }});
        
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // No from_activity gives true, the MineTab class name gives false, and any other value
            // gives true.
            fromRegister = extras.getString("from_activity") == null ? true : (!extras.getString("from_activity").equals(MineTab.class.getName()));
            activityId = extras.getString(EXTRA_KEY_ACTIVITY_ID);
            batchId = extras.getInt(EXTRA_KEY_BATCH_ID);
        }
        
        // Extras are read first because loadFriends uses fromRegister, activityId and batchId.
        loadFriends();
    }
    
    private void loadFriends()
    {
        // Both requests report to the same mResponseHandler, so parsing and display are shared.
        if(fromRegister)
        {
            ApiRequests.applyFriends(AppContext.getInstance().getLoginUid(), activityId, batchId, mResponseHandler);
        }
        else
        {
            ApiRequests.getFriendList(AppContext.getInstance().getLoginUid(), mResponseHandler);
        }
    }
    
    /**
     * Called directly through run() from onSuccess and not on a new thread, so it updates views on
     * the thread that delivers the response.
     */
    private class FriendListParser implements Runnable
    {
        private String json = null;
        
        public FriendListParser(String src)
        {
            json = src;
        }
        
        @Override
        public void run()
        {
            try
            {
                JSONObject baseObj = new JSONObject(json);
                int code = baseObj.getInt("code");
                // Any other code shows the error state, and so does a JSONException.
                if(code == 200)
                {
                    if(friends == null)
                    {
                        friends = new ArrayList<ChoosableFriend>();
                    }
                    else
                    {
                        friends.clear();
                    }
                    // Each element is read back as JSON text and mapped to an ApplyFriend by Gson;
                    // a missing result key throws and ends in the error state.
                    JSONArray array = baseObj.getJSONArray("result");
                    for(int i = 0; i < array.length(); i++)
                    {
                        ApplyFriend info = GsonUtils.toBean(array.getString(i), ApplyFriend.class);
                        friends.add(new ChoosableFriend(info));
                    }
                    
                    // The first success builds the adapter; reloads only notify it, because the
                    // same list object was refilled.
                    if(initialized == false)
                    {
                        setupList();
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();
                    }
                    // The adapter count picks the outcome: list plus success state when it is
                    // non-zero, empty state when it is zero.
                    if(adapter.getCount() != 0)
                    {
                        mListView.setVisibility(View.VISIBLE);
                        mProgress.onSuccess();
                    }
                    else
                    {
                        mListView.setVisibility(View.GONE);
                        mProgress.onEmpty();
                    }
                    // The confirm button shows only in choose mode and only when there is someone
                    // to pick.
                    if(fromRegister)
                    {
                        if(adapter.getCount() != 0)
                        {
                            mOk.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mOk.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        mOk.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mListView.setVisibility(View.GONE);
                    mOk.setVisibility(View.GONE);
                    mProgress.onError();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // Same error state as a non-200 code, so the reload listener can retry.
                mListView.setVisibility(View.GONE);
                mOk.setVisibility(View.GONE);
                mProgress.onError();
            }
        }
        
    }
    
    /**
     * Public so that both requests in loadFriends can pass it; test is left empty.
     */
    public ListResponseHandler<ApplyFriend> mResponseHandler = new ListResponseHandler<ApplyFriend>()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes)
        {
            try
            {
                String json = new String(responseBytes, "UTF-8");
                FriendListParser parser = new FriendListParser(json);
                // Parsing runs synchronously inside the callback.
                parser.run();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBytes, Throwable throwable)
        {
            // Network failure hides the list and confirm button, shows the retryable error state,
            // and toasts the throwable's message.
            mListView.setVisibility(View.GONE);
            mOk.setVisibility(View.GONE);
            mProgress.onError();
            Toast.makeText(FriendsAll.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void test(ListEntity<ApplyFriend> entity)
        {

        }
    };

    private void setupList()
    {
        // The adapter wraps the shared friends list itself, so later edits to it show after
        // notifyDataSetChanged.
        adapter = new ListViewChoosePeople(this, friends);
        
        // View mode sets its own title and turns off edit mode; no item click listener is added.
        if(fromRegister == false)
        {
            mTopLayout.setTitle(getResources().getString(R.string.mine_friends));
            adapter.setEditMode(false);
        }
        else
        {
            /* check the choosed friends */
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                // choosed_friends holds the ids of people ticked on an earlier visit; they are
                // ticked again here.
                Object o = extras.get("choosed_friends");
                if(o != null)
                {
                    List<Long> choosed = (List<Long>) o;
                    // Works through the head of the id list: a match ticks one still-unticked
                    // friend and removes the id, so two copies of one id tick two friends. The
                    // list from the extras is emptied in the process.
                    while(choosed.size() != 0)
                    {
                        boolean found = false;
                        for(ChoosableFriend friend: friends)
                        {
                            if(friend.checked == false && choosed.get(0) == friend.friend.getFriendId())
                            {
                                friend.checked = true;
                                choosed.remove(friend.friend.getFriendId());
                                found = true;
                                break;
                            }
                        }
                        /* skip an id that matches no unchecked friend */
                        if(!found)
                        {
                            // An id with no unticked match is dropped so the loop can move on.
                            choosed.remove(0);
                        }
                    }
                }
            }
        }
        
        // A blank, unclickable spacer of common_margin_top_10 height sits above the items; as a
        // header it shifts item positions, which the click handler subtracts.
        View header = new View(this);
        android.widget.AbsListView.LayoutParams headerParams = 
                new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.common_margin_top_10));
        header.setLayoutParams(headerParams);
        header.setClickable(false);
        // Added before setAdapter, which older ListView versions require for header views.
        mListView.addHeaderView(header, null, false);
        mListView.setAdapter(adapter);
        // Ticking is possible only in choose mode.
        if(fromRegister)
        {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id)
                {
                    // Clicks on the spacer header are ignored.
                    if(mListView.getHeaderViewsCount() != 0 
                            && position < mListView.getHeaderViewsCount())
                    {
                        return;
                    }
                    
                    // With one header, position 3 maps to friends index 2.
                    ChoosableFriend friend = friends.get(position - mListView.getHeaderViewsCount());
                    // A person with a blank ID card value cannot be ticked; FriendsAdd opens with
                    // their details to complete, and the adapter is told which person is being
                    // edited so it can handle the result.
                    if (friend.friend.getCardValue().trim().equals(""))
                    {
                        Toast.makeText(FriendsAll.this, "请完善证件信息", Toast.LENGTH_SHORT)
                               .show();
                        Intent intent = new Intent(FriendsAll.this, FriendsAdd.class);
                        intent.putExtra("friend_info", friend.friend.getFriendId());
                        intent.putExtra("friend_name", friend.friend.getName());
                        intent.putExtra("friend_cardtype", friend.friend.getCardType());
                        intent.putExtra("friend_gender", friend.friend.getSex());
                        startActivityForResult(intent, REQUEST_CODE_EDIT_PEOPLE);

                        adapter.setSelectedItem(friend);
                    }
                    else if(friend.friend.getApplyStatus() == 2)
                    {
                        // Only people with apply status 2 can be toggled; clicks on any other
                        // status do nothing.
                        CheckBox box = (CheckBox) view.findViewById(R.id.choose_people_item_checkbox);
                        box.setChecked(!box.isChecked());
                        // Keeps the model in step with the checkbox so getSelectedFriends sees the
                        // change.
                        friends.get(position - mListView.getHeaderViewsCount()).checked = box.isChecked();    
                    }
                }
            });
        }

        // Marks the list as built so reloads do not call setupList again.
        initialized = true;
    }
    
    /**
     * Pairs a person with the ticked flag that drives selection; checked starts false.
     */
    public class ChoosableFriend
    {
        public ApplyFriend friend;
        public boolean checked;
        
        public ChoosableFriend(ApplyFriend friend)
        {
            this.friend = friend;
        }
    }
    
    @Override
    @OnClick(R.id.choose_people_ok)
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.choose_people_ok: /* notify the parent activity that we have choosed all the friends needed */
            Intent intent = new Intent();
            ArrayList<ApplyFriend> selectedFriends = getSelectedFriends();
            if(selectedFriends != null)
            {
                intent.putExtra(EXTRA_KEY_CHOOSED_PEOPLE, selectedFriends);
            }
            // The result is always RESULT_OK, with a list that may be empty.
            setResult(RESULT_OK, intent);
            finish();
            break;
        // Opens FriendsAdd, telling it the mode, and logs an analytics event whose name depends on
        // the mode.
        case R.id.common_save:
            intent = new Intent(this, FriendsAdd.class);
            intent.putExtra("is_registing", fromRegister);
            startActivityForResult(intent, REQUEST_CODE_ADD_PEOPLE);
            if(!fromRegister){
            	umengEvent("cybmr_xinzeng");
            }else{
            	umengEvent("xzbmr_xinzeng");
            }
            break;
        }
    }

    /**
     * Collects the ticked people in list order; the adapter count only sets the starting capacity.
     */
    private ArrayList<ApplyFriend> getSelectedFriends()
    {
        int size = adapter.getCount();
        ArrayList<ApplyFriend> selected = new ArrayList<ApplyFriend>(size);
        for(ChoosableFriend friend: friends)
        {
            if(friend.checked)
            {
                selected.add(friend.friend);
            }
        }
        
        return selected;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a 102 result from the add flow that carries new_friend adds someone here.
        if(requestCode == REQUEST_CODE_ADD_PEOPLE && resultCode == 102)
        {
            /* user has added the friend, add to the list and check it */
            Bundle extras = data.getExtras();
            if(extras != null && extras.containsKey("new_friend"))
            {
                if(friends == null)
                {
                    // The list is not built yet; loading it brings in the new person.
                    loadFriends();
                    return;
                }
                ApplyFriend newFriend = (ApplyFriend) extras.get("new_friend");
                ChoosableFriend newChoosableFriend = new ChoosableFriend(newFriend);
                // The new person gets status 2 and is ticked, so they can be toggled and are
                // included if the user confirms.
                newChoosableFriend.friend.setApplyStatus(2);
                newChoosableFriend.checked = true;
                friends.add(newChoosableFriend);
                adapter.notifyDataSetChanged();
                
                // If the empty or error state was showing, switch to the list now that it has an
                // entry.
                if(mListView.getVisibility() != View.VISIBLE)
                {
                    mListView.setVisibility(View.VISIBLE);
                    mProgress.onSuccess();
                }
            }
        }
        else
        {
        	// Every other result, including edits, is passed to the adapter; the adapter is null
        	// before the first load. If it ends up with no items, the empty state is shown.
        	if(adapter != null)
        	{
        		adapter.handleActivityResult(requestCode, resultCode, data);
        		if(adapter.getCount() == 0) {
        			mProgress.onEmpty();
        			mListView.setVisibility(View.GONE);
        		}
        	}
        }
    }
}
