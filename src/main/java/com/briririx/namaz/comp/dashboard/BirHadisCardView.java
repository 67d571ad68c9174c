/*
 * Card for a hadith (HADIS) item. It overrides the BirBilgiCardView hooks with the hadis layout
 * and frame ids, the shared bilgiText body id, a hadis-specific footer id, the BIR_HADIS_RECIEVED
 * event type, the hadis share-dialog title and its own listener tag. It keeps the inherited screen
 * ratio for its height.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.util.EventListener;

public class BirHadisCardView extends BirBilgiCardView {

    public BirHadisCardView(Context context,EventListener<Integer> scrollEventListener) {
        super(context,scrollEventListener);
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_bir_hadis_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_bir_hadis_layout;
    }

    @Override
    protected int getTextViewId() {
        return R.id.bilgiText;
    }

    @Override
    protected int getFooterViewId() {
        // This footer id belongs only to the hadis layout, while the body text id is the same
        // across all three cards.
        return R.id.hadisFooterText;
    }

    @Override
    protected ActivityEventType getEventType() {
        return ActivityEventType.BIR_HADIS_RECIEVED;
    }

    @Override
    protected BirBilgiType getBirBilgiType() {
        return BirBilgiType.HADIS;
    }

    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_BIRHADISCARDVIEW";
    }

    @Override
    protected int getShareTitleId() {
        return R.string.share_dialog_title_hadis;
    }
}
