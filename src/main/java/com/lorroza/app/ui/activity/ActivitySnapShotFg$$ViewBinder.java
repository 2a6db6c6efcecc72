/*
 * Connects an ActivitySnapShotFg to its inflated views. bind finds each required view by its
 * resource ID in source, casts it to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. The leader and club containers also get a debouncing click
 * listener that forwards to the target's onClick, so the fragment's single switch handles both.
 * bind has to run before the fragment reads any of these fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

/**
 * The type is bound to the fragment class so that it can assign the fragment's package-visible
 * view fields directly. Those fields cannot be private, or these assignments would not compile.
 */
public class ActivitySnapShotFg$$ViewBinder<T extends com.lorroza.app.ui.activity.ActivitySnapShotFg> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when an ID is missing from source and puts
   * the description string in its message, so a layout without any one of these IDs stops binding
   * at that point. The single local view is reused for each lookup, so each listener must be
   * attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    // castView converts the found view to the field's type. A layout view of the wrong class makes
    // it fail with the description string rather than a bare ClassCastException.
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.begintime, "field 'begintime'");
    target.begintime = finder.castView(view, R.id.begintime, "field 'begintime'");
    view = finder.findRequiredView(source, R.id.startaddress, "field 'startaddress'");
    target.startaddress = finder.castView(view, R.id.startaddress, "field 'startaddress'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.iconLeader, "field 'iconLeader'");
    target.iconLeader = finder.castView(view, R.id.iconLeader, "field 'iconLeader'");
    view = finder.findRequiredView(source, R.id.nameLeader, "field 'nameLeader'");
    target.nameLeader = finder.castView(view, R.id.nameLeader, "field 'nameLeader'");
    view = finder.findRequiredView(source, R.id.leadCount, "field 'leadCount'");
    target.leadCount = finder.castView(view, R.id.leadCount, "field 'leadCount'");
    view = finder.findRequiredView(source, R.id.btnSendToLeader, "field 'btnSendToLeader'");
    target.btnSendToLeader = finder.castView(view, R.id.btnSendToLeader, "field 'btnSendToLeader'");
    // The description names both the field and the method, because this view fills leaderContainer
    // and is also wired to onClick.
    view = finder.findRequiredView(source, R.id.leader_container, "field 'leaderContainer' and method 'onClick'");
    target.leaderContainer = finder.castView(view, R.id.leader_container, "field 'leaderContainer'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not run onClick twice. doClick passes the clicked view on,
    // so onClick can switch on its ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // Only the two containers get listeners; every other view in this method is just stored.
    view = finder.findRequiredView(source, R.id.countLike, "field 'countLike'");
    target.countLike = finder.castView(view, R.id.countLike, "field 'countLike'");
    view = finder.findRequiredView(source, R.id.iconLike, "field 'iconLike'");
    target.iconLike = finder.castView(view, R.id.iconLike, "field 'iconLike'");
    view = finder.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, R.id.avatarLayout, "field 'avatarLayout'");
    view = finder.findRequiredView(source, R.id.want_go_container, "field 'wantGoContainer'");
    target.wantGoContainer = finder.castView(view, R.id.want_go_container, "field 'wantGoContainer'");
    view = finder.findRequiredView(source, R.id.applyInfo, "field 'applyInfo'");
    target.applyInfo = finder.castView(view, R.id.applyInfo, "field 'applyInfo'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tagLayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.activitySpot, "field 'activitySpot'");
    target.activitySpot = finder.castView(view, R.id.activitySpot, "field 'activitySpot'");
    view = finder.findRequiredView(source, R.id.iconClub, "field 'iconClub'");
    target.iconClub = finder.castView(view, R.id.iconClub, "field 'iconClub'");
    view = finder.findRequiredView(source, R.id.clubName, "field 'clubName'");
    target.clubName = finder.castView(view, R.id.clubName, "field 'clubName'");
    view = finder.findRequiredView(source, R.id.clubCity, "field 'clubCity'");
    target.clubCity = finder.castView(view, R.id.clubCity, "field 'clubCity'");
    view = finder.findRequiredView(source, R.id.attention_club_btn, "field 'attentionClubBtn'");
    target.attentionClubBtn = finder.castView(view, R.id.attention_club_btn, "field 'attentionClubBtn'");
    // Same pattern as leaderContainer: club_container both fills clubContainer and forwards its
    // clicks to onClick, which tells the two apart by view ID.
    view = finder.findRequiredView(source, R.id.club_container, "field 'clubContainer' and method 'onClick'");
    target.clubContainer = finder.castView(view, R.id.club_container, "field 'clubContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.consultation, "field 'consultation'");
    target.consultation = finder.castView(view, R.id.consultation, "field 'consultation'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    // The field name bottomLayout differs from its resource ID activitydetail_button_layout, and
    // the description string uses the field name.
    view = finder.findRequiredView(source, R.id.activitydetail_button_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.activitydetail_button_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.applyInfoLine, "field 'applyInfoLine'");
    // applyInfoLine is declared as a plain View, so the found view is stored without a cast. The
    // same holds for priceIcon, wantgoLine, applyListLine and snapShotRemark.
    target.applyInfoLine = view;
    view = finder.findRequiredView(source, R.id.starContainer, "field 'starContainer'");
    target.starContainer = finder.castView(view, R.id.starContainer, "field 'starContainer'");
    view = finder.findRequiredView(source, R.id.price_icon, "field 'priceIcon'");
    target.priceIcon = view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.wantgoLine, "field 'wantgoLine'");
    target.wantgoLine = view;
    view = finder.findRequiredView(source, R.id.applyListLine, "field 'applyListLine'");
    target.applyListLine = view;
    view = finder.findRequiredView(source, R.id.avatarLayout2, "field 'avatarLayout2'");
    target.avatarLayout2 = finder.castView(view, R.id.avatarLayout2, "field 'avatarLayout2'");
    view = finder.findRequiredView(source, R.id.apply_list_container, "field 'applyListContainer'");
    target.applyListContainer = finder.castView(view, R.id.apply_list_container, "field 'applyListContainer'");
    view = finder.findRequiredView(source, R.id.snap_shot_remark, "field 'snapShotRemark'");
    target.snapShotRemark = view;
  }

  /**
   * Clears each of the 35 fields that bind sets, so the fragment keeps no references to the views.
   * The click listeners stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.title = null;
    target.days = null;
    target.begintime = null;
    target.startaddress = null;
    target.destination = null;
    target.iconLeader = null;
    target.nameLeader = null;
    target.leadCount = null;
    target.btnSendToLeader = null;
    target.leaderContainer = null;
    target.countLike = null;
    target.iconLike = null;
    target.avatarLayout = null;
    target.wantGoContainer = null;
    target.applyInfo = null;
    target.tagLayout = null;
    target.activitySpot = null;
    target.iconClub = null;
    target.clubName = null;
    target.clubCity = null;
    target.attentionClubBtn = null;
    target.clubContainer = null;
    target.consultation = null;
    target.register = null;
    target.bottomLayout = null;
    target.applyInfoLine = null;
    target.starContainer = null;
    target.priceIcon = null;
    target.price = null;
    target.wantgoLine = null;
    target.applyListLine = null;
    target.avatarLayout2 = null;
    target.applyListContainer = null;
    target.snapShotRemark = null;
  }
}
