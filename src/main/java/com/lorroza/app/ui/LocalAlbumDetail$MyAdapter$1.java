/*
 * Click listener for one grid cell. It keeps the cell's position and, on a click, asks the
 * adapter's album detail activity to open the pager at that position.
 */
package com.lorroza.app.ui;

import android.view.View;

class LocalAlbumDetail$MyAdapter$1 implements View.OnClickListener {
    final AlbumGridAdapter adapter;
    final int position;

    LocalAlbumDetail$MyAdapter$1(AlbumGridAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.albumDetail.showDetail(this.position);
    }
}
