/*
 * Abstract ListView adapter backed by an ArrayList of Entity items; subclasses build each row in
 * getRealView. init must be called first, because it supplies the context, the IListView host and
 * the LayoutInflater. Every data mutator changes the list and then calls notifyDataSetChanged.
 * Rows registered through setWrapOnclickListener store their item in a view tag, so this adapter's
 * single onClick can hand that item to onWrapClick.
 */
package com.lorroza.core.basedatatype;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorroza.core.R;
import com.lorroza.core.coreinterfae.IListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemBase
 */
 abstract public class ListBaseAdapter<T extends Entity > extends BaseAdapter implements OnClickListener{

	 public final static int STATE_EMPTY_ITEM = 0;
	 public final static int STATE_LOAD_MORE = 1;
	 public final static int STATE_NO_MORE = 2;
	 public final static int STATE_NO_DATA = 3;
	 public final static int STATE_LESS_ONE_PAGE = 4;
	 public final static int STATE_NETWORK_ERROR = 5;
	 public final static int STATE_OTHER = 6;
	 /**
	  * Paging or footer state, meant to hold one of the STATE_ constants above; it starts at
	  * STATE_LESS_ONE_PAGE.
	  */
	 protected int state = STATE_LESS_ONE_PAGE;
	 
    private ArrayList<T> mDatas = new ArrayList<T>();
    public Context getContext() {
		return mContext;
	}

	/**
	 * 列表控件
	 * 
	 * @return
	 */
    public ListView getListView(){
    	// Delegates to the IListView passed to init, so calling this before init throws a
    	// NullPointerException.
    	return mListView.getListView();
    }


	protected LayoutInflater getLayoutInflater() {
		return mInflater;
	}

	private LayoutInflater mInflater;
	private Context mContext;
    private IListView mListView;
	/**
	 * 配置框架，这个是必要的步骤，它必须在程序中控制它
	 */
	public void init(Context context,IListView listview){
 		mContext = context;
		mListView = listview;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
    public int getCount() {
    	
        return getDataSize();
    }
	 
	public int getDataSize(){
		return mDatas.size();
	}

	@Override
    public T getItem(int position) {
    	// Returns null when position is at or past the end of the list. A negative position still
    	// reaches get and throws.
    	return mDatas.size() > position? mDatas.get(position):null;
    }

	@Override
    public long getItemId(int position) {
        return position;
    }
	/**
	 * 设置数据并刷新列表
	 * @param datas
	 */
	public void setData(ArrayList<T> datas) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up here. A null
        // list is swapped for an empty one.
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

	/**
	 * 获取列表数据
	 * @return
	 */
    public ArrayList<T> getData() {
    	if(mDatas == null){
    		mDatas = new ArrayList<T>();
    	}
    	return mDatas;
    }
    /**
     * 添加数据并刷新列表
     * @param datas
     */
	public void addData(List<T> datas) {
		// Null or empty input adds nothing, but the list is still refreshed.
		if (mDatas != null && datas != null && !datas.isEmpty()) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}
	public void addItem(T item){
	    if(mDatas!=null) {
	        mDatas.add(item);
        }
		notifyDataSetChanged();
	}

    public void addItem(int position,T item){
        if(mDatas!=null) {
            // Throws IndexOutOfBoundsException unless position is between 0 and the current size,
            // inclusive.
            mDatas.add(position,item);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item){

        // Removes only the first element that equals item; if no element matches, the list stays
        // the same.
        mDatas.remove(item);
        notifyDataSetChanged();
    }
	
	public void clear(){
	   mDatas.clear();
	   notifyDataSetChanged();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent){
    	 return getRealView(position,convertView,parent);
    }
    
    protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	/**
	 * Activity返回
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }

	public void setWrapOnclickListener(View v,T item){
		v.setTag(R.id.adapter_item_tag,item);
		v.setOnClickListener(this);
	}
	@Override
	public void onClick(View v){
		View tag_v = v;
		// Reads the item stored by setWrapOnclickListener. A view registered some other way has no
		// such tag, so the item passed on is null.
		Object tag = tag_v.getTag(R.id.adapter_item_tag);
		onWrapClick(v,(T)tag);
	}
	/**
	 * Does nothing by default; subclasses override it to handle row clicks.
	 */
	public void onWrapClick(View v,T item){}
}
