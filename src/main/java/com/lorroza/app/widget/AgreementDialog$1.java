/*
 * Click listener that hides its dialog whenever the bound view is tapped.
 */
package com.lorroza.app.widget;

import android.view.View;

class AgreementDialog$1 implements View.OnClickListener
{
  AgreementDialog dialog;

  @Override
  public void onClick(View view)
  {
    this.dialog.hide();
  }
}
