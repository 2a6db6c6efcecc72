/*
 * Lazily created singleton over BaseDao with no queries of its own; release resets the base state
 * and clears the instance, so later access builds a new one.
 */
package com.yuntongxun.ecdemo.message;

/**
 * 群组操作类
 *
 */
public class GroupDao extends BaseDao {

	private static GroupDao instance;

	private GroupDao(){
    }

	private static GroupDao getInstance() {
		if (instance == null) {
            instance = new GroupDao();
		}
		return instance;
	}

	/**
	 * 释放对象
	 */
	public static void release() {
		getInstance().reset();
	}

	@Override
	protected void reset() {
		super.reset();
		instance = null;
	}

}
