/*
 * Click listener that forwards every click to the adapter listener's camera(), ignoring which view
 * was clicked.
 */
package com.lorroza.app.ui.dynamic;

import android.view.View;

class AllPhotoAdapter$1 implements View.OnClickListener
{
    final AllPhotoAdapter adapter;

    AllPhotoAdapter$1(AllPhotoAdapter allPhotoAdapter) {
        adapter = allPhotoAdapter;
    }
    
    public void onClick(View view) {
        adapter.listener.camera();
    }
}
