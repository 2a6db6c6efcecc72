/*
 * HtmlTag for one img fragment. paraHtml, which runs inside the base constructor, uses Jsoup to
 * read src, width and height from the first img element. The holder loads src through
 * FrescoLoader, checks src for GIF marking, and attaches the optional click listener with src as
 * the view tag. It sizes the view from the declared dimensions and also from the decoded image's
 * dimensions once that image is set.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.widget.GifMarkImageView;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ImageTag extends HtmlTag {
    /**
     * Assigned only after super() returns, so paraHtml cannot use it.
     */
    DraweeViewOption options;

    public ImageTag(String html) {
        super(html);
        options = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture,
                AppContext.getInstance().getWindowWidth());
        options.setNeedLowImage(true);
    }

    /**
     * These fields have no initializers, so the values paraHtml assigns during super() are kept;
     * adding an initializer such as "= null" would overwrite them after the base constructor
     * returns.
     */
    public String src;
    private int width;
    private int height;
    private View.OnClickListener onClickListener;

    @Override
    public void paraHtml(String html) {
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.select("img");
        // Only the first img is read; if there is none, src stays null and width and height stay
        // 0.
        for (Element img : imgs) {
            src = img.attr("src");
            width = StringUtils.toInt(img.attr("width"));
            height = StringUtils.toInt(img.attr("height"));

            break;
        }
    }

    @Override
    protected View getConvertView(Context context) {
        return View.inflate(context, R.layout.html_image_item, null);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends ViewHolder {

        @Bind(R.id.image)
        GifMarkImageView simpleDraweeView;

        ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind() {
            FrescoLoader.getInstance().lorrozaDisplayImage(src, simpleDraweeView, options, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                    // A zero dimension is skipped so the division below is never by zero; for
                    // example, an 800x400 image gives a ratio of 2.0.
                    if (imageInfo.getHeight() > 0 && imageInfo.getWidth() > 0) {
                        float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                        simpleDraweeView.setAspectRatio(ratio);
                        // An image narrower than the physical screen width gets its pixel width
                        // times density, for example 300 × 2.0 gives 600; a wider image fills its
                        // parent. The cast requires the view's parent to use LinearLayout layout
                        // params.
                        if (imageInfo.getWidth() < AppContext.getInstance().getPhysicalWidth()) {
                            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            para.width = (int) (imageInfo.getWidth() * AppContext.getInstance().getDensity());
                            simpleDraweeView.setLayoutParams(para);
                        } else {
                            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            para.width = LinearLayout.LayoutParams.MATCH_PARENT;

                            simpleDraweeView.setLayoutParams(para);
                        }
                    }

                }
            });
            simpleDraweeView.checkGifFromUri(src);
            if (onClickListener != null) {
                // src is set as the view's tag so that a shared listener can tell which image was
                // clicked.
                simpleDraweeView.setTag(src);
                simpleDraweeView.setOnClickListener(onClickListener);
            }
            // The declared HTML width and height give an aspect ratio without waiting for the
            // download; the listener above sets the ratio from the decoded image when the final
            // image arrives.
            if (ImageTag.this.height > 0 && ImageTag.this.width > 0) {
                float ratio = (float) ImageTag.this.width / ImageTag.this.height;
                simpleDraweeView.setAspectRatio(ratio);
            }
        }
    }
}
