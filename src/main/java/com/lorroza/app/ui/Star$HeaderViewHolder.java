package com.lorroza.app.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.core.basewidget.XListViewHeader;

class Star$HeaderViewHolder {
  @Bind(R.id.header) XListViewHeader header;

  @Bind(R.id.lorroza_hotlabel_container) RadioGroup lorrozaHotlabelContainer;

  @Bind(R.id.lorroza_scrollview) HorizontalScrollView lorrozaScrollview;

  /**
   * The fields are null until ButterKnife.bind runs the generated binder on this view.
   */
  Star$HeaderViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
