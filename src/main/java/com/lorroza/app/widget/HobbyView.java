/*
 * Shows up to maxCount hobby strings in the TextViews already inflated into hobby_container, and
 * hides the whole view when the list is null or empty. Children beyond the list length are hidden,
 * and an entry equal to "更多" is moved to the end before filling.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

import java.util.List;

public class HobbyView extends LinearLayout {


    ViewGroup container;

    /**
     * Comes from attribute index 0 with a default of 5, and is capped at 5 in the constructor.
     */
    int maxCount;

    public HobbyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HobbyView);

        maxCount = typedArray.getInt(0, 5);
        if(maxCount>5){maxCount=5;}

        typedArray.recycle();

        inflate(getContext(), R.layout.hobby_view, this);
        container = (ViewGroup) findViewById(R.id.hobby_container);
    }

    public void setHobbies(List<String> hobbies) {
        if (hobbies == null || hobbies.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            // Hides every child first, so labels from a longer earlier list do not remain visible.
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(View.GONE);
            }

            // Mutates the caller's list, and remove drops only the first match; ["更多","a","b"]
            // becomes ["a","b","更多"], so with maxCount 2 the moved entry is not shown.
            if (hobbies.contains("更多")) {
                hobbies.remove("更多");
                hobbies.add("更多");
            }

            // Fills children in order and stops at whichever is smaller, the list size or
            // maxCount.
            for (int i = 0; i < hobbies.size() && i < maxCount; i++) {
                TextView textView = (TextView) container.getChildAt(i);
                textView.setVisibility(View.VISIBLE);
                textView.setText(hobbies.get(i));
            }
        }
    }
}
