/*
 * Wires the views of the tab's inflated layout into a MineTab and routes their clicks back to it.
 * bind looks up each view id under source through the finder and stores it in the matching
 * package-visible field of the target, casting when the field is narrower than View. For clickable
 * views it attaches a debouncing listener that hands the clicked view to target.onClick, which
 * tells the views apart by id. unbind only nulls the fields again, and the listeners stay on the
 * views. bind must run after the layout is inflated and before the target touches any bound field.
 */
package com.lorroza.app.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.MineImageItem;
import com.lorroza.app.widget.MineScrollView;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on T so the same binder also serves subclasses of MineTab; the fields it writes must stay
 * non-private for these direct assignments to compile.
 */
public class MineTab$$ViewBinder<T extends MineTab> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at bind time when the id is absent from source, and its
   * description string names the field or method in the error, so every id here must exist in the
   * layout. castView likewise reports the same description if the found view is not of the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remindMessage, "field 'remindMessage'");
    // Fields declared as plain View take the found view directly, with no cast step.
    target.remindMessage = view;
    view = finder.findRequiredView(source, R.id.remindSetting, "field 'remindSetting'");
    target.remindSetting = view;
    view = finder.findRequiredView(source, R.id.mine_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.mine_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.mine_tab_avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.mine_tab_avatar, "field 'mAvatar'");
    // DebouncingOnClickListener drops further taps that arrive before the current one has been
    // handled, so a quick double tap opens one screen, not two. doClick passes the real clicked
    // view, so onClick can switch on its id at tap time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tab_signture, "field 'mSignture' and method 'onClick'");
    target.mSignture = finder.castView(view, R.id.mine_tab_signture, "field 'mSignture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_attentions, "field 'mAttentions'");
    target.mAttentions = finder.castView(view, R.id.personal_attentions, "field 'mAttentions'");
    view = finder.findRequiredView(source, R.id.personal_fans, "field 'mFans'");
    target.mFans = finder.castView(view, R.id.personal_fans, "field 'mFans'");
    view = finder.findRequiredView(source, R.id.personal_dynamic, "field 'dynamicCount'");
    target.dynamicCount = finder.castView(view, R.id.personal_dynamic, "field 'dynamicCount'");
    // The four order-state items get both a field, used for their counts, and a click route into
    // one of the order lists.
    view = finder.findRequiredView(source, R.id.mine_unpaid, "field 'mUnPaid' and method 'onClick'");
    target.mUnPaid = finder.castView(view, R.id.mine_unpaid, "field 'mUnPaid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_registered, "field 'mRegistered' and method 'onClick'");
    target.mRegistered = finder.castView(view, R.id.mine_registered, "field 'mRegistered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_uncomment, "field 'mUnComment' and method 'onClick'");
    target.mUnComment = finder.castView(view, R.id.mine_uncomment, "field 'mUnComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_refund, "field 'mRefund' and method 'onClick'");
    target.mRefund = finder.castView(view, R.id.mine_refund, "field 'mRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_want_go, "field 'mWantGo' and method 'onClick'");
    target.mWantGo = finder.castView(view, R.id.mine_want_go, "field 'mWantGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This divider sits beside mWantGo and has no click handler; MineTab only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.mine_want_go_line, "field 'mWantLine'");
    target.mWantLine = view;
    // The listener is tied to the view object, not its id. When MineTab later swaps the ids of
    // mLast and mWantGo, this listener still fires, and onClick sees whichever id the view holds
    // at click time.
    view = finder.findRequiredView(source, R.id.mine_last, "field 'mLast' and method 'onClick'");
    target.mLast = finder.castView(view, R.id.mine_last, "field 'mLast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_img_container, "field 'mImgContainer'");
    target.mImgContainer = finder.castView(view, R.id.mine_img_container, "field 'mImgContainer'");
    view = finder.findRequiredView(source, R.id.mine_progress, "field 'mProgress1'");
    target.mProgress1 = finder.castView(view, R.id.mine_progress, "field 'mProgress1'");
    // This field is typed as View with no cast, and the view is also clickable; onClick uses the
    // tap to ask the host Main activity to show item 0.
    view = finder.findRequiredView(source, R.id.mine_regist_now, "field 'mRegistNow' and method 'onClick'");
    target.mRegistNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.mine_swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.mine_tab_scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.mine_tab_scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.mine_top, "field 'mTop'");
    target.mTop = view;
    view = finder.findRequiredView(source, R.id.mine_top_image, "field 'mTopImage' and method 'onClick'");
    target.mTopImage = finder.castView(view, R.id.mine_top_image, "field 'mTopImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_last_line, "field 'mLastLine'");
    target.mLastLine = view;
    // From here on the ids are bound only for clicks: no field keeps these views, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_invite_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three image slots all route to the same onClick, which reads the ClubActivity stored as
    // the tag of the tapped view's parent.
    view = finder.findRequiredView(source, R.id.mine_img1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_img2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_img3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_all_activities, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The counter containers open the personal dynamic list, the followings list and the fans
    // list, all keyed in onClick by the current user's uid.
    view = finder.findRequiredView(source, R.id.mine_dynamic_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_attention_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_fans_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field set in bind, so the fragment drops its view references; the click listeners
   * attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.remindMessage = null;
    target.remindSetting = null;
    target.mTitle = null;
    target.mAvatar = null;
    target.mSignture = null;
    target.mAttentions = null;
    target.mFans = null;
    target.dynamicCount = null;
    target.mUnPaid = null;
    target.mRegistered = null;
    target.mUnComment = null;
    target.mRefund = null;
    target.mWantGo = null;
    target.mWantLine = null;
    target.mLast = null;
    target.mImgContainer = null;
    target.mProgress1 = null;
    target.mRegistNow = null;
    target.mSwipe = null;
    target.mScroll = null;
    target.mTop = null;
    target.mTopImage = null;
    target.mLastLine = null;
  }
}
