/*
 * Connects a DynamicPost screen to its views. bind looks up seven views by id into the screen's
 * fields and sends clicks on send, add-picture and back to its single onClick; unbind clears those
 * fields again. Every lookup is required, so a layout missing any of these ids makes bind fail,
 * with the quoted description naming the field or method in the error.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.FilterImageView;

 public class DynamicPost$$ViewBinder<T extends com.lorroza.app.ui.dynamic.DynamicPost> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_send, "field 'postSend' and method 'onClick'");
    target.postSend = finder.castView(view, R.id.post_send, "field 'postSend'");
    // Clicks go through a debouncing listener, so a rapid second tap is dropped instead of calling
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field, both counters, the container and the scroll view get no listener; they are
    // only cast and stored.
    target.postContent = finder.castView(finder.findRequiredView(source, R.id.post_content, "field 'postContent'"), R.id.post_content, "field 'postContent'");
    target.postTextRemain = finder.castView(finder.findRequiredView(source, R.id.post_text_remain, "field 'postTextRemain'"), R.id.post_text_remain, "field 'postTextRemain'");
    view = finder.findRequiredView(source, R.id.post_add_pic, "field 'postAddPic' and method 'onClick'");
    target.postAddPic = finder.castView(view, R.id.post_add_pic, "field 'postAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.postPicContainer = finder.castView(finder.findRequiredView(source, R.id.post_pic_container, "field 'postPicContainer'"), R.id.post_pic_container, "field 'postPicContainer'");
    target.postScrollview = finder.castView(finder.findRequiredView(source, R.id.post_scrollview, "field 'postScrollview'"), R.id.post_scrollview, "field 'postScrollview'");
    target.postPicRemain = finder.castView(finder.findRequiredView(source, R.id.post_pic_remain, "field 'postPicRemain'"), R.id.post_pic_remain, "field 'postPicRemain'");
    // The back view has no field. It is looked up only to attach the click handler, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.post_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.postSend = null;
    target.postContent = null;
    target.postTextRemain = null;
    target.postAddPic = null;
    target.postPicContainer = null;
    target.postScrollview = null;
    target.postPicRemain = null;
  }
}
