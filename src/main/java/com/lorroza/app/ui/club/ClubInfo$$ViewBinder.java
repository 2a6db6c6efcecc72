/*
 * Connects the view fields of a ClubInfo activity to the views of its inflated layout and later
 * releases them. bind runs once the layout is in place. For each field it asks the ButterKnife
 * Finder for the view with a given resource id under source, casts that view to the field's
 * declared type and stores it on target. unbind sets the same fields back to null. The two methods
 * share no state beyond the target's fields, so the only order they need is bind before unbind.
 */
package com.lorroza.app.ui.club;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorroza.app.R;

/**
 * Typed on T so one binder serves ClubInfo and any subclass. It writes the fields directly, which
 * works because they are package-private and this class sits in the same package.
 */
public class ClubInfo$$ViewBinder<T extends ClubInfo> implements ViewBinder<T> {
    /**
     * Every field goes through the same two steps. findRequiredView throws, naming the field, when
     * the id is absent from source. castView throws with the same description when the view's
     * class does not match the field type. A layout missing any of these ids therefore stops
     * binding at that field, and the fields after it stay unassigned.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup; it only carries the found view from the
        // lookup to the cast.
        View view;
        // The quoted description only appears in failure messages; it names the target field so
        // that an error points at the right member.
        view = finder.findRequiredView(source, R.id.clubinfo_back, "field 'clubinfoBack'");
        target.clubinfoBack = finder.castView(view, R.id.clubinfo_back, "field 'clubinfoBack'");
        view = finder.findRequiredView(source, R.id.clubinfo_title, "field 'clubinfoTitle'");
        target.clubinfoTitle = finder.castView(view, R.id.clubinfo_title, "field 'clubinfoTitle'");
        // The id and the field both keep the spelling loading_procress/loadingProcress. Renaming
        // either one means changing the layout id, the @Bind annotation, these lines and the
        // description strings together.
        view = finder.findRequiredView(source, R.id.loading_procress, "field 'loadingProcress'");
        target.loadingProcress = finder.castView(view, R.id.loading_procress, "field 'loadingProcress'");
        view = finder.findRequiredView(source, R.id.clubinfo_share, "field 'clubinfoShare'");
        target.clubinfoShare = finder.castView(view, R.id.clubinfo_share, "field 'clubinfoShare'");
        view = finder.findRequiredView(source, R.id.clubinfo_add_attention, "field 'clubinfoAddAttention'");
        target.clubinfoAddAttention = finder.castView(view, R.id.clubinfo_add_attention, "field 'clubinfoAddAttention'");
        view = finder.findRequiredView(source, R.id.clubinfo_cancel_attention, "field 'clubinfoCancelAttention'");
        target.clubinfoCancelAttention = finder.castView(view, R.id.clubinfo_cancel_attention, "field 'clubinfoCancelAttention'");
        view = finder.findRequiredView(source, R.id.clubinfo_title_bar, "field 'clubinfoTitleBar'");
        target.clubinfoTitleBar = finder.castView(view, R.id.clubinfo_title_bar, "field 'clubinfoTitleBar'");
        // clubTopInfo, the hobby views and the leader, record and activity widgets bound below are
        // the views ClubInfo fills in when it shows a club.
        view = finder.findRequiredView(source, R.id.club_top_info, "field 'clubTopInfo'");
        target.clubTopInfo = finder.castView(view, R.id.club_top_info, "field 'clubTopInfo'");
        view = finder.findRequiredView(source, R.id.clubinfo_alliance_logo, "field 'clubinfoAllianceLogo'");
        target.clubinfoAllianceLogo = finder.castView(view, R.id.clubinfo_alliance_logo, "field 'clubinfoAllianceLogo'");
        view = finder.findRequiredView(source, R.id.clubinfo_alliance_name, "field 'clubinfoAllianceName'");
        target.clubinfoAllianceName = finder.castView(view, R.id.clubinfo_alliance_name, "field 'clubinfoAllianceName'");
        view = finder.findRequiredView(source, R.id.hobby_view_1, "field 'hobbyView1'");
        target.hobbyView1 = finder.castView(view, R.id.hobby_view_1, "field 'hobbyView1'");
        view = finder.findRequiredView(source, R.id.hobby_view_2, "field 'hobbyView2'");
        target.hobbyView2 = finder.castView(view, R.id.hobby_view_2, "field 'hobbyView2'");
        view = finder.findRequiredView(source, R.id.attention_count, "field 'attentionCount'");
        target.attentionCount = finder.castView(view, R.id.attention_count, "field 'attentionCount'");
        view = finder.findRequiredView(source, R.id.clubinfo_place, "field 'clubinfoPlace'");
        target.clubinfoPlace = finder.castView(view, R.id.clubinfo_place, "field 'clubinfoPlace'");
        view = finder.findRequiredView(source, R.id.order_count, "field 'orderCount'");
        target.orderCount = finder.castView(view, R.id.order_count, "field 'orderCount'");
        view = finder.findRequiredView(source, R.id.left_text_of_introduction, "field 'leftTextOfIntroduction'");
        target.leftTextOfIntroduction = finder.castView(view, R.id.left_text_of_introduction, "field 'leftTextOfIntroduction'");
        view = finder.findRequiredView(source, R.id.introduction, "field 'introduction'");
        target.introduction = finder.castView(view, R.id.introduction, "field 'introduction'");
        view = finder.findRequiredView(source, R.id.leader_count, "field 'leaderCount'");
        target.leaderCount = finder.castView(view, R.id.leader_count, "field 'leaderCount'");
        // Both the leaders row and its surrounding container are bound. ClubInfo registers clicks
        // on the container and fills portraits inside clubinfoLeaders.
        view = finder.findRequiredView(source, R.id.clubinfo_leaders, "field 'clubinfoLeaders'");
        target.clubinfoLeaders = finder.castView(view, R.id.clubinfo_leaders, "field 'clubinfoLeaders'");
        view = finder.findRequiredView(source, R.id.clubinfo_leaders_is_empty, "field 'clubinfoLeadersIsEmpty'");
        target.clubinfoLeadersIsEmpty = finder.castView(view, R.id.clubinfo_leaders_is_empty, "field 'clubinfoLeadersIsEmpty'");
        view = finder.findRequiredView(source, R.id.clubinfo_leaders_container, "field 'clubinfoLeadersContainer'");
        target.clubinfoLeadersContainer = finder.castView(view, R.id.clubinfo_leaders_container, "field 'clubinfoLeadersContainer'");
        view = finder.findRequiredView(source, R.id.record_count, "field 'recordCount'");
        target.recordCount = finder.castView(view, R.id.record_count, "field 'recordCount'");
        view = finder.findRequiredView(source, R.id.record_image, "field 'recordImage'");
        target.recordImage = finder.castView(view, R.id.record_image, "field 'recordImage'");
        view = finder.findRequiredView(source, R.id.record_title, "field 'recordTitle'");
        target.recordTitle = finder.castView(view, R.id.record_title, "field 'recordTitle'");
        view = finder.findRequiredView(source, R.id.clubinfo_article_is_empty, "field 'clubinfoArticleIsEmpty'");
        target.clubinfoArticleIsEmpty = finder.castView(view, R.id.clubinfo_article_is_empty, "field 'clubinfoArticleIsEmpty'");
        view = finder.findRequiredView(source, R.id.clubinfo_record_container, "field 'clubinfoRecordContainer'");
        target.clubinfoRecordContainer = finder.castView(view, R.id.clubinfo_record_container, "field 'clubinfoRecordContainer'");
        view = finder.findRequiredView(source, R.id.activity_count, "field 'activityCount'");
        target.activityCount = finder.castView(view, R.id.activity_count, "field 'activityCount'");
        view = finder.findRequiredView(source, R.id.clubactivity_info, "field 'clubactivityInfo'");
        target.clubactivityInfo = finder.castView(view, R.id.clubactivity_info, "field 'clubactivityInfo'");
        view = finder.findRequiredView(source, R.id.clubinfo_activity_right_container, "field 'clubinfoActivityRightContainer'");
        target.clubinfoActivityRightContainer = finder.castView(view, R.id.clubinfo_activity_right_container, "field 'clubinfoActivityRightContainer'");
        view = finder.findRequiredView(source, R.id.clubinfo_activity_is_empty, "field 'clubinfoActivityIsEmpty'");
        target.clubinfoActivityIsEmpty = finder.castView(view, R.id.clubinfo_activity_is_empty, "field 'clubinfoActivityIsEmpty'");
        view = finder.findRequiredView(source, R.id.clubinfo_activity_container, "field 'clubinfoActivityContainer'");
        target.clubinfoActivityContainer = finder.castView(view, R.id.clubinfo_activity_container, "field 'clubinfoActivityContainer'");
        view = finder.findRequiredView(source, R.id.scrollview_body, "field 'scrollviewBody'");
        target.scrollviewBody = finder.castView(view, R.id.scrollview_body, "field 'scrollviewBody'");
        // progressview is bound last, but nothing depends on this order, because each lookup is
        // independent of the others.
        view = finder.findRequiredView(source, R.id.progressview, "field 'progressview'");
        target.progressview = finder.castView(view, R.id.progressview, "field 'progressview'");
    }

    /**
     * Drops every view reference that bind stored, so the target no longer keeps the layout
     * reachable. It does not check whether bind ran; assigning null to an unset field has no
     * effect.
     */
    @Override
    public void unbind(T target) {
        target.clubinfoBack = null;
        target.clubinfoTitle = null;
        target.loadingProcress = null;
        target.clubinfoShare = null;
        target.clubinfoAddAttention = null;
        target.clubinfoCancelAttention = null;
        target.clubinfoTitleBar = null;
        target.clubTopInfo = null;
        target.clubinfoAllianceLogo = null;
        target.clubinfoAllianceName = null;
        target.hobbyView1 = null;
        target.hobbyView2 = null;
        target.attentionCount = null;
        target.clubinfoPlace = null;
        target.orderCount = null;
        target.leftTextOfIntroduction = null;
        target.introduction = null;
        target.leaderCount = null;
        target.clubinfoLeaders = null;
        target.clubinfoLeadersIsEmpty = null;
        target.clubinfoLeadersContainer = null;
        target.recordCount = null;
        target.recordImage = null;
        target.recordTitle = null;
        target.clubinfoArticleIsEmpty = null;
        target.clubinfoRecordContainer = null;
        target.activityCount = null;
        target.clubactivityInfo = null;
        target.clubinfoActivityRightContainer = null;
        target.clubinfoActivityIsEmpty = null;
        target.clubinfoActivityContainer = null;
        target.scrollviewBody = null;
        target.progressview = null;
    }
}
