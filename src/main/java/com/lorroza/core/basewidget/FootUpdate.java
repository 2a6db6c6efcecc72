/*
 * Load-more footer for a ListView: init inflates listview_foot, adds it as a footer and starts it
 * hidden. The private show switches between a spinner and an end label, and hides the footer by
 * making it INVISIBLE and pulling it up with negative top padding equal to its height. setLoadMore
 * picks the state from a load result and records whether the last page was reached. Calls before
 * init do nothing in show, but setBottomViewPadding would fail on the null views.
 */
package com.lorroza.core.basewidget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorroza.core.R;

public class FootUpdate {
    View mLayout;
    View mLoading;
    View mEnd;
    View footView;
    /**
     * Set by setLoadMore to the inverse of its enable flag, including after a failed load.
     */
    boolean isLastPage = false;

    /**
     * Set only by setBottomViewPadding and never cleared; once true, setLoadMore always hides the
     * footer.
     */
    boolean hideBottom;


    /**
     * Returns 0 before init and before the layout has been measured.
     */
    public int getHigh() {
        return mLayout == null ? 0 : mLayout.getHeight();
    }

    public void init(ListView listview, LayoutInflater layoutInflater, XListView.IXListViewListener mListViewListener) {
        footView = layoutInflater.inflate(R.layout.listview_foot, null, false);
        mLayout = footView.findViewById(R.id.layout);
        mEnd = footView.findViewById(R.id.textView);
        // The empty handler consumes clicks on the footer so they do not reach the list items.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //拦截点击，不让事件传给列表项
            }
        });
        mLoading = footView.findViewById(R.id.progressBar);
        listview.addFooterView(footView);
        // Starts GONE until the first showLoading, showEnd or setLoadMore.
        mLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        show(true, true);
    }

    public void showEnd() {
        show(true, false);
    }

    public void dismiss() {
        show(false, true);
    }

    private void show(boolean show, boolean isLoading) {
        if (mLayout == null) return;
        if (show) {
            mLayout.setVisibility(View.VISIBLE);
            // Zero padding undoes the negative top padding that hiding applies.
            mLayout.setPadding(0, 0, 0, 0);

            if (isLoading) {
                mEnd.setVisibility(View.INVISIBLE);
                mLoading.setVisibility(View.VISIBLE);
            } else {
                mEnd.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE still takes space, so the negative top padding pulls the content up by its
            // own height, e.g. 120 px gives a top padding of -120. If the layout has never been
            // measured its height is 0 and nothing collapses.
            mLayout.setVisibility(View.INVISIBLE);

            mLayout.setPadding(0, -mLayout.getHeight(), 0, 0);
        }
    }

    /**
     * Checked in order: a failed load hides the footer, then a pending header refresh or
     * hideBottom hides it, and only then enable chooses the spinner over the end label.
     */
    public void setLoadMore(boolean enable, boolean loadfail, boolean isPrepardRefreshHeader) {
        if (loadfail) {
            show(false, false);
        } else if (isPrepardRefreshHeader || hideBottom) {
            show(false, false);
        } else {
            if (enable)
                showLoading();
            else
                showEnd();
        }
        isLastPage = !enable;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Both children need RelativeLayout.LayoutParams. Setting this padding also sets hideBottom
     * for good, which keeps setLoadMore hiding the footer.
     */
    public void setBottomViewPadding(int padding) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnd.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        mEnd.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mLoading.getLayoutParams();
        layoutParams2.leftMargin = padding;
        layoutParams2.rightMargin = padding;
        mLoading.setLayoutParams(layoutParams2);
        hideBottom = true;
    }

    public View getView() {
        return footView;
    }

}
