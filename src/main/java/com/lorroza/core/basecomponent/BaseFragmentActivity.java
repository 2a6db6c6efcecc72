package com.lorroza.core.basecomponent;

/**
 * 承载多个 Fragment 的界面基类
 */
public class BaseFragmentActivity extends BaseActivity {
}
