/*
 * Runs a keyword search for club activities on top of BaseListActivity, which supplies page,
 * handler, initData and the result list. Before a search, a suggestion area shows hot locations
 * read from the app property "hot_location" and the cached search history with a clear-history
 * footer. Typing and pressing the keyboard's search or enter key, tapping a hot location or a
 * history row, and the search button all end in onClick(mSearchBtn). That call stores the trimmed
 * text in keyword, resets page to 1, calls initData, saves the term to CacheDatabase and hides the
 * suggestions. Emptying the input brings the suggestions back through inputWatcher.
 */
package com.lorroza.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.adapter.SearchResultAdapter;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.app.widget.FilterItemsTable;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basewidget.AlertDialog;

import java.util.ArrayList;

public class ActivitySearch extends BaseListActivity<ClubActivity,ListViewActivity> implements View.OnClickListener,FilterItemsTable.ItemClickListener{

    @Bind(R.id.activity_search_back)
    ImageView mBack;
    @Bind(R.id.activity_search_clear)
    View mClear;
    @Bind(R.id.activity_search_input)
    EditText mInput;
    @Bind(R.id.activity_search_btn)
    TextView mSearchBtn;

    ListView topList;
    FilterItemsTable hotLocationTable;
    private String[] hotLocations = null;
    private SearchResultAdapter historyAdapter = null;
    private boolean initialized = false;
    private ArrayList historyList = null;
    private String keyword = null;

