/*
 * Fragment base that sends analytics events to MobclickAgent with the host activity as context.
 * getActivity() returns null before the fragment is attached and after it is detached.
 */
package com.lorroza.core.basecomponent;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * Fragment 的根基类：统计事件
 */
public class UmengFragment extends Fragment {

    /**
     * 统计事件
     */
    public void umengEvent(String eventId) {
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), eventId);
    }

    /**
     * 带属性的统计事件；统计服务不带属性，只记录事件
     */
    public void umengEvent(String eventId, Map<String, String> attributes) {
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), eventId);
    }
}
