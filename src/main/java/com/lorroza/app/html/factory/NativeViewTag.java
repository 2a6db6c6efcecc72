/*
 * HtmlTag base for pieces built from a layout resource instead of HTML: getConvertView inflates
 * layoutId and keeps the view, and the holder's bind passes that view to the subclass's buidData.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.view.View;

public abstract class NativeViewTag extends HtmlTag {
    int layoutId;
    /**
     * This field is set only when getConvertView inflates. When buildConvertView reuses a
     * passed-in view, the field is not updated, so bind works on the last view this tag inflated,
     * or null if it never inflated one.
     */
    View view;

    public NativeViewTag(int id) {
        super("");
        layoutId = id;
    }

    @Override
    public void paraHtml(String html) {

    }

    @Override
    protected View getConvertView(Context context) {
        view = View.inflate(context, layoutId, null);
        return view;
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new NativeViewHolder();
    }

    abstract public void buidData(View view);


    class NativeViewHolder extends ViewHolder {
        NativeViewHolder() {

        }

        @Override
        public void bind() {
            buidData(view);
        }
    }
}