    @Override
    public void requestNetData(){
        // keyword is assigned only in the search-button branch of onClick, so it is null before
        // the first search.
        ApiRequests.searchActivity(keyword, page, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads mInput, topList and hotLocationTable, so those fields must already be set
        // when it runs; they are assigned in initView and getTitleView.
        init();
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the keyboard's search action starts a search and is reported as handled;
                // for other actions it returns false, so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClick(mSearchBtn);
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected boolean isOpenInitable(){
        return false;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_search;
    }

    @Override
    public void initView(){
        super.initView();
        hotLocationTable = (FilterItemsTable)findViewById(R.id.activity_search_hot_location_container);
        // The next line marks the list's grandparent clickable, so it consumes touches that land
        // on it instead of letting them fall through to the views beneath.
        topList = (ListView)findViewById(R.id.activity_search_top_list);
        ((View)topList.getParent().getParent()).setClickable(true);
    }

    @Override
    public View getTitleView(){
        View titleView = View.inflate(this, R.layout.activity_search_header, null);
        // The bound fields live in the header layout, so ButterKnife binds against titleView
        // rather than the content view; this call also installs the click handlers on the back,
        // clear and search views.
        ButterKnife.bind(this, titleView);
        return titleView;
    }

    @Override
    public String getEmptyText(){
        return getResources().getString(R.string.search_activity_empty_text);
    }

    public void init() {

        // The guard keeps the footer and listeners from being added a second time if init is
        // called again.
        if (!initialized) {
            String hots = ((AppContext) getApplication()).getProperty("hot_location");
            // The property is a "-"-separated list: for "A-B" two entries are built, with A and B
            // each serving as both name and value. A null or empty property hides the table's
            // container instead.
            if (null != hots && !hots.equals("")) {
                hotLocations = hots.split("-");
                ArrayList<FilterValues> hotList = new ArrayList<>(hotLocations.length);
                for (int i = 0; i < hotLocations.length; i++) {
                    FilterValues fv = new FilterValues();
                    fv.setFilterName(hotLocations[i]);
                    fv.setFilterValue(hotLocations[i]);
                    hotList.add(fv);
                }
                hotLocationTable.setAllItems(hotList);
                hotLocationTable.setCallBack(this);
                // Items act as plain buttons here: a tap calls onItemClick below, and no selection
                // is kept.
                hotLocationTable.setItemSelecable(false);
            } else {
                ((View) hotLocationTable.getParent()).setVisibility(View.GONE);
            }

            final TextView footerView = new TextView(this);
            // The click listener below recognises the footer by comparing the clicked view with
            // this reference.
            footerView.setTag("footer");
            footerView.setText(getResources().getString(R.string.search_activity_clear_history));
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(getResources().getColor(R.color.gray_9));
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.textsize_12));
            footerView.setBackgroundResource(R.drawable.white_gray_bg_selector);
            footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.common_margin_right_35dip)));
            topList.addFooterView(footerView);

            topList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                    // The footer occupies the position after the last history row, so it is tested
                    // first to keep that position from reaching historyAdapter.getItem.
                    if (convertView == footerView) {
                        umengEvent("ss_qingchusousuojilu");
                        new AlertDialog(ActivitySearch.this).builder().setMessage("确认清除所有搜索记录？").setCanceledOnTouchOutside(true).
                                setPositiveButton(getString(R.string.dialog_btn_confim),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // After the records are cleared, the list's
                                                // container is hidden; the adapter itself is not
                                                // reloaded here.
                                                CacheDatabase.clearSearchHistory();
                                                ((View)topList.getParent()).setVisibility(View.GONE);
                                            }
                                        }).setNegativeButton(getString(R.string.dialog_btn_cancel), null).show();
                        return;
                    }else{
                        // topList has no header views, so position indexes historyAdapter
                        // directly. The cursor moves to the end of the chosen term, and then the
                        // search runs as if the button had been tapped.
                        mInput.setText((String)historyAdapter.getItem(position));
                        mInput.setSelection(mInput.getText().toString().length());
                        onClick(mSearchBtn);
                        umengEvent("ss_lishitiaomu");
                    }
                }
            });
            // From here on, every edit re-evaluates the clear button and the suggestion area.
            mInput.addTextChangedListener(inputWatcher);


            // Fills the history list and sets the suggestion area's visibility for the first
            // display.
            updateHistoryView();

            mInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A hardware enter key triggers a search once, on key release; returning false
                    // leaves the event to default handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        onClick(mSearchBtn);
                    }
                    return false;
                }
            });
            initialized = true;
        }

    }

    @Override
    public void onItemClick(int position,FilterValues item,View view){
        // The chosen location's value becomes the search term; the cursor is moved to the end
        // after the search starts.
        mInput.setText(item.getFilterValue());
        onClick(mSearchBtn);
        mInput.setSelection(mInput.getText().length());
        umengEvent("ss_remenmudedi");
    }

    @Override
    public void onListItemClick(View view,ClubActivity bean, int position){
        AppNavigator.openActivityDetail(this,bean.getActivityId());
    }

    @OnClick({R.id.activity_search_back,R.id.activity_search_clear,R.id.activity_search_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting empty text fires inputWatcher, which shows the suggestions again, hides this
            // button and refreshes the history.
            case R.id.activity_search_clear: {
                mInput.setText("");
                break;
            }
            case R.id.activity_search_btn: {
                umengEvent("ss_sousuo");
                // Because of the trim, input made only of spaces counts as empty: no request is
                // sent and nothing is saved, but the keyboard is still hidden.
                keyword = mInput.getText().toString().trim();
                // A non-empty term hides the suggestion area, restarts from page 1 before initData
                // loads results, and saves the term to history.
                if(!keyword.equals("")){
                    ((View)hotLocationTable.getParent().getParent()).setVisibility(View.GONE);
                    page = 1;
                    initData();
                    CacheDatabase.saveSearchHistory(mInput.getText().toString().trim());
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // manager is available.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            }
            case R.id.activity_search_back: {
                onBackPressed();
                break;
            }
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check trims the field's whole text, so "  " counts as empty. In that case the
            // suggestions return, clear becomes INVISIBLE and keeps its layout space, any progress
            // is hidden, and history is reloaded.
            if (mInput.getText().toString().trim().length() == 0) {
                ((View)hotLocationTable.getParent().getParent()).setVisibility(View.VISIBLE);
                mClear.setVisibility(View.INVISIBLE);
                hideProgress();
                updateHistoryView();
            } else {
                mClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private void updateHistoryView() {
        // History is read again on each call and a new adapter is set, so the list reflects clears
        // and saves made since the last call.
        historyList = CacheDatabase.getSearchHistory();
        historyAdapter = new SearchResultAdapter(historyList);
        topList.setAdapter(historyAdapter);

        // With no history, the list container is hidden, and the whole suggestion area is hidden
        // only if the hot-location container is also gone. With history, the area is shown again
        // even when there are no hot locations.
        if (null == historyList || historyList.size() == 0) {
            ((View) topList.getParent()).setVisibility(View.GONE);
            if(((View) hotLocationTable.getParent()).getVisibility() == View.GONE){
                ((View) hotLocationTable.getParent().getParent()).setVisibility(View.GONE);
            }
        } else {
            ((View) topList.getParent()).setVisibility(View.VISIBLE);
            if(((View) hotLocationTable.getParent()).getVisibility() == View.GONE){
                ((View) hotLocationTable.getParent().getParent()).setVisibility(View.VISIBLE);
            }
        }
    }
}
