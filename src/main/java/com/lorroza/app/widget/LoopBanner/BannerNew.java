/*
 * Stacks a LoopViewPager under a bottom-centred row of indicator dots. setPages stores the data
 * list, and the inner adapter reads that list live and builds each page through a fresh holder;
 * page changes repaint the dots. Turning runs on the view's message queue: turnTask moves one page
 * on and reposts itself while turning is set and there are at least two items. setPages and
 * setPageIndicator can be called in either order, since each rebuilds the dots once both are
 * known.
 */
package com.lorroza.app.widget.LoopBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorroza.app.widget.LoopViewPager;

import java.util.List;

/**
 * Looping picture banner: pages made by holders from a HolderCreator, one indicator dot per page,
 * and optional automatic turning. With a ratio set, the height is the width times the ratio.
 */
public class BannerNew extends FrameLayout {

    private LoopViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<?> data;
    private int[] indicatorResIds;
    /**
     * Zero or less leaves the height to the parent's measure spec.
     */
    private float ratio = 0;
    private long turningInterval;
    /**
     * Checked by turnTask on every run, alongside the removeCallbacks in stopTurning.
     */
    private boolean turning = false;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the chain ends, and it is not reposted until startTurning runs
            // again.
            if (turning && data != null && data.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposting from inside the task repeats it every turningInterval.
                postDelayed(turnTask, turningInterval);
            }
        }
    };

    public BannerNew(Context context) {
        super(context);
        init(context);
    }

    public BannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public BannerNew setPages(final HolderCreator creator, final List<?> data) {
        this.data = data;
        viewPager.setAdapter(new HolderPagerAdapter(creator));
        // Set after the adapter: a pager with fewer than two pages drops its listener.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        buildIndicator();
        return this;
    }

    /**
     * resIds[0] is the dot of the other pages, resIds[1] the dot of the shown page.
     */
    public BannerNew setPageIndicator(int[] resIds) {
        this.indicatorResIds = resIds;
        buildIndicator();
        return this;
    }

    public BannerNew setIndicatorResIds(int[] resIds) {
        return setPageIndicator(resIds);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Turns to the next page every given number of seconds until stopTurning.
     */
    public void startTurning(int seconds) {
        // Long arithmetic: 5 seconds becomes 5000 ms, and large counts cannot overflow int.
        turningInterval = seconds * 1000L;
        turning = true;
        // Removes any queued run first, so calling again restarts the wait instead of running two
        // chains.
        removeCallbacks(turnTask);
        postDelayed(turnTask, turningInterval);
    }

    /**
     * Another name for startTurning.
     */
    public void startAutoScroll(int seconds) {
        startTurning(seconds);
    }

    public void setAutoPlayInterval(int seconds) {
        startTurning(seconds);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // No dots until both the data and the resource ids are set, and none for fewer than two
        // items.
        if (data == null || indicatorResIds == null || data.size() < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Padding in raw pixels, not dp.
            dot.setPadding(5, 0, 5, 10);
            indicatorLayout.addView(dot);
        }
        // Marks the dot of the page the pager already shows.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        if (indicatorResIds == null) {
            return;
        }
        // Dot i gets the shown-page image when i equals position, so position must count from 0,
        // as the dots do.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(
                    i == position ? indicatorResIds[1] : indicatorResIds[0]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 1080 with ratio 0.5 forces an exact height of 540; the width spec passes
            // through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class HolderPagerAdapter extends PagerAdapter {
        private final HolderCreator creator;

        HolderPagerAdapter(HolderCreator creator) {
            this.creator = creator;
        }

        @Override
        public int getCount() {
            // Reads the field live, so before setPages the pager has no pages.
            return data == null ? 0 : data.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder for each created page; the raw cast lets any holder type take the
            // list's items.
            BannerHolder holder = (BannerHolder) creator.createHolder();
            View view = holder.createView(getContext());
            // Unless the holder overrides one of them, bindView hands on through updateView to
            // updateUI.
            holder.bindView(getContext(), position, data.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
