/*
 * Connects PersonalPageNew's bound fields and its single onClick handler to views in the inflated
 * layout. bind walks a fixed list of resource ids on the given source and looks each one up as
 * required. Where the field is not a plain View, it casts the view to the field's declared type,
 * then stores it on the target. Eleven ids also get a click listener that forwards to
 * target.onClick. unbind only nulls the stored fields, leaving the listeners on the views.
 */
package com.lorroza.app.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

/**
 * Generic over the target type so one binder serves PersonalPageNew or a subclass. It reads and
 * writes the activity's fields directly, which works because those fields are package-private and
 * this class sits in the same package.
 */
public class PersonalPageNew$$ViewBinder<T extends com.lorroza.app.ui.user.PersonalPageNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment overwrites the previous view, so a
    // listener must be attached before the next findRequiredView call.
    View view;
    // findRequiredView throws when the id is missing from source, with the quoted description
    // naming the field in the message. A layout lacking any one of these ids therefore fails the
    // whole bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lorroza_code, "field 'mLorrozaCode'");
    // castView converts the found view to the field's declared type, here TextView, and reports
    // the same description if the view is of another class.
    target.mLorrozaCode = finder.castView(view, R.id.lorroza_code, "field 'mLorrozaCode'");
    view = finder.findRequiredView(source, R.id.hobby, "field 'mHobby'");
    target.mHobby = finder.castView(view, R.id.hobby, "field 'mHobby'");
    view = finder.findRequiredView(source, R.id.registed_activity, "field 'mRegistedActivity'");
    target.mRegistedActivity = finder.castView(view, R.id.registed_activity, "field 'mRegistedActivity'");
    view = finder.findRequiredView(source, R.id.image, "field 'mActivityImage'");
    target.mActivityImage = finder.castView(view, R.id.image, "field 'mActivityImage'");
    view = finder.findRequiredView(source, R.id.activity_title, "field 'mActivityTitle'");
    target.mActivityTitle = finder.castView(view, R.id.activity_title, "field 'mActivityTitle'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'mActivityTime'");
    target.mActivityTime = finder.castView(view, R.id.activity_time, "field 'mActivityTime'");
    view = finder.findRequiredView(source, R.id.activity_price, "field 'mActivityPrice'");
    target.mActivityPrice = finder.castView(view, R.id.activity_price, "field 'mActivityPrice'");
    // The description names both the field and the method because this id serves both: the view
    // just stored in the field is the same one that receives the listener below.
    view = finder.findRequiredView(source, R.id.attention_club_btn, "field 'mAttentionClubBtn' and method 'onClick'");
    target.mAttentionClubBtn = finder.castView(view, R.id.attention_club_btn, "field 'mAttentionClubBtn'");
    // DebouncingOnClickListener drops a click arriving while an earlier one is still pending, so a
    // double tap reaches onClick once. doClick passes the clicked view on, so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_group, "field 'mAvatarGroup'");
    target.mAvatarGroup = finder.castView(view, R.id.avatar_group, "field 'mAvatarGroup'");
    view = finder.findRequiredView(source, R.id.dynamic_btn, "field 'mDynamicBtn'");
    // Fields declared as plain View take the found view directly, with no cast.
    target.mDynamicBtn = view;
    view = finder.findRequiredView(source, R.id.dynamic_container, "field 'mDynamicContainer'");
    target.mDynamicContainer = finder.castView(view, R.id.dynamic_container, "field 'mDynamicContainer'");
    view = finder.findRequiredView(source, R.id.auto_alpha_view, "field 'autoAlphaView'");
    target.autoAlphaView = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mTopContainer = view;
    view = finder.findRequiredView(source, R.id.top_cover, "field 'mCover'");
    target.mCover = view;
    view = finder.findRequiredView(source, R.id.loading_procress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading_procress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.progress_big, "field 'mBigProgress'");
    target.mBigProgress = finder.castView(view, R.id.progress_big, "field 'mBigProgress'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'mSexIcon'");
    target.mSexIcon = finder.castView(view, R.id.sex_icon, "field 'mSexIcon'");
    view = finder.findRequiredView(source, R.id.attendCount, "field 'mAttendCount'");
    target.mAttendCount = finder.castView(view, R.id.attendCount, "field 'mAttendCount'");
    view = finder.findRequiredView(source, R.id.fans_count, "field 'mFansCount'");
    target.mFansCount = finder.castView(view, R.id.fans_count, "field 'mFansCount'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.signture, "field 'mSignture'");
    target.mSignture = finder.castView(view, R.id.signture, "field 'mSignture'");
    view = finder.findRequiredView(source, R.id.attention_btn, "field 'mAttentionBtn' and method 'onClick'");
    target.mAttentionBtn = finder.castView(view, R.id.attention_btn, "field 'mAttentionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = finder.castView(view, R.id.send_btn, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Ids bound only for the click method have no field, so they skip castView and do not appear
    // in unbind.
    view = finder.findRequiredView(source, R.id.want_go_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attend_count_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_count_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registed_activity_container1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registed_activity_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the target no longer holds the views. The click listeners are not
   * removed; they stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mLorrozaCode = null;
    target.mHobby = null;
    target.mRegistedActivity = null;
    target.mActivityImage = null;
    target.mActivityTitle = null;
    target.mActivityTime = null;
    target.mActivityPrice = null;
    target.mAttentionClubBtn = null;
    target.mAvatarGroup = null;
    target.mDynamicBtn = null;
    target.mDynamicContainer = null;
    target.autoAlphaView = null;
    target.mScrollView = null;
    target.mTitle = null;
    target.mTopContainer = null;
    target.mCover = null;
    target.mProgress = null;
    target.mBigProgress = null;
    target.mAvatar = null;
    target.mSexIcon = null;
    target.mAttendCount = null;
    target.mFansCount = null;
    target.mNickname = null;
    target.mLocation = null;
    target.mSignture = null;
    target.mAttentionBtn = null;
    target.mSendBtn = null;
  }
}
