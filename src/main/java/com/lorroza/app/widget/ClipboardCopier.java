/*
 * One instance can serve many views: bindCopyOnLongClick registers it, and onLongClick reads the
 * text of whichever view was pressed.
 */
package com.lorroza.app.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Copies a TextView's text to the clipboard when the view is long pressed.
 */
public class ClipboardCopier implements View.OnLongClickListener {

    public static ClipboardCopier create() {
        return new ClipboardCopier();
    }

    public void bindCopyOnLongClick(TextView view) {
        view.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = v.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Treats the pressed view as a TextView, as bindCopyOnLongClick ensures; the clip is given
        // no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText()));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no other long-press handling follows.
        return true;
    }
}
