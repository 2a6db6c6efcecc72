/*
 * Click listener that hands the clicked view to the adapter listener's clickPhotoItem, which
 * decides what the click means.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

class GridPhotoAdapter$1 implements View.OnClickListener {
    final GridPhotoAdapter adapter;

    GridPhotoAdapter$1(GridPhotoAdapter gridPhotoAdapter) {
        adapter = gridPhotoAdapter;
    }

    public void onClick(View view) {
        adapter.listener.clickPhotoItem(view);
    }
}
