/*
 * ButterKnife binder for ClubTopView. bind looks up the six header views inside source and stores
 * each one in the matching field of the target. It also routes clicks on the icon to
 * target.onAvatarClick. findRequiredView fails with the given description if an id is absent from
 * the layout. unbind clears the same six fields again.
 */
package com.lorroza.app.ui.club.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClubTopView$$ViewBinder<T extends com.lorroza.app.ui.club.view.ClubTopView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'onAvatarClick'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The debouncing listener drops repeat clicks that arrive in rapid succession, so one tap
    // opens a single preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvatarClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.memberCount, "field 'memberCount'");
    target.memberCount = finder.castView(view, R.id.memberCount, "field 'memberCount'");
    view = finder.findRequiredView(source, R.id.activityCount, "field 'activityCount'");
    target.activityCount = finder.castView(view, R.id.activityCount, "field 'activityCount'");
    view = finder.findRequiredView(source, R.id.attendCount, "field 'attendCount'");
    target.attendCount = finder.castView(view, R.id.attendCount, "field 'attendCount'");
  }

  /**
   * Only the field references are cleared. The click listener stays on the icon view itself.
   */
  @Override
  public void unbind(T target) {
    target.name = null;
    target.area = null;
    target.icon = null;
    target.memberCount = null;
    target.activityCount = null;
    target.attendCount = null;
  }
}
