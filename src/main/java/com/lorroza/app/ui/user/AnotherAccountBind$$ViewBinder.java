/*
 * Copies six required views from the inflated source into AnotherAccountBind's package-visible
 * fields, in the form ButterKnife's ViewBinder expects. bind runs once the layout exists, and
 * unbind clears the same fields afterward. Each id here must match the @Bind annotation on the
 * corresponding field.
 */
package com.lorroza.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.app.R;

public class AnotherAccountBind$$ViewBinder<T extends AnotherAccountBind> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails here with the quoted field
   * name in its message instead of leaving a null field. castView then checks that the view has
   * the widget type being assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_weixin, "field 'mBindWeixin'");
    target.mBindWeixin = (TextView) finder.castView(view, R.id.userinfo_another_account_bind_weixin, "field 'mBindWeixin'");
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_qq, "field 'mBindQq'");
    target.mBindQq = (TextView) finder.castView(view, R.id.userinfo_another_account_bind_qq, "field 'mBindQq'");
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_weibo, "field 'mBindWeibo'");
    target.mBindWeibo = (TextView) finder.castView(view, R.id.userinfo_another_account_bind_weibo, "field 'mBindWeibo'");
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_weixin_icon, "field 'mWeixinIcon'");
    target.mWeixinIcon = (ImageView) finder.castView(view, R.id.userinfo_another_account_bind_weixin_icon, "field 'mWeixinIcon'");
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_qq_icon, "field 'mQqIcon'");
    target.mQqIcon = (ImageView) finder.castView(view, R.id.userinfo_another_account_bind_qq_icon, "field 'mQqIcon'");
    view = finder.findRequiredView(source, R.id.userinfo_another_account_bind_sina_icon, "field 'mSinaIcon'");
    target.mSinaIcon = (ImageView) finder.castView(view, R.id.userinfo_another_account_bind_sina_icon, "field 'mSinaIcon'");
  }

  /**
   * Nulls exactly the six fields set in bind, so the activity stops holding its view references.
   */
  @Override public void unbind(T target) {
    target.mBindWeixin = null;
    target.mBindQq = null;
    target.mBindWeibo = null;
    target.mWeixinIcon = null;
    target.mQqIcon = null;
    target.mSinaIcon = null;
  }
}
