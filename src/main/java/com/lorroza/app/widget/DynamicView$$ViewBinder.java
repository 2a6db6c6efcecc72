/*
 * Fills a DynamicView's view fields by looking up each child view by resource id in the source,
 * casting it to the field's declared type and storing it on the target; unbind later clears the
 * same twenty fields. The layout that holds these ids must already be inflated into the source
 * before bind runs, because every lookup is required.
 */
package com.lorroza.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class DynamicView$$ViewBinder<T extends com.lorroza.app.widget.DynamicView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does a required lookup, then a cast. The quoted description names the field
   * in the error ButterKnife raises when the id is missing from the source or the view has the
   * wrong type, so one bad id stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.typeInfo, "field 'typeInfo'");
    target.typeInfo = finder.castView(view, R.id.typeInfo, "field 'typeInfo'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.contentExpand, "field 'contentExpand'");
    target.contentExpand = finder.castView(view, R.id.contentExpand, "field 'contentExpand'");
    view = finder.findRequiredView(source, R.id.pictureContainer, "field 'pictureContainer'");
    target.pictureContainer = finder.castView(view, R.id.pictureContainer, "field 'pictureContainer'");
    view = finder.findRequiredView(source, R.id.pictureSimple, "field 'pictureSimple'");
    target.pictureSimple = finder.castView(view, R.id.pictureSimple, "field 'pictureSimple'");
    view = finder.findRequiredView(source, R.id.systemContainer, "field 'systemContainer'");
    target.systemContainer = finder.castView(view, R.id.systemContainer, "field 'systemContainer'");
    view = finder.findRequiredView(source, R.id.otherInfo, "field 'otherInfo'");
    target.otherInfo = finder.castView(view, R.id.otherInfo, "field 'otherInfo'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.operatePraise, "field 'operatePraise'");
    target.operatePraise = finder.castView(view, R.id.operatePraise, "field 'operatePraise'");
    view = finder.findRequiredView(source, R.id.operateComment, "field 'operateComment'");
    target.operateComment = finder.castView(view, R.id.operateComment, "field 'operateComment'");
    view = finder.findRequiredView(source, R.id.praiseView, "field 'praiseView'");
    target.praiseView = finder.castView(view, R.id.praiseView, "field 'praiseView'");
    // divide2 and divideBottom are declared as plain View, so the found view is stored directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.divide2, "field 'divide2'");
    target.divide2 = view;
    view = finder.findRequiredView(source, R.id.divideBottom, "field 'divideBottom'");
    target.divideBottom = view;
    view = finder.findRequiredView(source, R.id.commentView, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.commentView, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.commentExpand, "field 'commentExpand'");
    target.commentExpand = finder.castView(view, R.id.commentExpand, "field 'commentExpand'");
    view = finder.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottomContainer, "field 'bottomContainer'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target stops holding references to its
   * child views. After this call, the target's view fields cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.typeInfo = null;
    target.content = null;
    target.contentExpand = null;
    target.pictureContainer = null;
    target.pictureSimple = null;
    target.systemContainer = null;
    target.otherInfo = null;
    target.time = null;
    target.distance = null;
    target.delete = null;
    target.operatePraise = null;
    target.operateComment = null;
    target.praiseView = null;
    target.divide2 = null;
    target.divideBottom = null;
    target.commentView = null;
    target.commentExpand = null;
    target.bottomContainer = null;
  }
}
