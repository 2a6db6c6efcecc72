/*
 * Activity that hosts a single LorroZaFg. The "status" extra decides the list and the title: 2
 * shows the want-go list, 3 the applicants, and any other value the praise title. On recreation it
 * takes back the fragment that the FragmentManager restored. onActivityResult passes results on to
 * that fragment, which lets its login prompt trigger a reload.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.Log;

public class Registration extends BaseActivity {

    LorroZaFg fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);

        fragment = new LorroZaFg();
        Bundle args = new Bundle();

        // getExtras() must be non-null. The status value is passed to the fragment unchanged.
        int status = getIntent().getExtras().getInt("status");
        args.putInt("status", status);

        fragment.setArguments(args);

        // On recreation the FragmentManager has already restored the earlier fragment. The newly
        // built one is dropped, and the field is pointed at the restored one so results reach the
        // attached instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.registration_layout, fragment).commit();
        } else {
            fragment = (LorroZaFg) getSupportFragmentManager().findFragmentById(R.id.registration_layout);
        }

        TextView title = (TextView) findViewById(R.id.registration_title);

        if (status == 2) {
            title.setText("谁想去");
        } else if (status == 3) {
            title.setText("已报名");
        } else title.setText("点赞列表");

        findViewById(R.id.registration_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("FANS", requestCode + " " + resultCode);
        // The fragment's login prompt is started from this activity, so its result must be passed
        // on here for the list to reload.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
