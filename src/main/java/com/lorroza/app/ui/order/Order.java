/*
 * Hosts the order list screen, a ViewPagerHaveHeader whose pages are five OrderFg fragments, each
 * given a different status argument, and opens it on the page named by the "index" extra. When
 * onEvent receives a type matching the OrderEvalutaion or OrderCancel tag, or one of two literal
 * tags, it sets the reload flag on the current page and on some neighbouring pages. Each OrderFg
 * acts on that flag when it next resumes or becomes visible. Activity results go to whichever page
 * is showing.
 */
package com.lorroza.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.lorroza.app.R;
import com.lorroza.app.widget.ViewPagerHaveHeader;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class Order extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "BaseFragmentActivity_tag";// 常量
    private ImageView backButton;
    private ViewPagerHaveHeader viewPager;
    private List<OrderFg> orderFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        // Views and fragments must exist before setCurrentItem runs below. The index is a page
        // position, not a status, so 0 selects the status -1 page.
        initViews();
        // 根据传入的 index 显示对应的页面
        int index = getIntent().getExtras().getInt("index");
        viewPager.setCurrentItem(index);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.all_activities_back);
        viewPager = (ViewPagerHaveHeader) findViewById(R.id.order_viewpager);
        backButton.setOnClickListener(this);

        // 各页面的订单状态依次为 -1、0、1、2、4（跳过 3）
        orderFragments = new ArrayList<>();
        // Setting i to 4 on the fourth pass lets the loop's own increment take it to 5, which ends
        // the loop, so exactly five fragments are built.
        for (int i = -1; i < 5; i++) {
            OrderFg fragment = new OrderFg();
            Bundle bundle = new Bundle();
            if (i == 3) {
                i = 4;
            }
            bundle.putInt("status", i);
            fragment.setArguments(bundle);
            orderFragments.add(fragment);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        viewPager.setChildFragments(orderFragments);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_activities_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Page positions map to statuses as built in initViews: page 0 is -1, page 1 is 0 and page 2
     * is 1. For example, an event that arrives while page 1 shows flags pages 0, 1 and 2, while
     * from page 3 only page 3 is flagged.
     */
    public void onEvent(EventMessage event) {
        if (event == null || event.getType() == null) {
            return;
        }
        if (event.getType().equals(OrderEvalutaion.TAG)
                || event.getType().equals(OrderCancel.TAG) || event.getType().equals("ActivityRegistPay.tag")
                || event.getType().equals("ActivityOrderDetail_tag")) {
            int index = viewPager.getCurrentItem();
            // 同时标记受影响的其他页面需要刷新
            if (index == 0) {
                orderFragments.get(1).setNeedRefresh(true);
            } else if (index == 1) {
                orderFragments.get(0).setNeedRefresh(true);
                orderFragments.get(2).setNeedRefresh(true);
            }

            orderFragments.get(index).setNeedRefresh(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page showing when the result arrives receives it.
        int index = viewPager.getCurrentItem();
        orderFragments.get(index)
                .onActivityResult(requestCode, resultCode, data);
    }
}
