package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    LoopPagerAdapter loopAdapter;

    private ViewPager.OnPageChangeListener loopPageListener = new LoopPageChangeListener(this);

    ViewPager.OnPageChangeListener userPageListener;

    private boolean boundaryCaching = true;

    // Lets the page change listener read the position inside the wrapping adapter.
    static int access$2600(LoopViewPager pager) {
        return pager.getInnerCurrentItem();
    }

    public LoopViewPager(Context context) {
        super(context);

        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
    }

    /**
     * The flag is kept so that a later setAdapter applies it to the new wrapper too.
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;

        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {

        // The adapter must not be null, since getCount is called on it. With fewer than two pages
        // there is no wrapping, and the page listener is cleared.
        if (adapter.getCount() < 2) {
            super.setAdapter(adapter);
            super.setOnPageChangeListener(null);
            super.setCurrentItem(0, false);
        } else {
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.setBoundaryCaching(boundaryCaching);

            super.setAdapter(loopAdapter);

            // This goes through this class's setCurrentItem, so real position 0 is mapped to its
            // inner position.
            setCurrentItem(0, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get their own adapter back, not the wrapper.
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Callers always see real positions. When there is no wrapper the result is 0.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (loopAdapter != null) {
            item = loopAdapter.toInnerPosition(item);
        }

        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // This scrolls smoothly only when the real position changes. Asking for the current item
        // does nothing.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The caller's listener is stored aside. The ViewPager itself always gets
        // loopPageListener, which reads the inner position through access$2600.
        userPageListener = listener;

        super.setOnPageChangeListener(loopPageListener);
    }

    private int getInnerCurrentItem() {
        return super.getCurrentItem();
    }
}
