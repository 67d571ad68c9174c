/*
 * Card for a prayer (DUA) item. It overrides the BirBilgiCardView hooks with the dua layout and
 * frame ids, the shared bilgiText body id, a dua-specific footer id, the BIR_DUA_RECIEVED event
 * type, the dua share-dialog title and its own listener tag. It does not override getScreenRatio,
 * so its height comes from the inherited ratio.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.util.EventListener;

public class BirDuaCardView extends BirBilgiCardView {

    public BirDuaCardView(Context context,EventListener<Integer> scrollEventListener) {
        super(context,scrollEventListener);
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_bir_dua_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_bir_dua_layout;
    }

    @Override
    protected int getTextViewId() {
        return R.id.bilgiText;
    }

    @Override
    protected int getFooterViewId() {
        // The body text id is shared with the ayet and hadis cards, while this footer id belongs
        // only to the dua layout.
        return R.id.duaFooterText;
    }

    @Override
    protected ActivityEventType getEventType() {
        return ActivityEventType.BIR_DUA_RECIEVED;
    }

    @Override
    protected BirBilgiType getBirBilgiType() {
        return BirBilgiType.DUA;
    }

    @Override
    public String getListenerType() {
        // The ayet, dua and hadis cards each return a distinct tag string.
        return "LISTENER_TYPE_BIRDUACARDVIEW";
    }

    @Override
    protected int getShareTitleId() {
        return R.string.share_dialog_title_dua;
    }
}
