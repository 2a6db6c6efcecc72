/*
 * Action-sheet listener that ignores which item was chosen and calls checkFollowStatus on the
 * stored ClubInfo, sending its unfollow request.
 */
package com.lorroza.app.ui.club;

import com.lorroza.core.basewidget.ActionSheetDialog.OnSheetItemClickListener;

class ClubInfo$2 implements OnSheetItemClickListener {
    final ClubInfo this$0;

    ClubInfo$2(ClubInfo clubInfo) {
        super();
        this$0 = clubInfo;
    }

    @Override
    public void onClick(int which) {
        this$0.checkFollowStatus();
    }
}
