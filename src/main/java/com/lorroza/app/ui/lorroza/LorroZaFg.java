/*
 * Paged user list fragment whose content depends on its "status" argument: 0 followed users, 1
 * fans, 2 want-go, 3 applicants, any other value praises. The target id comes from the host
 * activity's intent, taken from "dynamic_id" when present and otherwise from "home_page_id".
 * "dynamic_date" is used only for the praise request. The empty-list text also depends on whether
 * the target is the logged-in user. Tapping a row opens that user's personal page, or asks for
 * login with Nearby.LOGIN_TAG first. The host activity must pass the login result into
 * onActivityResult for the list to reload.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewLorroZa;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;

public class LorroZaFg extends BaseListFragment<LorroZaBean, ListViewLorroZa> {
    int status = 0;
    /**
     * Kept as a long because a "dynamic_id" is read as a long. The list requests for types 0 to 3
     * cast it to int.
     */
    private long targetId;

    private long dynamicDate;
    private int listType;

    @Override
    public void onListItemClick(View view, LorroZaBean entity, int position) {
        LorroZaBean data = entity;
        showUserPage(view, data, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        status = getArguments().getInt("status");
        // Precondition: the host intent must carry extras, because getExtras() returns null
        // otherwise. A missing "home_page_id" gives 0.
        targetId = getActivity().getIntent().getExtras().getInt("home_page_id", 0);
        // When both keys are present, "dynamic_id" wins over "home_page_id".
        if (getActivity().getIntent().getExtras().containsKey("dynamic_id")) {
            targetId = getActivity().getIntent().getExtras().getLong("dynamic_id", 0);
        }

        dynamicDate = getActivity().getIntent().getExtras().getLong("dynamic_date", 0);

        // 0=关注的人列表，1=粉丝列表
        listType = getArguments().getInt("status");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void requestNetData() {
        int loginId = AppContext.getInstance().getLoginUid();
        if (listType == 1 || listType == 0) {
            // The boolean picks the list. listType 1 sends true for fans, and listType 0 sends
            // false for followed users.
            ApiRequests.getFansOrFollowList(page, loginId, (int) targetId, (listType == 1), pagingFlag, handler);
        } else if (listType == 2) {//wantgo
            ApiRequests.getActivityWantGoList(page, loginId, (int) targetId, pagingFlag, handler);
        } else if (listType == 3) {//apply
            ApiRequests.getActivityApplyList(page, loginId, (int) targetId, pagingFlag, handler);
        } else {
            // The praise request takes the full long id plus dynamicDate, which defaults to 0 when
            // the extra is absent.
            ApiRequests.getPraises(loginId, targetId, dynamicDate, page, pagingFlag, handler);
        }

    }

    @Override
    public String getEmptyText() {
        // Only the fans and followed texts differ between the two branches. Types 2 and 3 and the
        // praise text are the same whoever the target is.
        if (targetId != AppContext.getInstance().getLoginUid()) {
            // 不是自己
            return (listType == 1 ?
                    getResources().getString(R.string.message_fans_empty_other) :
                    listType == 0 ? getResources().getString(R.string.message_attention_empty_other) :
                            listType == 2 ? getResources().getString(R.string.message_want_go_empty) :
                                    listType == 3 ? getResources().getString(R.string.message_apply_empty)
                                            : getResources().getString(R.string.message_praise_empty
                                    ));
        } else
            return (listType == 1 ?
                    getResources().getString(R.string.message_fans_empty) :
                    listType == 0 ? getResources().getString(R.string.message_attention_empty) :
                            listType == 2 ? getResources().getString(R.string.message_want_go_empty) :
                                    listType == 3 ? getResources().getString(R.string.message_apply_empty) :
                                            getResources().getString(R.string.message_praise_empty)
            );

    }


    public void showUserPage(View view, LorroZaBean item, int position) {

        if (!AppContext.getInstance().isLogin()) {
            // The request is started from the host activity, so the result reaches that activity
            // first. Fans and Registration pass it on to this fragment.
            AppNavigator.startLoginForResultWithToast(getActivity(), Nearby.LOGIN_TAG, R.string.message_unlogin);
            return;
        }
        AppNavigator.startPersonalPage((Context) getActivity(), item.getUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Nearby.LOGIN_TAG) {
            // Same rule as the activities: the list reloads only when a "result" extra comes back.
            if (data != null && data.hasExtra("result")) {
                // 刷新数据
                showProgressDialog();
                // Resetting page makes the reload fetch the first page again rather than the next
                // one.
                page = 1;
                requestNetData();

            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if (adapter == null) return;
        // 刷新关注状态
        if (PersonalPageNew.TAG.equals(event.getType())) {
            PersonalPageNew.FollowMessage is = (PersonalPageNew.FollowMessage) event.getMessge();
            for (LorroZaBean data : adapter.getData()) {
                // Rows are matched on the bean's own user id, and every match gets the new
                // followed flag.
                if (is.userId == data.getUserId()) data.setFollowed(is.isFollowed);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
