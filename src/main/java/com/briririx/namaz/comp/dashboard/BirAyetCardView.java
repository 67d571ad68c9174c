/*
 * Card for a verse (AYET) item. It overrides the BirBilgiCardView hooks with its own layout,
 * frame, text and footer ids, the BIR_AYET_RECIEVED event type, the share title and a listener
 * tag. Unlike the other cards, it sizes itself to HALF_POINT_SIX_SCREEN of the screen.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.util.EventListener;

public class BirAyetCardView extends BirBilgiCardView {

    public BirAyetCardView(Context context,EventListener<Integer> scrollEventListener) {
        super(context,scrollEventListener);
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_bir_ayet_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_bir_ayet_layout;
    }

    @Override
    protected Double getScreenRatio() {
        // When screenRatio is still null, this falls back to the same ratio, so the height stays
        // HALF_POINT_SIX_SCREEN even if this is read before initCreate assigns it.
        return screenRatio == null ? DashBoardUtil.HALF_POINT_SIX_SCREEN : screenRatio;
    }

    @Override
    protected void initCreate() {
        // initCreate runs from the BaseCardView constructor before generateView, so the ratio set
        // here applies to the first sizing.
        super.initCreate();
        screenRatio = DashBoardUtil.HALF_POINT_SIX_SCREEN;
    }

    @Override
    protected int getTextViewId() {
        return R.id.bilgiText;
    }

    @Override
    protected int getFooterViewId() {
        return R.id.ayetFooterText;
    }

    @Override
    protected ActivityEventType getEventType() {
        return ActivityEventType.BIR_AYET_RECIEVED;
    }

    @Override
    protected BirBilgiType getBirBilgiType() {
        return BirBilgiType.AYET;
    }

    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_BIRAYETCARDVIEW";
    }

    @Override
    protected int getShareTitleId() {
        return R.string.share_dialog_title_ayet;
    }
}
