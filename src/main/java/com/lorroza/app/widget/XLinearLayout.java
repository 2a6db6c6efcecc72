package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A divided LinearLayout that builds its children from one item layout. configure sets the item
 * count and layout, putItemTexts and setItemOnClickListener what each item gets, and buildItems
 * replaces the children with the new items. Each item's tag is its Integer index.
 */
public class XLinearLayout extends LinearLayoutWithDivider {

    private int itemCount;
    private int itemLayoutId;
    private LinearLayout.LayoutParams itemParams;
    private int textViewId;
    private List<String> itemTexts;
    private View.OnClickListener itemOnClickListener;

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * params may be null, then each item keeps the params of its layout.
     */
    public void configure(int count, int layoutId, LinearLayout.LayoutParams params) {
        this.itemCount = count;
        this.itemLayoutId = layoutId;
        this.itemParams = params;
    }

    /**
     * Item i gets texts[i] in its view textViewId.
     */
    public void putItemTexts(int textViewId, List<String> texts) {
        this.textViewId = textViewId;
        this.itemTexts = texts;
    }

    public void setItemOnClickListener(View.OnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    public void buildItems() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < itemCount; i++) {
            View item = inflater.inflate(itemLayoutId, this, false);
            item.setTag(i);
            if (itemOnClickListener != null) {
                item.setOnClickListener(itemOnClickListener);
            }
            if (itemTexts != null && i < itemTexts.size()) {
                ((TextView) item.findViewById(textViewId)).setText(itemTexts.get(i));
            }
            if (itemParams != null) {
                addView(item, itemParams);
            } else {
                addView(item);
            }
        }
    }

    public void setItemText(int index, int viewId, String text) {
        ((TextView) getChildAt(index).findViewById(viewId)).setText(text);
    }
}
