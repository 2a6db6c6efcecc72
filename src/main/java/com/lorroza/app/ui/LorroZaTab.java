/*
 * Shows the main user list with a horizontal strip of hot labels as its header, a sex filter sheet
 * and a search entry. lazyLoad first draws whatever is stored under cache_hot_label and
 * cache_lorroza, then requests the list with code 0 and the labels with code 3. doInBackGroud
 * turns codes 0 to 4 into result messages, and onPostExecute applies them, rewriting a cache and
 * rebuilding views only when the server text differs from the stored one. Filter changes, label
 * taps, activity results and a change of login uid in onResume reset page to 1 and refetch with
 * code 0, while code 2 appends a page. hotLabel and dangkrs keep the last data so a recreated view
 * can be filled without a new load.
 */
package com.lorroza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppException;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewLorroza;
import com.lorroza.app.bean.Base;
import com.lorroza.app.bean.LorroZa;
import com.lorroza.app.bean.LorroZaList;
import com.lorroza.app.bean.LorroZaResult;
import com.lorroza.app.bean.HotLabel;
import com.lorroza.app.bean.Result;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.common.StringUtils;
import com.lorroza.app.widget.ActionSheetDialog;
import com.lorroza.app.widget.ScreenItem;
import com.lorroza.app.widget.SheetItemColor;
import com.lorroza.app.widget.XListView;

import java.util.List;

import org.json.JSONException;

public class LorroZaTab extends PagedFragment implements View.OnClickListener, AsyncTaskInterface {
    XListView listView;
    TextView filterText;
    private View headView;
    private View emptyView;
    private ImageView loadingImage;
    /**
     * Package-visible row view whose tag is a LorroZa; onActivityResult for request 123 updates
     * it, and every result clears it.
     */
    View pendingItemView;

    private HorizontalScrollView labelScroll;
    private ViewGroup labelContainer;

    /**
     * Last labels and list shown; they outlive the view, so onCreateView can redraw them without
     * calling setPrepared.
     */
    HotLabel hotLabel = null;
    List<LorroZaList> dangkrs = null;

    /**
     * Label sent with the list request; empty until a label item is tapped, then that item's text.
     */
    private String labelName = "";
    private DraweeViewOption labelImageOptions;

