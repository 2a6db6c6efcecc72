/*
 * Wraps a click listener so the wrapped listener runs first and holder.dialog is dismissed
 * afterwards. Both the holder and the listener must be non-null when the click happens.
 */
package com.lorroza.app.widget;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final DialogHolder holder;
    final View.OnClickListener listener;

    DialogClickListener(DialogHolder holder, View.OnClickListener listener) {

        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The wrapped listener runs while the dialog is still showing.
        listener.onClick(view);
        holder.dialog.dismiss();
    }


}
