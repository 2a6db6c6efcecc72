/*
 * Wires the views of a MineTabNew layout into the fragment's fields and click handling. bind looks
 * up each required view by id in the given source and stores it in the matching field, cast to
 * that field's type. For clickable ids it also attaches a listener that forwards to the fragment's
 * single onClick method. unbind clears the same fields again. Every listener is identical, because
 * the fragment's onClick picks its action from the clicked view's id at click time.
 */
package com.lorroza.app.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

/**
 * The bound type T gives bind direct access to MineTabNew's package-private fields, which have no
 * access modifier and sit in the same package.
 */
public class MineTabNew$$ViewBinder<T extends MineTabNew> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches, the inflated root handed to ButterKnife.bind.
     * findRequiredView raises an error that quotes the description string when an id is absent, so
     * every id below must be present in the layout or binding stops at the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each field keeps its own reference once
        // assigned.
        View view;
        view = finder.findRequiredView(source, R.id.mine_reload_message, "field 'remindMessage'");
        // remindMessage is declared as a plain View, so only a View cast is needed and castView is
        // skipped.
        target.remindMessage = (View) view;
        view = finder.findRequiredView(source, R.id.mine_reload_setting, "field 'remindSetting'");
        target.remindSetting = (View) view;
        view = finder.findRequiredView(source, R.id.mine_title, "field 'mTitle'");
        // castView casts to the declared field type, TextView here; a mismatch between the layout
        // and the field raises an error naming the field.
        target.mTitle = finder.castView(view, R.id.mine_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.mine_head_image, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = finder.castView(view, R.id.mine_head_image, "field 'mAvatar'");
        // The debouncing listener drops a second click that lands before the main thread has
        // re-enabled clicks after the first. A quick double tap therefore starts one screen
        // instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed on, and onClick switches on its current id.
                target.onClick(p0);
            }
        });
        // The signature view is both a field and a click source, like the avatar above.
        view = finder.findRequiredView(source, R.id.mine_signture, "field 'mSignture' and method 'onClick'");
        target.mSignture = finder.castView(view, R.id.mine_signture, "field 'mSignture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.attentions, "field 'mAttentions'");
        target.mAttentions = finder.castView(view, R.id.attentions, "field 'mAttentions'");
        view = finder.findRequiredView(source, R.id.fans, "field 'mFans'");
        target.mFans = finder.castView(view, R.id.fans, "field 'mFans'");
        view = finder.findRequiredView(source, R.id.dynamic_count, "field 'dynamicCount'");
        target.dynamicCount = finder.castView(view, R.id.dynamic_count, "field 'dynamicCount'");
        // The four order counters below are MineImageItem fields whose badges the fragment sets
        // through setCount.
        view = finder.findRequiredView(source, R.id.mine_btn_un_paid, "field 'mUnPaid' and method 'onClick'");
        target.mUnPaid = finder.castView(view, R.id.mine_btn_un_paid, "field 'mUnPaid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_btn_registered, "field 'mRegistered' and method 'onClick'");
        target.mRegistered = finder.castView(view, R.id.mine_btn_registered, "field 'mRegistered'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_btn_un_comment, "field 'mUnComment' and method 'onClick'");
        target.mUnComment = finder.castView(view, R.id.mine_btn_un_comment, "field 'mUnComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_btn_refund, "field 'mRefund' and method 'onClick'");
        target.mRefund = finder.castView(view, R.id.mine_btn_refund, "field 'mRefund'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_wantgo, "field 'mWantGo' and method 'onClick'");
        target.mWantGo = finder.castView(view, R.id.mine_wantgo, "field 'mWantGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_wantgo_line, "field 'mWantLine'");
        // mWantLine is declared as View, so the found view is assigned without any cast.
        target.mWantLine = view;
        // The fragment later gives mLast the id mine_wantgo for non-leader users. This same
        // listener then reaches the mine_wantgo branch of onClick instead of mine_last.
        view = finder.findRequiredView(source, R.id.mine_last, "field 'mLast' and method 'onClick'");
        target.mLast = finder.castView(view, R.id.mine_last, "field 'mLast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_container, "field 'mImgContainer'");
        target.mImgContainer = finder.castView(view, R.id.img_container, "field 'mImgContainer'");
        view = finder.findRequiredView(source, R.id.mine_progress, "field 'mProgress1'");
        target.mProgress1 = finder.castView(view, R.id.mine_progress, "field 'mProgress1'");
        view = finder.findRequiredView(source, R.id.regist_now, "field 'mRegistNow' and method 'onClick'");
        // mRegistNow is a plain View; its click switches the host activity to its first page.
        target.mRegistNow = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_swipe, "field 'mSwipe'");
        target.mSwipe = finder.castView(view, R.id.mine_swipe, "field 'mSwipe'");
        view = finder.findRequiredView(source, R.id.mine_scroll, "field 'mScroll'");
        target.mScroll = finder.castView(view, R.id.mine_scroll, "field 'mScroll'");
        view = finder.findRequiredView(source, R.id.mine_top_auto_alpha, "field 'mTop'");
        // mTop is handed to the scroll view in initViews and needs no specific type here.
        target.mTop = (View) view;
        // The top banner image opens the same profile screen as the avatar in onClick.
        view = finder.findRequiredView(source, R.id.mine_top_image, "field 'mTopImage' and method 'onClick'");
        target.mTopImage = finder.castView(view, R.id.mine_top_image, "field 'mTopImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_last_line, "field 'mLastLine'");
        // mLastLine is only shown or hidden by the fragment, so it stays a plain View.
        target.mLastLine = view;
        // From here on, ids only get a click listener and no field. unbind therefore has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.mine_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_settting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_friends, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_followed_clubs, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three activity cover ids share one onClick branch. That branch reads the
        // ClubActivity stored as a tag on each cover's parent.
        view = finder.findRequiredView(source, R.id.mine_activity_image_item, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_activity_image_item2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_activity_image_item3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_all_forms, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dynamic, fans and attention entries open lists for the current user's uid in
        // onClick.
        view = finder.findRequiredView(source, R.id.mine_dynamic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_fans_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_attention_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind nulls every field that bind assigned, in the same order. Listeners attached in bind
     * are not removed here.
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
