/*
 * Shows a paged list of feed entries whose source is chosen by the dynamic_type argument: followed
 * users, club, nearby, or one user's entries. requestNetData picks the request, passing the last
 * known location or 0,0, and uses the base list fragment's page, pagingFlag and handler. Each
 * row's entry view reports comment clicks here, and the clicked view is remembered in
 * pendingDynamicView so a successful comment can be inserted into that row. The hosting activity
 * uses shouldInterceptTouch and dismissInput to close the input on back, and bus events add a
 * newly posted entry at the top or reload after login.
 */
package com.lorroza.app.ui.dynamic;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewDynamic;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.DynamicBean.Comment;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.app.widget.InputView;
import com.lorroza.app.widget.InputView.OnSendListener;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basenetwork.CommonResponseHandler;

import java.util.List;

public class DynamicFragment extends BaseListFragment<DynamicBean, ListViewDynamic> implements DynamicView.DynamicActionListener {

    /**
     * Row whose comment input is open; each send captures it, so a later click on another row does
     * not redirect an earlier reply, and it is cleared only if it still points at the row that was
     * answered.
     */
    DynamicView pendingDynamicView;

    @Override
    public void setAdapterExtras(ListViewDynamic adapter) {
        bindListener(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    public void bindListener(ListViewDynamic adapter) {
        adapter.setListener(this);
    }

    @Override
    public String getEmptyText() {
        // Defaults to the followed-users text, which is also what the club type keeps.
        String text = "你关注的用户没有发布过动态";
        switch (getArguments().getString("dynamic_type")) {
            case "type_attention":
                text = "你关注的用户没有发布过动态";
                break;
            case "type_club":
                break;
            case "type_nearby":
                text = getResources().getString(R.string.dynamic_nearby_empty);
                break;
            case "type_personal":
                // One's own profile and someone else's profile get different empty texts.
                if (getArguments().getInt(DynamicActivity.TARGET_USER_ID) == AppContext
                        .getInstance().getLoginUid()) {
                    text = getResources().getString(
                            R.string.message_dynamic_empty_2);
                } else {
                    text = getResources().getString(
                            R.string.message_dynamic_empty_1);
                }
                break;
        }
        return text;
    }

    @Override
    public void requestNetData() {
        int userId = AppContext.getInstance().getLoginUid();
        // Without a last known location the request is sent with 0 for both coordinates.
        double latitude = 0;
        double longitude = 0;
        Location location = AppContext.getInstance().getLastLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        switch (getArguments().getString("dynamic_type")) {
            case "type_attention":
                // Followed, club and personal feeds are requested only when logged in; nearby is
                // requested either way.
                if (AppContext.getInstance().isLogin()) {
                    // The boolean is true only for the followed-users feed; club and nearby differ
                    // in no other argument here.
                    ApiRequests.getDynamicList(userId, page, true, latitude, longitude, pagingFlag,
                            handler);
                }
                break;
            case "type_club":
                if (AppContext.getInstance().isLogin()) {
                    ApiRequests.getDynamicList(userId, page, false, latitude, longitude, pagingFlag,
                            handler);
                }
                break;
            case "type_nearby":
                ApiRequests.getDynamicList(userId, page, false, latitude, longitude, pagingFlag,
                        handler);
                break;
            case "type_personal":
                if (AppContext.getInstance().isLogin()) {
                    ApiRequests.getUserDynamics(userId,
                            getArguments().getInt(DynamicActivity.TARGET_USER_ID), page,
                            pagingFlag, handler);
                }
                break;
        }
    }

    InputView inputView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView = (InputView) view.findViewById(R.id.inputView);
        inputView.setSendOnClickListener(new OnSendListener() {

            @Override
            public void onSend(Object object) {
                // A send with no comment target is ignored here.
                if (object == null) {
                    return;
                }
                int loginUid = AppContext.getInstance().getLoginUid();
                Comment pv = (Comment) object;
                // Copied to a final local now, since pendingDynamicView may change before the
                // reply arrives.
                final DynamicView target = pendingDynamicView;
                ApiRequests.commentDynamic(loginUid, pv.getDynamicId(), pv.getReplyUserId(),
                        pv.getDynamicCreateDate(), inputView.getEditText().getText().toString(),

                        new CommonResponseHandler<Comment>() {
                            @Override
                            public void onSuccess(Comment bean) {
                                addComment(bean);
                            }

                            public void addComment(Comment dc) {
                                inputView.getEditText().setText("");
                                inputView.clearData();
                                // The input is reset even if the row or screen is gone; otherwise
                                // the comment goes to index 0 of the row's tagged comment list and
                                // of its comment view, and the row's count rises by one.
                                if (target == null || isActivityDestroyed()) {
                                    return;
                                }
                                ((List) target.commentView.getTag()).add(0, dc);
                                target.commentView.addCommentAt(dc, 0);
                                target.dynamicBean.getDynamicStatistic().setCommentCount(
                                        target.dynamicBean.getDynamicStatistic()
                                                .getCommentCount() + 1);
                                target.updateActionViews();
                                if (pendingDynamicView == target) {
                                    pendingDynamicView = null;
                                }
                            }
                        });
                inputView.hide();
            }

        });
    }

    @Override
    public void onCommentClick(String replyHint, DynamicBean.Comment c, DynamicView pv, int position) {
        // When hosted by Main, its navigation layout is hidden before the input opens.
        if (getActivity() instanceof Main) {
            ((Main) getActivity()).hideNavigateLayout();
        }
        pendingDynamicView = pv;
        inputView.show(listview, position, replyHint, c);
    }

    @Override
    public void onDeleted(DynamicView d, DynamicBean b) {
        // Matches by reference, so only the exact object the row showed is removed, and at most
        // one.
        for (DynamicBean db : adapter.getData()) {
            if (db == b) {
                adapter.removeItem(db);
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public boolean shouldInterceptTouch() {
        // True while the input is showing, which makes DynamicActivity's back press close the
        // input instead of the screen.
        if (inputView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        inputView.hide();
    }

    public void dismissInput() {
        inputView.hide();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if ("post_dynamic".equals(event.getType())) {
            // A newly posted entry is put at the top only once the adapter exists, and the
            // progress or empty view gives way to the list.
            DynamicBean bean = (DynamicBean) event.getMessge();
            if (adapter != null) {
                adapter.addItem(0, bean);
                adapter.notifyDataSetChanged();
                progressview.onSuccess();
                ((View) listview).setVisibility(View.VISIBLE);
            }
        } else if ("login_success".equals(event.getType())) {
            update();
        }
    }

    @Override
    protected String getCacheKey() {
        // Only the followed and nearby feeds have a cache key; club and personal return null.
        String type = getArguments().getString("dynamic_type");
        if ("type_attention".equals(type)) {
            return "cache_dynamic_attention";
        } else if ("type_nearby".equals(type)) {
            return "cache_dynamic_near";
        }
        return null;
    }

}
