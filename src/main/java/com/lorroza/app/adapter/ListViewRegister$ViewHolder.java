package com.lorroza.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Caches a row's views so a recycled row needs no fresh lookups.
 */
class ListViewRegister$ViewHolder
{
    @Bind({2131689756})
    ImageView mDelete;
    @Bind({2131689753})
    TextView mName;
    @Bind({2131689755})
    TextView mPapernumber;
    @Bind({2131689754})
    TextView mPhone;
    final ListViewRegister adapter;
    
    ListViewRegister$ViewHolder(ListViewRegister register, View view) {
        this.adapter = register;
        // Fills the @Bind fields; they are unset until this runs.
        ButterKnife.bind(this, view);
    }
}
