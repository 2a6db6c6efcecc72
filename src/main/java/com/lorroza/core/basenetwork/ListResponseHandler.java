/*
 * Abstract handler that only declares a test callback taking a ListEntity; it adds no response
 * parsing.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;

/**
 * 将服务器返回的字符串对象 转换成 ListEntity
 * @param <T>
 */
public abstract class ListResponseHandler<T extends Entity>  extends BaseResponseHandler{
	public abstract void test(ListEntity<T> data);

}
