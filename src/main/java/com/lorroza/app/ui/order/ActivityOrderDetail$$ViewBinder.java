/*
 * Connects the views of the order detail layout to the fields of an ActivityOrderDetail and sends
 * their clicks to its onClick. bind runs when the activity calls ButterKnife.bind(this) after
 * setContentView. For each id it finds the view in the source, casts it to the field's declared
 * type and stores it on the target. Eight views also get a debounced click listener that passes
 * the clicked view to target.onClick, where the view's current id picks the action. unbind clears
 * only the field references; the listeners stay attached to the views.
 */
package com.lorroza.app.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.CommentStarCheckGroup;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityOrderDetail$$ViewBinder<T extends ActivityOrderDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the layout, or a view has an unexpected
   * class, the lookup fails with the quoted field or method text in its message. Dropping or
   * retyping any of these ids in the layout therefore breaks the screen as soon as it opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener below has to be attached right after its
    // own findRequiredView and before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_all_pay, "field 'mAllPay'");
    target.mAllPay = (TextView) finder.castView(view, R.id.order_detail_all_pay, "field 'mAllPay'");
    view = finder.findRequiredView(source, R.id.order_detail_status, "field 'mOrderStatus'");
    target.mOrderStatus = (XTextView) finder.castView(view, R.id.order_detail_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_detail_id, "field 'mOrderId'");
    target.mOrderId = (TextView) finder.castView(view, R.id.order_detail_id, "field 'mOrderId'");
    view = finder.findRequiredView(source, R.id.order_detail_cancel_reason, "field 'mCancelReason'");
    target.mCancelReason = (TextView) finder.castView(view, R.id.order_detail_cancel_reason, "field 'mCancelReason'");
    view = finder.findRequiredView(source, R.id.order_detail_cancel_reason_str, "field 'mCancelReasonStr'");
    target.mCancelReasonStr = (TextView) finder.castView(view, R.id.order_detail_cancel_reason_str, "field 'mCancelReasonStr'");
    view = finder.findRequiredView(source, R.id.order_detail_gotime, "field 'mActivityTime'");
    target.mActivityTime = (TextView) finder.castView(view, R.id.order_detail_gotime, "field 'mActivityTime'");
    view = finder.findRequiredView(source, R.id.order_detail_golocation, "field 'mActivityLocation'");
    target.mActivityLocation = (TextView) finder.castView(view, R.id.order_detail_golocation, "field 'mActivityLocation'");
    view = finder.findRequiredView(source, R.id.order_detail_people_count, "field 'mPeopleCount'");
    target.mPeopleCount = (TextView) finder.castView(view, R.id.order_detail_people_count, "field 'mPeopleCount'");
    view = finder.findRequiredView(source, R.id.order_detail_special_call_people_name, "field 'mSpecialPeopleName'");
    target.mSpecialPeopleName = (TextView) finder.castView(view, R.id.order_detail_special_call_people_name, "field 'mSpecialPeopleName'");
    view = finder.findRequiredView(source, R.id.order_detail_special_call_people_phone, "field 'mSpecialPeoplePhone'");
    target.mSpecialPeoplePhone = (TextView) finder.castView(view, R.id.order_detail_special_call_people_phone, "field 'mSpecialPeoplePhone'");
    view = finder.findRequiredView(source, R.id.order_detail_mark, "field 'mMark'");
    target.mMark = (TextView) finder.castView(view, R.id.order_detail_mark, "field 'mMark'");
    // The avatar is both a field and a click target, so its lookup message names both uses.
    view = finder.findRequiredView(source, R.id.order_detail_call_of_activity_avatar, "field 'mCallAvatar' and method 'onClick'");
    target.mCallAvatar = (SimpleDraweeView) finder.castView(view, R.id.order_detail_call_of_activity_avatar, "field 'mCallAvatar'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All listeners forward to the same target.onClick, which switches on p0.getId() and not
          // on which listener fired.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_call_of_activity_name, "field 'mCallName'");
    target.mCallName = (TextView) finder.castView(view, R.id.order_detail_call_of_activity_name, "field 'mCallName'");
    // ActivityOrderDetail swaps the ids of mBottomBtn and mBtn2 for status 5. Because onClick
    // dispatches on the current id, that swap changes which action each of these two buttons runs.
    view = finder.findRequiredView(source, R.id.order_detail_bottom_btn, "field 'mBottomBtn' and method 'onClick'");
    target.mBottomBtn = (XTextView) finder.castView(view, R.id.order_detail_bottom_btn, "field 'mBottomBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_star_group, "field 'mStarGroup'");
    target.mStarGroup = (CommentStarCheckGroup) finder.castView(view, R.id.order_detail_star_group, "field 'mStarGroup'");
    view = finder.findRequiredView(source, R.id.order_detail_top, "field 'mTop'");
    target.mTop = (CommonTopLayout) finder.castView(view, R.id.order_detail_top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.order_detail_register_container, "field 'mRegisterContainer'");
    target.mRegisterContainer = (LinearLayout) finder.castView(view, R.id.order_detail_register_container, "field 'mRegisterContainer'");
    view = finder.findRequiredView(source, R.id.order_detail_activity_title, "field 'mActivityTitle'");
    target.mActivityTitle = (TextView) finder.castView(view, R.id.order_detail_activity_title, "field 'mActivityTitle'");
    view = finder.findRequiredView(source, R.id.order_detail_pay_type, "field 'mPayType'");
    target.mPayType = (TextView) finder.castView(view, R.id.order_detail_pay_type, "field 'mPayType'");
    // The margin view and the refund divider are declared as plain View, so they are stored
    // without castView.
    view = finder.findRequiredView(source, R.id.order_detail_marginview, "field 'mMarginview'");
    target.mMarginview = view;
    view = finder.findRequiredView(source, R.id.order_detail_progress, "field 'mProgress'");
    target.mProgress = (ProgressView) finder.castView(view, R.id.order_detail_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.order_detail_icon_go, "field 'mIconGo'");
    target.mIconGo = (ImageView) finder.castView(view, R.id.order_detail_icon_go, "field 'mIconGo'");
    view = finder.findRequiredView(source, R.id.order_detail_refund_divider, "field 'mRefundDivier'");
    target.mRefundDivier = view;
    // mImIcon is also a plain View: it is stored without a cast but still gets a click listener.
    view = finder.findRequiredView(source, R.id.order_detail_speak, "field 'mImIcon' and method 'onClick'");
    target.mImIcon = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_cancel_progress, "field 'mCancelProgress'");
    target.mCancelProgress = (TextView) finder.castView(view, R.id.order_detail_cancel_progress, "field 'mCancelProgress'");
    view = finder.findRequiredView(source, R.id.order_detail_refund_much, "field 'mRefundMuch'");
    target.mRefundMuch = (TextView) finder.castView(view, R.id.order_detail_refund_much, "field 'mRefundMuch'");
    view = finder.findRequiredView(source, R.id.order_detail_refund_much_str, "field 'mRefundMuchStr'");
    target.mRefundMuchStr = (TextView) finder.castView(view, R.id.order_detail_refund_much_str, "field 'mRefundMuchStr'");
    view = finder.findRequiredView(source, R.id.order_detail_cancel_warn, "field 'mCancelWarn'");
    target.mCancelWarn = (XTextView) finder.castView(view, R.id.order_detail_cancel_warn, "field 'mCancelWarn'");
    view = finder.findRequiredView(source, R.id.order_detail_top_complaint_warn, "field 'mComplaintWarn'");
    target.mComplaintWarn = (TextView) finder.castView(view, R.id.order_detail_top_complaint_warn, "field 'mComplaintWarn'");
    view = finder.findRequiredView(source, R.id.order_detail_bottom_btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = (XTextView) finder.castView(view, R.id.order_detail_bottom_btn2, "field 'mBtn2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_cancel_rs, "field 'mCancelRS'");
    target.mCancelRS = (TextView) finder.castView(view, R.id.order_detail_cancel_rs, "field 'mCancelRS'");
    // The four views from here on are click targets only. The activity has no field for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.common_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_activity_quick_image, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_detail_cancel_progress_container, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned. The four listener-only views and every attached
   * listener are left as they are.
   */
  @Override public void unbind(T target) {
    target.mAllPay = null;
    target.mOrderStatus = null;
    target.mOrderId = null;
    target.mCancelReason = null;
    target.mCancelReasonStr = null;
    target.mActivityTime = null;
    target.mActivityLocation = null;
    target.mPeopleCount = null;
    target.mSpecialPeopleName = null;
    target.mSpecialPeoplePhone = null;
    target.mMark = null;
    target.mCallAvatar = null;
    target.mCallName = null;
    target.mBottomBtn = null;
    target.mStarGroup = null;
    target.mTop = null;
    target.mRegisterContainer = null;
    target.mActivityTitle = null;
    target.mPayType = null;
    target.mMarginview = null;
    target.mProgress = null;
    target.mIconGo = null;
    target.mRefundDivier = null;
    target.mImIcon = null;
    target.mCancelProgress = null;
    target.mRefundMuch = null;
    target.mRefundMuchStr = null;
    target.mCancelWarn = null;
    target.mComplaintWarn = null;
    target.mBtn2 = null;
    target.mCancelRS = null;
  }
}
