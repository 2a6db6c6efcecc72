/*
 * A list fragment for the club's "简介" tab. Its header shows the club's brief and hobby types, and
 * below it is a paged list of the club's activities. The club comes from the arguments ClubPage
 * sets. The header holder created in getHeaderView is later used by onEmpty and onSuccess to hide
 * or show the activity section.
 */
package com.lorroza.app.ui.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.widget.HobbyView;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.StringUtils;

public class ClubSynopsisFg extends BaseListFragment<ClubActivity, ListViewActivity> {


    Club club;
    ViewHolder holder;

    @Override
    public void onListItemClick(View v, ClubActivity entity, int position) {
        onActivityItemClick(v, entity, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the club that ClubPage.initFragments placed in this fragment's arguments.
        club = (Club) getArguments().getSerializable(ClubPage.EXTRA_CLUB);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_child;
    }

    @Override
    public void requestNetData() {
        // page and pagingFlag come from BaseListFragment. Results arrive through its handler.
        ApiRequests.getClubEndActivityList(page, club.getClubExtend().getClub().getClubId(), pagingFlag, handler);
    }

    /**
     * The holder is created here, so onEmpty and onSuccess rely on the header being built before
     * the list result arrives.
     */
    @Override
    public View getHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_club_synopsis_header, null);
        holder = new ViewHolder(view);
        bindSynopsis(club);
        return view;
    }

    private void bindSynopsis(Club club) {
        holder.synopsis.setText(club.getClubExtend().getClub().getBrief());
        ((View) holder.synopsis.getParent()).setVisibility(StringUtils.isEmpty(club.getClubExtend().getClub().getBrief()) ? View.GONE : View.VISIBLE);
        holder.hobby.setHobbies(club.getClubExtend().getClub().getActivityTypeList());
    }

    @Override
    public void onEmpty() {
        // With no activities the activity section is hidden. onSuccess shows it again.
        holder.activityLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        holder.activityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View getEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.message_empty)).setText(R.string.club_activity_result_empty_2);
        return view;
    }

    public void onActivityItemClick(View v, ClubActivity item, int position) {
        AppNavigator.openActivityDetail(getActivity(),item.getActivityId());
    }

    /**
     * Holds the header's views. Its OnClick method has an empty body, so the three click bindings
     * do nothing.
     */
    static class ViewHolder {
        @Bind(R.id.synopsis)
        TextView synopsis;
        @Bind(R.id.hobby)
        HobbyView hobby;
        @Bind(R.id.activityLayout)
        LinearLayout activityLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.synopsisLayout, R.id.hobbyLayout,R.id.layout})
        public void OnClick(View v) {
        }
    }

}
