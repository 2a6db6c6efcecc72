/*
 * Base activity that fixes the window to portrait with no title bar, attaches a SwipeBackLayout to
 * itself, and plays slide animations when it starts another activity or is left with back.
 */
package com.lorroza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorroza.app.R;
import com.lorroza.app.widget.SwipeBackLayout;

public class SwipeBackActivity extends Activity {
    protected SwipeBackLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be dropped before any content is attached, so this runs ahead
        // of attachToActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View rootView = LayoutInflater.from(this).inflate(R.layout.swipeback_layout, null);
        swipeLayout = (SwipeBackLayout) rootView;
        swipeLayout.attachToActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Only the leaving screen animates; 0 means no entry animation.
        overridePendingTransition(0, R.anim.push_right_out);
    }

}
