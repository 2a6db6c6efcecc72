// Stand-in for Fresco drawee (DraweeController): loads its image into the view it is set on.
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.DraweeView;

public interface DraweeController {
    void attach(DraweeView view);
}
