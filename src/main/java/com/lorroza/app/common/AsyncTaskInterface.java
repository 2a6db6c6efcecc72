package com.lorroza.app.common;

import android.os.Message;

/**
 * Implementations choose the task from what. The varargs params may be empty.
 */
public interface AsyncTaskInterface {
	/**
	 * 在后台执行任务
	 * @param what 执行类型
	 * @param params 参数
	 * @return 执行结果消息
	 */
	Message doInBackGroud(int what, String... params);
		
	/**
	 * doInBackGroud结束时回调
	 * @param msg doInBackGroud返回的消息
	 * @return 处理结果
	 */
	boolean onPostExecute(Message msg);
}
