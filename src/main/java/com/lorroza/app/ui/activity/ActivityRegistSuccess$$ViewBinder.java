/*
 * Binds five views that ActivityRegistSuccess declares and routes four clickable views, three
 * share targets and a back view, to its single onClick(View) handler. Each listener is a
 * DebouncingOnClickListener that passes the clicked view along, so the handler tells the sources
 * apart by id. unbind clears only the five fields.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ActivityRegistSuccess$$ViewBinder<T extends ActivityRegistSuccess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_regist_success_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.activity_regist_success_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.activity_regist_success_activity_title, "field 'mActivityTitle'");
    target.mActivityTitle = finder.castView(view, R.id.activity_regist_success_activity_title, "field 'mActivityTitle'");
    view = finder.findRequiredView(source, R.id.activity_regist_success_activity_time, "field 'mActivityTime'");
    target.mActivityTime = finder.castView(view, R.id.activity_regist_success_activity_time, "field 'mActivityTime'");
    view = finder.findRequiredView(source, R.id.activity_regist_success_user, "field 'mUserView'");
    target.mUserView = finder.castView(view, R.id.activity_regist_success_user, "field 'mUserView'");
    view = finder.findRequiredView(source, R.id.activity_regist_success_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.activity_regist_success_top, "field 'mTop'");
    // The four clickable views are looked up as required but not stored, so a layout missing any
    // of these ids fails bind the same way a missing field would.
    view = finder.findRequiredView(source, R.id.activity_regist_success_share_to_pengyouquan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Forwards the view itself, whose id drives the switch in onClick.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_regist_success_share_to_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_regist_success_share_to_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_regist_success_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears only the five bound fields; the four click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mActivityTitle = null;
    target.mActivityTime = null;
    target.mUserView = null;
    target.mTop = null;
  }
}
