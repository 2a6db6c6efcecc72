/*
 * Shows the followed-users feed in a DynamicFragment, under a top bar whose right button opens the
 * post screen.
 */
package com.lorroza.app.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basewidget.CommonTopLayout;

public class DynamicListActivity extends BaseActivity {

    @Bind(R.id.top)
    CommonTopLayout mTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_list_activity);
        ButterKnife.bind(this);
        // initView needs mTop, so it runs after ButterKnife.bind.
        initView();
    }

    @Override
    public void initView() {

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the fragment the manager restored instead of adding a second.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment and = new DynamicFragment();
            Bundle bd = new Bundle();
            bd.putString("dynamic_type", "type_attention");
            and.setArguments(bd);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container
                    , and).commit();
        }

        mTop.getmRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicListActivity.this, DynamicPost.class);
                DynamicListActivity.this.startActivity(intent);
                // The post screen opens with custom enter and exit animations, and the tap is
                // reported through umengEvent under dt_fabu.
                DynamicListActivity.this.overridePendingTransition(R.anim.head_in,R.anim.head_out);
                DynamicListActivity.this.umengEvent("dt_fabu");
            }
        });
    }
}
