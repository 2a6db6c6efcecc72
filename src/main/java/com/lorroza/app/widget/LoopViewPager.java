/*
 * A ViewPager that wraps around at both ends. For adapters with two or more pages it installs a
 * LoopPagerAdapter, which adds a copy page at each end and translates positions, and it overrides
 * getAdapter, getCurrentItem and setCurrentItem so callers only see real positions. The caller's
 * page-change listener is stored and fed by LoopPageChangeListener, which converts positions and,
 * once scrolling comes to rest on an end copy, jumps to the matching real page. Adapters with
 * fewer than two pages are set without wrapping.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {

    /**
     * Null while the current adapter has fewer than two pages; every position translation checks
     * it first.
     */
    LoopPagerAdapter loopAdapter;

    /**
     * The listener that setOnPageChangeListener hands to ViewPager; the caller's own listener is
     * reached only through it.
     */
    private ViewPager.OnPageChangeListener loopPageListener = new LoopPageChangeListener(this);

    ViewPager.OnPageChangeListener userPageListener;

    /**
     * Kept here as well as in the adapter, because each setAdapter call builds a new
     * LoopPagerAdapter that has to receive the current setting.
     */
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

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;

        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {

        // With fewer than two pages there is no wrapping: the listener is removed from ViewPager
        // and page 0 is shown, so userPageListener stays stored but hears nothing until
        // setOnPageChangeListener is called again.
        if (adapter.getCount() < 2) {
            loopAdapter = null;
            super.setAdapter(adapter);
            super.setOnPageChangeListener(null);
            super.setCurrentItem(0, false);
        } else {
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.setBoundaryCaching(boundaryCaching);

            super.setAdapter(loopAdapter);

            // Goes through this class's setCurrentItem, so real page 0 becomes inner page 1 and
            // not the copy at inner page 0.
            setCurrentItem(0, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get back the adapter they passed in, not the wrapper.
        return loopAdapter != null ? loopAdapter.getRealAdapter() : super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        // The inner position is mapped back to a real one; with 3 real pages, inner 4 (the end
        // copy) reports real page 0. Without a loop adapter this returns 0.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (loopAdapter != null) {
            // Real position r becomes inner r + 1; with 3 real pages, real page 2 becomes inner 3.
            item = loopAdapter.toInnerPosition(item);
        }

        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions, so a request for the page already shown does nothing; any other
        // page is scrolled to with animation.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The caller's listener is kept aside and the wrapper is installed in its place, so the
        // caller receives real positions.
        userPageListener = listener;

        super.setOnPageChangeListener(loopPageListener);
    }

    /**
     * ViewPager's own position, which counts the two end copies.
     */
    private int getInnerCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * Wraps the real adapter with one extra page at each end: inner page 0 shows the last real
     * page and the last inner page shows real page 0, so paging past either end keeps going.
     * Real position r is inner position r + 1. With boundary caching, the pages at and next to
     * the ends are kept instead of destroyed, so the jump from a copy to its real page reuses them.
     */
    static class LoopPagerAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        private boolean boundaryCaching;
        /**
         * Pages at boundary positions that were held back from destruction, keyed by inner
         * position.
         */
        private final SparseArray<Object> boundaryItems = new SparseArray<Object>();
        /**
         * Container from the most recent cached destroy; notifyDataSetChanged uses it when the
         * cached pages are finally destroyed.
         */
        private ViewGroup boundaryContainer;

        LoopPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        void setBoundaryCaching(boolean flag) {
            boundaryCaching = flag;
        }

        PagerAdapter getRealAdapter() {
            return adapter;
        }

        int toRealPosition(int position) {
            int realCount = adapter.getCount();
            // An empty real adapter maps everything to 0 and avoids the modulo by zero below.
            if (realCount == 0) {
                return 0;
            }
            // Java's % can be negative, hence the correction: with 3 real pages, inner 0 gives -1
            // % 3 = -1, and adding 3 gives 2, the last page; inner 4 gives 3 % 3 = 0.
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0) {
                realPosition += realCount;
            }
            return realPosition;
        }

        int toInnerPosition(int realPosition) {
            return realPosition + 1;
        }

        private boolean isBoundary(int position) {
            // With 3 real pages the boundary inner positions are 0, 1, 3 and 4, meaning both
            // copies and the real pages next to them; only inner 2 is not one.
            return position <= 1 || position >= adapter.getCount();
        }

        @Override
        public int getCount() {
            // One extra copy page at each end.
            return adapter.getCount() + 2;
        }

        @Override
        public void notifyDataSetChanged() {
            // Cached pages were never destroyed, so they are handed to the real adapter first,
            // with their inner keys converted to real positions, before the page set is reloaded.
            for (int i = 0; i < boundaryItems.size(); i++) {
                adapter.destroyItem(boundaryContainer, toRealPosition(boundaryItems.keyAt(i)),
                        boundaryItems.valueAt(i));
            }
            boundaryItems.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (boundaryCaching) {
                // A cached page is removed from the cache as it is handed out, so it is reused
                // only once.
                Object cached = boundaryItems.get(position);
                if (cached != null) {
                    boundaryItems.remove(position);
                    return cached;
                }
            }
            return adapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only with caching on and at a boundary position is the page kept; every other page
            // goes to the real adapter with its real position.
            if (boundaryCaching && isBoundary(position)) {
                boundaryContainer = container;
                boundaryItems.put(position, object);
            } else {
                adapter.destroyItem(container, toRealPosition(position), object);
            }
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }
    }

    /**
     * Hands page events on to the user's listener with real positions, and when paging stops on
     * one of the end copies, jumps without animation to the real page it shows.
     */
    static class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
        private final LoopViewPager pager;
        /**
         * -1 matches no real position, so the first selection always reaches the user's listener.
         */
        private int lastRealPosition = -1;

        LoopPageChangeListener(LoopViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pager.userPageListener != null && pager.loopAdapter != null) {
                // Scroll positions are converted too, so the user's listener sees real pages;
                // inner 0 is reported as the last real page.
                pager.userPageListener.onPageScrolled(pager.loopAdapter.toRealPosition(position),
                        positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pager.loopAdapter == null) {
                return;
            }
            int realPosition = pager.loopAdapter.toRealPosition(position);
            // The jump from an end copy to its real page selects the same real page again.
            if (realPosition != lastRealPosition) {
                lastRealPosition = realPosition;
                if (pager.userPageListener != null) {
                    pager.userPageListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Checked only once paging comes to rest. With 3 real pages the inner count is 5:
            // resting on inner 0 jumps to real 2 (inner 3), and resting on inner 4 jumps to real 0
            // (inner 1), both without animation.
            if (pager.loopAdapter != null && state == ViewPager.SCROLL_STATE_IDLE) {
                int position = LoopViewPager.access$2600(pager);
                if (position == 0 || position == pager.loopAdapter.getCount() - 1) {
                    // This is the overridden setCurrentItem, so the real position is turned back
                    // into an inner one there.
                    pager.setCurrentItem(pager.loopAdapter.toRealPosition(position), false);
                }
            }
            // Every state change is passed on, and this happens after any jump.
            if (pager.userPageListener != null) {
                pager.userPageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
