/*
 * Handles taps on the DynamicMessage footer by requesting the next page with code 1 and switching
 * the footer to its loading state.
 */
package com.lorroza.app.ui;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final DynamicMessage activity;

    FooterClickListener(DynamicMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.sendMessage(1);
        activity.footer.loading();

    }

}
