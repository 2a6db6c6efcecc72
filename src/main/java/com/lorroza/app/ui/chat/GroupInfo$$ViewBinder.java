/*
 * Binds a GroupInfo target to its views. Each of the five ids is looked up as a required view,
 * cast to its field's widget type and stored, and the enter button also gets a debounced listener
 * that calls onClick with the clicked view. unbind sets those five fields to null so the target
 * stops holding the views.
 */
package com.lorroza.app.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class GroupInfo$$ViewBinder<T extends GroupInfo> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) finder.castView(view, R.id.code, "field 'code'");
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field and the method in that error.
    view = finder.findRequiredView(source, R.id.enter, "field 'enter' and method 'onClick'");
    target.enter = (Button) finder.castView(view, R.id.enter, "field 'enter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
    @Override public void unbind(T target) {
      target.icon = null;
      target.title = null;
      target.count = null;
      target.code = null;
      target.enter = null;
    }
  }
