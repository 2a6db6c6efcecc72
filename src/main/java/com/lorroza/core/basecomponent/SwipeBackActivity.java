package com.lorroza.core.basecomponent;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.a_2;

public class SwipeBackActivity extends UmengActivity {

    private a_2 mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new a_2(this);
        mHelper.a();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.b();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.a(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.c();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        me.imid.swipebacklayout.lib.a_2.a(this);
        getSwipeBackLayout().a();
    }
}
