/*
 * Displays one discovery entry: an image loaded through FrescoLoader at 3:2 proportions, a summary
 * view fed the same entry, and a cover that shows only for some open types. Construction inflates
 * and binds the layout and prepares the image options. setImg then fills the views and keeps the
 * entry for getFindImg.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.Find;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FindItem extends LinearLayout {
    DraweeViewOption options = null;
    Find.FindImg findImg = null;
    @Bind(R.id.find_item_icon) SimpleDraweeView findItemIcon;
    @Bind(R.id.find_item_summary) BreakTextView findItemSummary;
    @Bind(R.id.find_item_cover) ImageView findItemCover;

    public FindItem(Context context) {
        super(context);
        init(context);
    }

    public FindItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Uses a placeholder drawable and the window width as the target size, and asks for a
        // low-resolution image first.
        options = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
        options.setNeedLowImage(true);

        LinearLayout parent = this;
        // inflate with a parent returns that parent, so binding against it finds the children just
        // added.
        ButterKnife.bind(this, inflate(context, R.layout.find_item, parent));
        // Height follows width at 2:3, so 300 px wide gives 200 px tall.
        findItemIcon.setAspectRatio(3f / 2);
    }

    public void setImg(Find.FindImg findImg) {
        setVisibility(View.VISIBLE);
        this.findImg = findImg;

        String uri;
        // When StringUtils reports the URL empty, an empty string goes to the loader instead.
        if (!StringUtils.isEmpty(findImg.getUrl())) {
            uri = findImg.getUrl();
        } else {
            uri = "";
        }
        FrescoLoader.getInstance().lorrozaDisplayImage(uri, findItemIcon, options);
        findItemSummary.setFindImg(findImg);
        // Open types 1 and 2 show the cover view; every other value hides it.
        if (findImg.getOpenType() == 2 || findImg.getOpenType() == 1) {
            findItemCover.setVisibility(VISIBLE);
        } else {
            findItemCover.setVisibility(GONE);
        }
    }

    public Find.FindImg getFindImg() {
        return this.findImg;
    }

    public void setViewCount(int count) {
        findItemSummary.setViewCount(count);
    }
}
