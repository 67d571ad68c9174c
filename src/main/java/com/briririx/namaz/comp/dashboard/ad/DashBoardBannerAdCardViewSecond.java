/*
 * Second banner ad card. It supplies its own AdView id and lets the card size itself to its
 * content.
 */
package com.briririx.namaz.comp.dashboard.ad;

import android.content.Context;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.dashboard.DashBoardUtil;

public class DashBoardBannerAdCardViewSecond extends BaseAdCardView {

    public DashBoardBannerAdCardViewSecond(Context context) {
        super(context);
    }

    @Override
    protected int getAdUnitIDKey() {
        return R.id.dashBoardBannerAdViewSecond;
    }

    @Override
    protected Double getScreenRatio() {
        return DashBoardUtil.WRAP_CONTENT;
    }
}
