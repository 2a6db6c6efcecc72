package com.lorroza.app.widget;

import android.app.Dialog;

/** Holds the dialog that the dialog click listeners dismiss. */
class DialogHolder {
    Dialog dialog;
}
