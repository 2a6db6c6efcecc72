/*
 * Connects ActivityRegistPay's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each id in source through the finder, casts the view to the
 * field's type, stores it on the target, and then routes clicks on pay_ok to the target's onClick.
 * unbind clears the same eleven fields. bind must run before the fields are read, and after unbind
 * they are all null.
 */
package com.lorroza.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.XCheckBox;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basewidget.ProgressView;

// Generated code from Butter Knife. Do not modify!
public class ActivityRegistPay$$ViewBinder<T extends ActivityRegistPay> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id goes through findRequiredView, so a layout missing any of them fails here instead of
   * leaving a null field. The quoted text names that field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_type, "field 'mPayType'");
    target.mPayType = finder.castView(view, R.id.pay_type, "field 'mPayType'");
    view = finder.findRequiredView(source, R.id.pay_all, "field 'mPayAll'");
    target.mPayAll = finder.castView(view, R.id.pay_all, "field 'mPayAll'");
    view = finder.findRequiredView(source, R.id.pay_detail, "field 'mPayDetail'");
    target.mPayDetail = finder.castView(view, R.id.pay_detail, "field 'mPayDetail'");
    view = finder.findRequiredView(source, R.id.pay_order_number, "field 'mPayOrderNumber'");
    target.mPayOrderNumber = finder.castView(view, R.id.pay_order_number, "field 'mPayOrderNumber'");
    view = finder.findRequiredView(source, R.id.pay_way_ali, "field 'mWayAli'");
    target.mWayAli = finder.castView(view, R.id.pay_way_ali, "field 'mWayAli'");
    view = finder.findRequiredView(source, R.id.pay_activity_title, "field 'mActivityTitle'");
    target.mActivityTitle = finder.castView(view, R.id.pay_activity_title, "field 'mActivityTitle'");
    view = finder.findRequiredView(source, R.id.pay_for_people, "field 'mForPeople'");
    target.mForPeople = finder.castView(view, R.id.pay_for_people, "field 'mForPeople'");
    view = finder.findRequiredView(source, R.id.pay_warn, "field 'mPayWarn'");
    target.mPayWarn = finder.castView(view, R.id.pay_warn, "field 'mPayWarn'");
    view = finder.findRequiredView(source, R.id.pay_way_weixin, "field 'mWayWeixin'");
    target.mWayWeixin = finder.castView(view, R.id.pay_way_weixin, "field 'mWayWeixin'");
    view = finder.findRequiredView(source, R.id.activity_regist_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.activity_regist_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.pay_ok, "field 'mPayOk' and method 'onClick'");
    target.mPayOk = finder.castView(view, R.id.pay_ok, "field 'mPayOk'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so rapid
    // taps on pay_ok reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no views once its layout is gone.
   * The click listener on pay_ok is not removed here.
   */
  @Override public void unbind(T target) {
    target.mPayType = null;
    target.mPayAll = null;
    target.mPayDetail = null;
    target.mPayOrderNumber = null;
    target.mWayAli = null;
    target.mActivityTitle = null;
    target.mForPeople = null;
    target.mPayWarn = null;
    target.mWayWeixin = null;
    target.mProgress = null;
    target.mPayOk = null;
  }
}