    /**
     * Sheet titles; the fourth entry is not a filter but opens login or the user info screen.
     */
    String[] filterNames = new String[]{"全部", "只看男 ", "只看女 ", "完善信息才能被别人浏览 "};
    /**
     * -1 means no sex filter. The sheet sets 1 for its second item and 0 for its third. The value
     * is sent as-is to getLorroZaList.
     */
    int filterSex = -1;
    /**
     * Login uid at the last lazyLoad or onResume refresh, compared in onResume to notice a user
     * change.
     */
    int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	    setAsyncTaskInterface(this);
        labelImageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.item_lorroza_bg, AppContext.getInstance().getImageDisplayParam());
        labelImageOptions.setNeedPressedImage(false);

    	View root = inflater.inflate(R.layout.dangkrtab, null);
        initViews(root);

        // 显示缓存
        if(dangkrs != null && hotLabel != null) {
            showLorrozaList();
            showHotLabels();
        }
        else {
            setPrepared();
        }

    	return root;
    }


    @Override
    protected void lazyLoad(){
        // Recorded before loading so onResume can tell when the login uid changes later.
        userId = AppContext.getInstance().getLoginUid();
        loadCachedData();
        loadNetworkData();
    }

    private void loadCachedData() {
        String cacheLabel = AppContext.getInstance().getProperty("cache_hot_label");

        // 显示cache label
        if(!StringUtils.isEmpty(cacheLabel)) {
            try {
                hotLabel = HotLabel.parse(cacheLabel);
                showHotLabels();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 显示cache lorroza
        String cache = AppContext.getInstance().getProperty("cache_lorroza");
        if(!StringUtils.isEmpty(cache)){
            try {
                dangkrs = LorroZaResult.parse(cache).getDangkrs();
                showLorrozaList();
            } catch (JSONException e) {
                e.printStackTrace();

                ((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
                loadingImage.startAnimation(animation);
                filterText.setVisibility(View.GONE);
            }
        }
        else {
            // No list cache: spin the loading image and hide the filter; the no-cache block in
            // onPostExecute stops it once the list answer comes back.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
            loadingImage.startAnimation(animation);
            filterText.setVisibility(View.GONE);
        }
    }

    // 显示缓存浪客列表
    public void showLorrozaList() {
        if(dangkrs != null) {
            listView.setAdapter(new ListViewLorroza(this, dangkrs));
            listView.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.VISIBLE);
            ((View)loadingImage.getParent()).setVisibility(View.GONE);
        }
    }

    // 显示缓存热门标签
    public void showHotLabels() {
        if(hotLabel != null) {
            Display display = ((WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
            // Four and a half items fit the screen width, e.g. 1080 px gives 240 px per label;
            // updateHotLabels divides by 5 instead (216 px), so the width depends on which path
            // drew the strip.
            int labelItemWidth = (int) (display.getWidth() / 4.5);
            // Cleared first so repeated calls do not stack duplicate items.
            labelContainer.removeAllViews();

            for(int i = 0; i < hotLabel.getLabels().size(); i++) {
                ScreenItem si = new ScreenItem(getActivity());
                si.labelText.setText(hotLabel.getLabels().get(i).name);
                FrescoLoader.getInstance().lorrozaDisplayImage(hotLabel.getLabels().get(i).url, si.labelImage, labelImageOptions);
                si.setLayoutParams(new LinearLayout.LayoutParams(labelItemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                si.setOnClick(this);
                labelContainer.addView(si);

                // The first label is shown as selected, although labelName stays empty until a
                // label is tapped.
                if (i == 0) {
                    si.setChecked(true);
                }
            }
        }
    }


    private void loadNetworkData() {
        // 加载用户数据
        execute(0);
        // 加载标签数据
        execute(3);
    }

	private void initViews(View root) {
        // The label strip lives in a separate header view handed to listView.setHeadView, so its
        // children are looked up in headView, not in root.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.dangkrtab_label, null);

        loadingImage = (ImageView) root.findViewById(R.id.loading_circle);

    	listView = (XListView)root.findViewById(R.id.listView);
    	emptyView = root.findViewById(R.id.include_layout_empty);
    	filterText = (TextView) root.findViewById(R.id.filter_textView);
        labelContainer = (ViewGroup) headView.findViewById(R.id.detail_dangkrtab_label_container);
        labelScroll = (HorizontalScrollView) headView.findViewById(R.id.detail_dangkrtab_scrollView);
        filterText.setOnClickListener(this);

        // 点击重新加载
        root.findViewById(R.id.layout_emptyTV).setOnClickListener(this);

        // 搜索按钮
        root.findViewById(R.id.dangkrtab_search).setOnClickListener(this);

    	listView.setHeadView(headView);
    	listView.setPullLoadEnable(true);
    	listView.setPullRefreshEnable(true);
    	listView.setXListViewListener(new LorroZaTabRefreshListener(this));
    	listView.setOnItemClickListener(new LorroZaTabItemClickListener(this));
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_textView: {
                new ActionSheetDialog(getActivity()).builder()
				.addSheetItem(filterNames[0], SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
                        filterText.setText("筛选");
                        // The button text always changes, but the list is only refetched when the
                        // sex value actually changes: page back to 1, load state reset and a code
                        // 0 request that replaces the list.
                        if (filterSex != -1) {
                            filterSex = -1;
                            page = 1;
                            resetLoadState();
                            execute(0);
                        }
					}
				})
				.addSheetItem(filterNames[1], SheetItemColor.Blue, R.drawable.dangkrtab_man, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
                        filterText.setText("筛选·男");
                        if (filterSex != 1) {
                            filterSex = 1;
                            page = 1;
                            resetLoadState();
                            execute(0);
                        }
					}
				}).addSheetItem(filterNames[2], SheetItemColor.Blue, R.drawable.dangkrtab_woman, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
                        filterText.setText("筛选·女");
                        if (filterSex != 0) {
                            filterSex = 0;
                            page = 1;
                            resetLoadState();
                            execute(0);
                        }
					}
				}).addSheetItem(filterNames[3], SheetItemColor.Blue, R.drawable.dangkrtab_attention, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
                        if(!AppContext.getInstance().isLogin()) {
                            AppContext.getInstance().showLogin(getActivity());
                        }
                        else {
                            Intent intent = new Intent(getActivity(), UserInfo.class);
                            startActivity(intent);
                        }
					}
				}).setCancelable(true).setCanceledOnTouchOutside(true).show();
            }
            break;
            case R.id.layout_emptyTV: {
                ((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
                loadingImage.startAnimation(animation);
                emptyView.setVisibility(View.GONE);
                // Retry reloads both the list and the labels; page is left as it was.
                loadNetworkData();
            }
            break;
            case R.id.dangkrtab_search: {
                if(AppContext.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), Search.class);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getActivity(), "登录后才能搜索哦", Toast.LENGTH_SHORT).show();
                    AppContext.getInstance().showLogin(getActivity());
                }
            }
            break;
            case R.id.screen_item: {
                page = 1;
                // The tapped item's text becomes the label filter and the first page is refetched.
                labelName = ((TextView) ((ViewGroup) v).findViewById(R.id.screen_item_text)).getText().toString();
                resetLoadState();
                execute(0);

                // 将点击的标签滚动到可见位置
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                int offset = AppContext.getInstance().getScrollOffset();
                // Shifts the strip by the label's distance from the offset; e.g. a label whose
                // left edge is at 500 px with an offset of 100 scrolls the content 400 px.
                labelScroll.smoothScrollBy(rect.left - offset, 0);
            }
            break;
            default:
                break;
        }
    }


	@Override
	public Message doInBackGroud(int what, String... param) {
		Message msg = Message.obtain();
        // Without a known location, 0 and 0 are still sent as coordinates.
        double latitude = 0, longitude = 0;
		switch(what) {
            case 0:
            case 1:
            case 2:
                try {
                    Location location = AppContext.getInstance().getLocation();
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    int uid = AppContext.getInstance().getLoginUid();
                    LorroZaResult result = AppContext.getInstance().getLorroZaList(page, uid, filterSex, labelName, latitude, longitude);
                    if(result != null && result.getCode() == 200) {
                        // Codes 0 and 1 replace the list (1000), code 2 appends to it (1001).
                        if(what == 0 || what == 1)
                            msg.what = 1000;
                        else
                            msg.what = 1001;
                        msg.obj = result;
                    }
                    else {
                        msg.what = 100;
                        msg.obj = result;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
			case 3: {
				try {
				    HotLabel labels =  AppContext.getInstance().getHotLabels();
                    // Without an exception, label answers become 1002 even for a non-200 code;
                    // updateHotLabels checks the code itself.
                    msg.what = 1002;
                    msg.obj = labels;
				}
				catch(AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
            }
            break;
            case 4: {
                try {
                    // Code 4 follows the user whose id is in param[0]; success maps to 1003, for
                    // which onPostExecute has no case.
                    Result result = AppContext.getInstance().updateAttention(AppContext.getInstance().getLoginUid(), StringUtils.toInt(param[0]), true);
                    if (result.getCode() != 200) {
                        msg.what = 100;
                        msg.obj = result;
                    } else {
                        msg.what = 1003;
                        msg.obj = result;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
            }
            break;
        }
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
        // Read before case 1000 rewrites it, so the block after the switch knows whether a list
        // cache existed before this answer.
        String cacheLadys = AppContext.getInstance().getProperty("cache_lorroza");

		switch(msg.what){
			case 100:
                Base base = (Base) msg.obj;
				Toast.makeText(getActivity(), base.getMessage(), Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				LorroZaResult result = (LorroZaResult)msg.obj;
                // The adapter is only replaced when the response text differs from the cache, so
                // an identical first page keeps the current adapter; the new text then becomes the
                // cache.
                if (StringUtils.isEmpty(cacheLadys) || !cacheLadys.equals(result.getCacheString())) {
                    listView.setAdapter(new ListViewLorroza(this, result.getDangkrs()));
                    AppContext.getInstance().setProperty("cache_lorroza", result.getCacheString());
                }

                listView.onRefreshComplete();

                // Unlike FansFg, page advances even when the page came back empty; load-more is
                // switched off in that case.
                page++;
                listView.setLoadMore(result.getDangkrs().size() > 0);
                loaded = false;
                dangkrs = result.getDangkrs();
				break;
			case 1001:
				ListViewLorroza adapter = (ListViewLorroza) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
				LorroZaResult result2 = (LorroZaResult) msg.obj;
				adapter.appendLists(result2.getDangkrs());
                adapter.notifyDataSetChanged();

                listView.onRefreshComplete();

                page++;
                listView.setLoadMore(result2.getDangkrs().size() > 0);
                // Keeps dangkrs pointing at the appended adapter list, so a recreated view shows
                // every loaded page.
                dangkrs = adapter.lists;
				break;
			case 1002:
				// No break: falls into default, which does nothing.
				updateHotLabels(msg);
			default:
				break;
		}


        // 无缓存时根据结果切换显示
        if(StringUtils.isEmpty(cacheLadys) && !(msg.obj instanceof HotLabel)){
            loadingImage.clearAnimation();
            ((View) loadingImage.getParent()).setVisibility(View.GONE);

            if((msg.what == -1 && loaded) ||
                    (msg.what == 100 && msg.obj != null && msg.obj instanceof LorroZaResult)) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                filterText.setVisibility(View.GONE);
            }else if(msg.obj != null && msg.obj instanceof LorroZaResult) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                filterText.setVisibility(View.VISIBLE);

                return false;
            }
        }

        listView.onRefreshComplete();
		return true;
	}

	private void updateHotLabels(Message msg) {
		HotLabel labels = (HotLabel) msg.obj;

        String cache = AppContext.getInstance().getProperty("cache_hot_label");

        Display display = ((WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        // A fifth of the screen width, e.g. 1080 px gives 216 px per label.
        int labelItemWidth = (int) (display.getWidth() / 5);

        // Rebuild and recache only for a 200 answer whose text differs from the stored one; an
        // unchanged or failed answer leaves the strip as drawn from the cache.
        if ((StringUtils.isEmpty(cache) || !cache.equals(labels.getCache())) && labels.getCode() == 200) {
            AppContext.getInstance().setProperty("cache_hot_label", labels.getCache());
            labelContainer.removeAllViews();
			for (int i = 0; i < labels.getLabels().size(); i++) {
				ScreenItem si = new ScreenItem(getActivity());
				si.labelText.setText(labels.getLabels().get(i).name);
                FrescoLoader.getInstance().lorrozaDisplayImage(labels.getLabels().get(i).url, si.labelImage, labelImageOptions);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(labelItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                si.setLayoutParams(params);
                si.setOnClick(this);
                labelContainer.addView(si);

                // 默认选择第一个选项
                if (i == 0) {
                    si.setChecked(true);
                }
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 123) {
            if(pendingItemView != null && data != null && data.hasExtra("result")) {
                // The result extra becomes the row's enabled state, and the LorroZa's attention
                // flag is set to its inverse, so an enabled row means not followed.
                pendingItemView.setEnabled(data.getBooleanExtra("result", pendingItemView.isEnabled()));
                ((LorroZa) pendingItemView.getTag()).setAttention(!pendingItemView.isEnabled());
            }
        }
        else if(requestCode == 1100) {
            if(data != null && data.hasExtra("result")) {
                // Request 1100 with a result extra refetches the first page.
                resetLoadState();
                page = 1;
                execute(0);
            }
        }
        // Cleared for every request code, so a later result cannot act on an old row.
        pendingItemView = null;
    }


    @Override
    public void onResume() {
        // Only once the fragment is prepared does a changed login uid refetch page 1; unlike the
        // other refetches, load state is not reset here.
        if(isPrepared() && AppContext.getInstance().getLoginUid() != userId){
            userId = AppContext.getInstance().getLoginUid();
            page = 1;
            execute(0);
        }

        super.onResume();
    }
}
