/*
 * Extends ListView with pull-down refresh through a header and load-more at the end of the list
 * through a footer. Touch moves resize the header height or the footer bottom margin at a damped
 * rate. On release, a Scroller animates them back in computeScroll, and scrollMode chooses which
 * one it moves. Refresh and load-more callbacks go to one XListViewListener, and the refreshing
 * flag keeps a second request from starting until onRefreshComplete clears it. The list is its own
 * scroll listener and forwards each scroll event to the listener stored by setOnScrollListener.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.common.Log;
import com.lorroza.app.common.TimeUtil;

import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Height threshold for the header. Pulled past it, the header is ready to refresh, and a held
     * header scrolls back to it.
     */
    int headerHeight;
    RelativeLayout headerContent;

    /**
     * -1 means there is no previous touch position, so the next event starts a fresh delta.
     */
    private float mLastY = -1;
    private Scroller mScroller; // used for scroll back  
    private OnScrollListener scrollListener; // user's scroll listener  

    // the interface to trigger refresh and load more.  
    private XListViewListener xListViewListener;
    /**
     * Set in onScroll when the visible rows reach the second-to-last item, and read when scrolling
     * stops to decide whether to start load-more.
     */
    private boolean atBottom;
    // -- header view  
    private XListViewHeader headerView;
    // header view refresh time  
    private TextView headerTime;
    // -- footer view  
    private XListViewFooter footerView;
    // total list items, used to detect is at the bottom of listview.  
    private int totalItemCount;
    private boolean pullRefreshEnabled = true;

    // for mScroller, 0 means to scroll from top to header, 1 footer.
    private int scrollMode;
    // header is held open in refreshing state
    private boolean headerHold = false;
    private boolean pullLoadEnabled = true;
    /**
     * True while a load-more is pending. stopLoadMore resets the footer only when this is set.
     */
    private boolean loadingMore;
    private boolean footerAdded = false;
    private boolean hasMore = true;
    /**
     * True from the call into the listener until onRefreshComplete. Refresh and load-more share
     * it, so only one request runs at a time.
     */
    private boolean refreshing;

    /**
     * Time of the last completed refresh, which updateHeader shows in friendly form.
     */
    private Date lastRefreshTime = new Date();

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setHeadView(View view) {
        // The current header is removed first, so the list keeps only one header from this class.
        removeHeaderView(headerView);
        headerView = (XListViewHeader) view.findViewById(R.id.xlistview_header);
        if (headerView == null) {
            // The passed view must contain a view with the xlistview_header id. Otherwise a
            // RuntimeException is thrown and the new view is not added.
            throw new RuntimeException("该View不含XListViewHeader");
        }
        this.headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        this.headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        addHeaderView(view);
    }

    private void initView(Context context) {
        // init mScroller
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers the list itself through super, because this class's setOnScrollListener only
        // stores the user's listener for forwarding.
        super.setOnScrollListener(this);

        // init header view  
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView);

        // init footer view  
        footerView = new XListViewFooter(context);
        // The footer layout listener is attached to the header's tree observer. The footer itself
        // is added later by setAdapter.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // add the footer view only once.
        if (!footerAdded && adapter != null) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            // INVISIBLE keeps the header's space, and pulls still resize it. Only the ready and
            // refreshing states in updateHeader and onTouchEvent are skipped.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            // hide collapses the footer content to zero height.
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears loadingMore and returns the footer to its normal state.
            loadingMore = false;
            footerView.show();
            footerView.setState(0); // normal
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Does nothing unless a release had put the header into its held, refreshing state.
        if (headerHold) {
            headerHold = false;
            resetHeader();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0); // normal
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        // Looked up through the list's children, so it finds the time hint inside the header.
        findViewById(R.id.xlistview_header_time_hint).setVisibility(View.VISIBLE);
        headerTime.setText(time);
    }


    private void fireScrollListener() {
        // Only listeners that also implement XListViewScrollListener get the onListScrolling call.
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onListScrolling(this);
        }
    }

    private void updateHeader(float delta) {
        // Grows or shrinks the header by delta; setVisiableHeight clamps the result at 0.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        // For example, with headerHeight 150, a visible height of 160 sets state 1 and 140 sets
        // state 0. While the header is held refreshing, its state is left alone.
        if (pullRefreshEnabled && !headerHold) {
            Log.i("HEADERvVIEW", headerView.getVisiableHeight() + " " + headerHeight);
            // update the arrow  
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1); // ready
            } else {
                headerView.setState(0); // normal
            }
        }
        // Updates the shown time text on every move.
        setRefreshTime(TimeUtil.friendlyTime(lastRefreshTime.getTime()));
    }

    private void resetHeader() {
        int height = headerView.getVisiableHeight();
        // There is nothing to animate when the header is hidden, or when it is held open at or
        // below headerHeight.
        if (height == 0 || (headerHold && height <= headerHeight)) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.  
        // is refreshing, just scroll back to show all the header.  
        if (headerHold && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = 0;
        // For example, a held header at height 300 with headerHeight 150 scrolls by -150 over 400
        // ms and stops at 150. A header that is not held scrolls by -300 to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll  
        invalidate();
    }

    private void updateFooter(float delta) {
        // The caller has already inverted delta, so an upward pull increases the bottom margin.
        // setBottomMargin ignores negative results.
        int height = footerView.getBottomMargin() + (int) delta;
        // the footer state is not changed while pulling
        if (pullLoadEnabled && !loadingMore && height > 50) {
        }
        footerView.setBottomMargin(height);

    }

    private void resetFooter() {
        int bm = footerView.getBottomMargin();
        // For example, a margin of 60 scrolls by -60 over 400 ms back to 0. scrollMode 1 makes
        // computeScroll move the footer.
        if (bm > 0) {
            scrollMode = 1;
            mScroller.startScroll(0, bm, 0, -bm, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        // While a request is running, only the flag is set and no second callback is made.
        if (refreshing) {
            loadingMore = true;
        } else {
            if (hasMore) {
                loadingMore = true;
                footerView.setState(2); // loading
                if (xListViewListener != null) {
                    // Marks a request as in flight only when the listener is actually called.
                    refreshing = true;
                    xListViewListener.onLoadMore();
                }
            } else {
                // With no more pages, a short toast is shown. loadingMore is set first so that
                // stopLoadMore inside onRefreshComplete returns the footer to normal.
                Toast.makeText(getContext(), "已到最后一页", Toast.LENGTH_SHORT).show();
                loadingMore = true;
                onRefreshComplete();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event may not be ACTION_DOWN, so a missing last position is taken from this
        // event to avoid a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move when the list is at the top and the header is open or
                // the finger moves down. Otherwise the footer takes it at the last row when the
                // footer is open or the finger moves up.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                   // Dividing by 1.8 damps the pull: a 90 px finger move changes the header by 50
                   // px.
                   updateHeader(deltaY / 1.8f);
                    fireScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooter(-deltaY / 1.8f);
                }
                break;
            default:
                // Every action other than down and move, such as up or cancel, ends the gesture.
                mLastY = -1;

                if (getFirstVisiblePosition() == 0) {

                    if (pullRefreshEnabled
                            && headerView.getVisiableHeight() > headerHeight) {
                        headerHold = true;
                        headerView.setState(2); // refreshing
                        if (xListViewListener != null) {
                            // A pull released during a running request does not call the listener
                            // again. stopRefresh releases the hold so the header scrolls back
                            // instead.
                            if (refreshing) {
                                stopRefresh();
                            } else {
                                refreshing = true;
                                xListViewListener.onRefresh();
                            }
                        }
                    }
                    // Runs whether or not a refresh started, so a short pull springs back to 0 and
                    // a held header settles at headerHeight.
                    resetHeader();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    resetFooter();
                }
                break;
        }

        // The event is always passed on, so normal list scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current value and posts another invalidate until the
        // scroll finishes.
        if (mScroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(mScroller.getCurrY());
            } else {
                footerView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            fireScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Does not replace the list's own listener; the given listener receives the forwarded
        // events.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more starts when scrolling comes to rest near the end, a listener is set, and more
        // pages are expected.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && xListViewListener != null && atBottom && hasMore) {
            startLoadMore();
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener  
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (xListViewListener != null) {

            // For example, first 8, visible 11 and total 20 give 19 >= 19, so atBottom is true.
            // The totals from onScroll include header and footer rows.
            atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
    }

    public void setXListViewListener(XListViewListener l) {
        xListViewListener = l;
    }

    public void onRefreshComplete() {
        stopRefresh();
        stopLoadMore();
        // Stops both operations, records the time shown in the header, and then allows new
        // requests.
        lastRefreshTime = new Date();
        refreshing = false;
    }

    public void setLoadMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the footer's height changes; pullLoadEnabled is left as it is.
        if (hasMore) {
            footerView.show();
        } else {
            footerView.hide();
        }
    }
}
