/*
 * Binds RecordList's title TextView to mTitle and attaches listeners to two more required views,
 * the help text and the back arrow. Both listeners forward the clicked view to target.onClick,
 * which tells them apart by id. unbind only clears mTitle, so the listeners remain attached to
 * their views.
 */
package com.lorroza.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecordList$$ViewBinder<T extends RecordList> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131428212, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, 2131428212, "field 'mTitle'");
    // Each listener keeps the binder and target and passes the view straight on, so the id switch
    // in RecordList.onClick decides what happens.
    view = (View) finder.findRequiredView(source, 2131428213, "method 'onClick'");
    view.setOnClickListener(new RecordListClickListener(this, target));
    view = (View) finder.findRequiredView(source, 2131427363, "method 'onClick'");
    view.setOnClickListener(new RecordListBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }

  /** Hands a click on the write-help text to the screen. */
  static class RecordListClickListener implements View.OnClickListener {
    final RecordList$$ViewBinder<?> binder;
    final RecordList target;

    RecordListClickListener(RecordList$$ViewBinder<?> binder, RecordList target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onClick(View v) {
      target.onClick(v);
    }
  }

  /** Hands a click on the back arrow to the screen. */
  static class RecordListBackClickListener implements View.OnClickListener {
    final RecordList$$ViewBinder<?> binder;
    final RecordList target;

    RecordListBackClickListener(RecordList$$ViewBinder<?> binder, RecordList target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onClick(View v) {
      target.onClick(v);
    }
  }
}
