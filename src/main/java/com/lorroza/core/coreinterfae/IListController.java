/*
 * Contract for a controller that drives a paged list screen. It supplies the title bar, empty,
 * header and bottom views, turns a response string into a ListEntity of T, requests network data,
 * and provides and configures the adapter. Callbacks report the outcome: onInited after setup,
 * onSuccess when data arrives, onEmpty when there is none, and onError on failure.
 */
package com.lorroza.core.coreinterfae;

import android.view.View;

import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basedatatype.ListEntity;

/**
 * T is the list item entity and A an adapter over T, so getListAdapter and setAdapterExtras work
 * with the same adapter type.
 */
public interface IListController<T extends Entity,A extends ListBaseAdapter<T>> {
	
	/** 
	 * 获取头标题栏
	 * @return
	 */
	public abstract View getTitleView();
	
	/**
	 * 获取头标题
	 * @return
	 */
	public abstract String getTitleText();
	
    /**
     * Text for the title bar's right button, paired with getRightBtnClickListener below.
     */
    public abstract String getRightBtnText();
    
    /**
     * 获取标题栏右边按钮监听
     * @return
     */
    public abstract View.OnClickListener getRightBtnClickListener();

	/**
	 * 获取空数据时的view
	 * @return
	 */
	public abstract View getEmptyView();
	
	/**
	 * 获取空数据时的提示
	 * @return
	 */
	public abstract  String getEmptyText();

	/**
	 * 获取头布局
	 * @return
	 */
	public abstract View getHeaderView();
	
	/**
	 * 获取底布局
	 * @return
	 */
	public abstract View getBottomView();

	/**
	 * 将数据解析为list
	 * @param paramString
	 * @return
	 * @throws AppException
	 */
	public abstract ListEntity<T> parseList(String paramString)
			throws AppException;

	/**
	 * 网络请求并设置到listview
	 */
	public abstract void requestNetData();

	/**
	 * 获取列表的adapter
	 * @return
	 */
	public abstract A getListAdapter();
	
	/**
	 * 设置adapter的属性
	 */
	public abstract void setAdapterExtras(A listAdapter);

	/**
	 * 更新状态
	 */
	public abstract void update();

	/**
	 * 所有初始化完成时调用
	 */
	public abstract void onInited();
	
	/**
	 * 有数据时调用
	 */
	public abstract void onSuccess();
	
	/**
	 * 无数据时调用
	 */
	public abstract void onEmpty();

	/**
	 * 出错时调用
	 */
	public abstract void onError();
}
