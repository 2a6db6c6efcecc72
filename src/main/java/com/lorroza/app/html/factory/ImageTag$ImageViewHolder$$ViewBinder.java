/*
 * Butter Knife binder for ImageViewHolder: bind requires the image view in the source and assigns
 * it as a GifMarkImageView to simpleDraweeView, and unbind sets that field back to null.
 */
package com.lorroza.app.html.factory;

import android.view.View;

import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.widget.GifMarkImageView;

public class ImageTag$ImageViewHolder$$ViewBinder<T extends ImageTag.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'simpleDraweeView'");
    target.simpleDraweeView = finder.<GifMarkImageView>castView(view, R.id.image, "field 'simpleDraweeView'");
  }

  @Override
  public void unbind(T target) {
    target.simpleDraweeView = null;
  }
}
