/*
 * Binds OrderEvalutaion's title, time and star-group views from the given source, and sends clicks
 * on the submit button to the target's onClick. The submit button is not kept in a field, so it
 * only gets a listener. Unbind clears the three fields.
 */
package com.lorroza.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.app.widget.CommentStarCheckGroup;

public class OrderEvalutaion$$ViewBinder<T extends OrderEvalutaion> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.activity_evalutation_title, "field 'mActivityTitle'");
    target.mActivityTitle = finder.castView(view, R.id.activity_evalutation_title, "field 'mActivityTitle'");
    view = finder.findRequiredView(source, R.id.activity_evalutation_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.activity_evalutation_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.activity_evalutaion_comment_star, "field 'mStarGroup'");
    target.mStarGroup = finder.castView(view, R.id.activity_evalutaion_comment_star, "field 'mStarGroup'");
    view = finder.findRequiredView(source, R.id.activity_evalutaion_ok, "method 'onClick'");
    // The listener is debounced, so rapid repeat taps on submit are filtered out before onClick
    // shows the dialog and sends a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActivityTitle = null;
    target.mTime = null;
    target.mStarGroup = null;
  }
}
