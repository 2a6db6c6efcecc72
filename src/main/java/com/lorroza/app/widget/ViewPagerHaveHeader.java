/*
 * Joins a tab header taken from the inflated layout with a ViewPager added in code below it, and
 * keeps the two in step both ways. A tab click moves the pager through setCurrentItem, and a swipe
 * reaches selectTab through the page listener. The pager exists only once onFinishInflate has run,
 * so setChildFragments and the item methods must be called after inflation. Pages are served by
 * position from the list given to setChildFragments.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A vertical layout whose first child (from the layout file) is the header: its children are the
 * tabs, tab i showing page i. Below the header a pager shows the child fragments. The selected
 * tab is marked with setSelected. The context must be a FragmentActivity.
 */
public class ViewPagerHaveHeader extends LinearLayout {

    private ViewGroup header;
    private ViewPager viewPager;

    public ViewPagerHaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is optional. If the first child is missing or is not a ViewGroup, header
        // stays null, no tab gets a listener and selectTab returns at once.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            header = (ViewGroup) getChildAt(0);
            for (int i = 0; i < header.getChildCount(); i++) {
                // A final copy gives each listener its own index, e.g. the third tab always calls
                // setCurrentItem(2).
                final int index = i;
                header.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            }
        }
        viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter uses the container id when it adds and tags its fragments, so the
        // pager needs an id.
        viewPager.setId(View.generateViewId());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Height 0 with weight 1 lets the pager fill all the height left under the header.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Marks tab 0 at start, matching the pager's first page.
        selectTab(0);
    }

    public void setChildFragments(final List<? extends Fragment> fragments) {
        // The cast throws ClassCastException if the view was inflated with a context that is not a
        // FragmentActivity.
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Marking the tab here as well covers a call with the page already shown, which does not
        // raise onPageSelected.
        selectTab(item);
    }

    private void selectTab(int position) {
        if (header == null) {
            return;
        }
        // Tab i is selected only when i equals position, so a position past the last tab leaves no
        // tab selected.
        for (int i = 0; i < header.getChildCount(); i++) {
            header.getChildAt(i).setSelected(i == position);
        }
    }
}
