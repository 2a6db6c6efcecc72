/*
 * A ViewPager that keeps horizontal swipes on the conversation list's swipe-to-reveal rows from
 * turning the page. Every intercept check asks the adapter for the current fragment. On the
 * conversation page it caches that fragment's list and declines to intercept while a row menu is
 * open or while a leftward move is over a swipe row; otherwise it defers to ViewPager. Any
 * exception during the check is printed, and the event is not intercepted.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.lorroza.app.ui.chat.ConversationFg;
import com.lorroza.app.ui.main.DynamicTab;

/**
 * 解决ViewPager和 滚动到子列表发生滚动冲突，并且区分左滑和右滑
 */
public class PerfectScrollableViewPager extends ViewPager {

    private float touchDownX;
    private int touchPosition;

    private RefreshSwipeMenuListView conversationList = null;

    public PerfectScrollableViewPager(Context context) {
        super(context);
    }

    public PerfectScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            // 当前页是聊天列表
            if (isConversationPage()) {
                // A missing list, or a row menu already open, also results in no interception.
                if (conversationList != null && !conversationList.isMenuOpen()) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = ev.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int xMovement = 0;
                            // pointToPosition gives -1 when no row is under the finger. The child
                            // lookup then yields no SwipeMenuLayout, and normal handling follows.
                            touchPosition = conversationList.getListView().pointToPosition((int) ev.getX(), (int) ev.getY());

                            // 向左滑
                            if (ev.getX() - touchDownX < 0) {
                                xMovement = 1;
                            }

                            // 获取点击的Item
                            View item = conversationList.getListView().getChildAt(
                                    touchPosition - conversationList.getListView().getFirstVisiblePosition());

                            if (item instanceof SwipeMenuLayout) {
                                SwipeMenuLayout swipeView = (SwipeMenuLayout) item;
                                // 向左滑, 禁止滑动VIew Pager
                                if (swipeView != null && xMovement == 1) {
                                    return false;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Checked again after the switch, because the move itself may have opened the
                    // menu.
                    if ((conversationList != null) && conversationList.isMenuOpen()) {
                        // 菜单已打开时不拦截事件
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    private boolean isConversationPage() {
        ViewPager viewPager = this;
        // The adapter must be a DynamicTab.TabPagerAdapter; any other type throws
        // ClassCastException, which onInterceptTouchEvent catches.
        Fragment fragment = ((DynamicTab.TabPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        if (fragment instanceof ConversationFg) {
            ConversationFg conversationFg = (ConversationFg) fragment;
            // The list is cached from the first conversation fragment found, and later calls keep
            // it.
            if (conversationList == null) {
                conversationList = conversationFg.listView;
            }
            return true;
        }
        return false;
    }
}
