/*
 * Lets the user search for a place by keyword within a city and returns the picked suggestion to
 * the caller. onCreate reads the city, falling back to a default, and creates the search client
 * before initView wires the input and the list. Every text change sends a suggestion request whose
 * results replace the list adapter. Tapping a row sends that address back as the activity result
 * and closes the screen.
 */
package com.lorroza.app.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.ui.map.LocationChoose.AddressAdapter;
import com.lorroza.app.ui.map.LocationChoose.MyAddress;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.StringUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 搜索地点
 */
public class LocationSearch extends BaseActivity {

    @Bind(R.id.activity_search_back) ImageView back;
    @Bind(R.id.activity_search_input) EditText edit;
    @Bind(R.id.activity_search_clear) ImageView clear;
    @Bind(R.id.activity_search_btn) TextView search;
    @Bind(R.id.listview) ListView listview;

    /**
     * Region sent with every suggestion request. It is read once in onCreate, so a city change
     * takes effect only when the screen is reopened.
     */
    String city;
    private TencentSearch tencentSearch;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        city = AppContext.getInstance().getProperty("location_city");
        if (StringUtils.isEmpty(city))
            city = "北京";
        tencentSearch = new TencentSearch(this);
        initView();
    }

    @Override
    public void initView(){
        // Searching is driven by text changes, so the button is not shown.
        search.setVisibility(View.GONE);
        edit.setHint("搜索地点");
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event)
            {
                // The keyboard's search action is forwarded as a click on the hidden search view
                // and consumed by returning true. Other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    search.performClick();
                    return true;
                }
                return false;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, input of only spaces counts as empty and clears the list
                // instead of querying.
                String keyword = s.toString().trim();
                if (!"".equals(keyword)) {
                    SuggestionParam param = new SuggestionParam().keyword(keyword).region(city);
                    tencentSearch.suggestion(param, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                            // Each result's title, address and coordinates become a MyAddress. A
                            // new adapter replaces the old one, so the list shows only the latest
                            // response to arrive.
                            if (object != null) {
                                SuggestionResultObject resultObject = (SuggestionResultObject) object;
                                List<MyAddress> list = new ArrayList<>();
                                for (int i = 0; i < resultObject.data.size(); i++) {
                                    SuggestionResultObject.SuggestionData data = resultObject.data.get(i);
                                    MyAddress address = new MyAddress(data.title);
                                    address.address = data.address;
                                    address.lat = data.location.lat;
                                    address.lng = data.location.lng;
                                    list.add(address);
                                }
                                AddressAdapter adapter = new AddressAdapter(list);
                                listview.setAdapter(adapter);
                            }
                        }

                        // Failures are ignored, leaving whatever list was showing.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String description, Throwable e) {

                        }
                    });
                } else {
                    listview.setAdapter(null);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                // The adapter is read back from the list because a new one is set with each
                // response. The chosen row is marked, and its MyAddress goes back under "data"
                // with RESULT_OK for the caller's onActivityResult.
                AddressAdapter adapter = (AddressAdapter) listview.getAdapter();
                adapter.setChosen(position);
                MyAddress address = adapter.getAddress(position);
                Intent intent = new Intent(LocationSearch.this, LocationChoose.class);
                intent.putExtra("data", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
