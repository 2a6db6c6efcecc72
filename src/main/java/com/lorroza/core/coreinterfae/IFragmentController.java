/*
 * Adds fragment steps, view recreation and lazy loading, to IController.
 */
package com.lorroza.core.coreinterfae;

public interface IFragmentController extends IController{

    /**
     * 重新初始化View
     */
    void reCreateViewW();

    /**
     * 懒加载
     */
    void lazyLoad();
}
