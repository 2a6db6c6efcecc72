/*
 * Click listener that only calls dismiss on holder.dialog, and it reads the holder's field when
 * the click happens.
 */
package com.lorroza.app.widget;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DialogHolder holder;

    DialogDismissListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.dialog.dismiss();
    }
}
