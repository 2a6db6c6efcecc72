/*
 * An XListView whose layout, swipemenu_listview, supplies an InnerListView inside an
 * InnerSwipeRefreshLayout. The attribute constructor links the refresh layout to the list. Each
 * setAdapter installs a menu creator that gives every row a single delete item, and item clicks go
 * to the OnMenuItemClickListener set on the inner list.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lorroza.app.R;
import com.lorroza.core.basewidget.XListView;

public class RefreshSwipeMenuListView extends XListView {
    
	public RefreshSwipeMenuListView(Context context) {
		super(context);
	}
	
    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	((InnerSwipeRefreshLayout)swipeRefreshLayout).setListView(getListView());
    }

    @Override
    public InnerListView getListView() {
    	// The cast holds only because swipemenu_listview declares an InnerListView, so changing
    	// the layout breaks it.
    	return (InnerListView) super.getListView();
    }

     @Override
     protected int getLayoutId() {
    	 return R.layout.swipemenu_listview;
     }
     
     @Override
     public void setAdapter(ListAdapter adapter) {
    	 super.setAdapter(adapter);
    	 setupSwipeMenu();
     }
     
     public void setAdapterWithMenuListener(ListAdapter adapter, SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
    	 // The adapter is set before the listener, so the menu exists by the time clicks are
    	 // wired.
    	 setAdapter(adapter);
    	 getListView().setOnMenuItemClickListener(onMenuItemClickListener);
     }
     
     public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
    	 getListView().setOnMenuItemClickListener(onMenuItemClickListener);
     }
     
 	private void setupSwipeMenu() {
 		SwipeMenuCreator creator = new SwipeMenuCreator() {

 			@Override
 			public void create(SwipeMenu menu) {
 				SwipeMenuItem item = new SwipeMenuItem(
 						getContext());
 				item.setTitle("删除");
 				item.setBackground(R.color.swipe_menu_delete_background);
 				item.setWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.listview_conversation_delete_width));
 				item.setTitleSize(Gravity.CENTER);
 				item.setTitleColor(Color.WHITE);
 				menu.addMenuItem(item);
 			}
 		};

 		getListView().setMenuCreator(creator);
 	}
     
 	public boolean isMenuOpen() {
 		return getListView().isSwipeEnabled();
 	}
}
