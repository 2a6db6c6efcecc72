/*
 * Base class for renderable pieces of content. The constructor passes the HTML straight to
 * paraHtml, so a subclass parses before its own constructor body runs. buildConvertView inflates
 * or reuses a view, creates a subclass ViewHolder for it, and stores that holder as the view's tag
 * so a caller can later call bind().
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.view.View;

import com.lorroza.core.basedatatype.Entity;

abstract public class HtmlTag extends Entity {
    static public abstract class ViewHolder {
        abstract public void bind();
    }

    public HtmlTag(String html) {
        paraHtml(html);
    }

    protected abstract View getConvertView(Context context);

    protected abstract ViewHolder getHolder(View view);

    final public View buildConvertView(Context context, View convertView, boolean isHeader) {
        // A passed-in view is reused unless it is null or isHeader forces a fresh inflation.
        if (convertView == null || isHeader) {
            convertView = getConvertView(context);
        }
        if (convertView == null) {
            throw new RuntimeException("view should not be null");
        }

        // A new holder is created on every call, even when the view is reused.
        ViewHolder holder = getHolder(convertView);

        if (holder == null) {
            throw new RuntimeException("hodler should not be null");
        }
        convertView.setTag(holder);
        return convertView;
    }

    final public View buildConvertView(Context context, View convertView) {
        return buildConvertView(context, convertView, false);
    }

    public abstract void paraHtml(String html);

}
