/*
 * Wraps an HTML fragment as styled text and shows it in a TextView. newInstance converts the HTML
 * once with Html.fromHtml and keeps the Spanned result. TextHolder.bind then sets that result on
 * the view.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.baseutils.StringUtils;

public class TextTag extends HtmlTag {
    /**
     * Returns null when the converted text is null or empty, so callers must check the result
     * before they use it.
     */
    public static TextTag newInstance(String src) {
        Spanned text = paraHtml2(src);
        if (text != null && !StringUtils.isEmpty(text.toString())) {
            TextTag textTag = new TextTag(text);
            return textTag;
        } else {
            return null;
        }
    }

    private TextTag(Spanned text) {
        super(null);
        this.text = text;
    }

    private static Spanned paraHtml2(String src) {
        return Html.fromHtml(src);
    }

    /**
     * Left empty because the text is already converted in newInstance.
     */
    @Override
    public void paraHtml(String src) {
    }

    @Override
    protected View getConvertView(Context context) {
        return View.inflate(context, R.layout.html_text_item, null);
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new TextHolder(view);
    }

    private Spanned text;

    class TextHolder extends ViewHolder {
        @Bind(R.id.text)
        TextView textView;

        TextHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Makes links in the converted text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void bind() {
            textView.setText(text);
        }
    }
}
