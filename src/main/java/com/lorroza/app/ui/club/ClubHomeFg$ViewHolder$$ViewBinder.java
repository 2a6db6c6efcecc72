/*
 * Binds ClubHomeFg's header holder. bind finds ten views in the header and assigns each to its
 * field. It also attaches a debounced listener to activityLayout, memberLayout, articleLayout and
 * the layout view, each forwarding to the holder's single onClick, which dispatches by view id.
 * unbind nulls the ten fields.
 */
package com.lorroza.app.ui.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

public class ClubHomeFg$ViewHolder$$ViewBinder<T extends ClubHomeFg.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the field when the id is missing, so the
    // header layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.articleText, "field 'articleText'");
    target.articleText = finder.castView(view, R.id.articleText, "field 'articleText'");
    view = finder.findRequiredView(source, R.id.articleTitle, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.articleTitle, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.articleCover, "field 'articleCover'");
    target.articleCover = finder.castView(view, R.id.articleCover, "field 'articleCover'");
    // This view is both stored and made clickable; the same instance gets the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.activityLayout, "field 'activityLayout' and method 'onClick'");
    target.activityLayout = finder.castView(view, R.id.activityLayout, "field 'activityLayout'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.memberLayout, "field 'memberLayout' and method 'onClick'");
    target.memberLayout = finder.castView(view, R.id.memberLayout, "field 'memberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.articleLayout, "field 'articleLayout' and method 'onClick'");
    target.articleLayout = finder.castView(view, R.id.articleLayout, "field 'articleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.memberContainer, "field 'memberContainer'");
    target.memberContainer = finder.castView(view, R.id.memberContainer, "field 'memberContainer'");
    view = finder.findRequiredView(source, R.id.dynamicLayout, "field 'dynamicLayout'");
    target.dynamicLayout = finder.castView(view, R.id.dynamicLayout, "field 'dynamicLayout'");
    // R.id.layout is given only a listener, not a field.
    view = finder.findRequiredView(source, R.id.layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay attached after unbind; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.articleText = null;
    target.articleTitle = null;
    target.articleCover = null;
    target.activityLayout = null;
    target.memberLayout = null;
    target.articleLayout = null;
    target.memberContainer = null;
    target.dynamicLayout = null;
  }
}
