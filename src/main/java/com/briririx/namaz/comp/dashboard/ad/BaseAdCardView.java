/*
 * Base for dashboard ad cards. When isAdOn allows it, initCreate finds the AdView whose id a
 * subclass supplies, passes it to AdUtil, and shows it. The pause, resume and destroy calls
 * forward to that view only if it was created.
 */
package com.briririx.namaz.comp.dashboard.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.briririx.namaz.R;
import com.briririx.namaz.comp.dashboard.BaseCardView;
import com.briririx.namaz.util.AdUtil;

public abstract class BaseAdCardView extends BaseCardView {

    private AdView mAdView;

    public BaseAdCardView(Context context, int cardHeight) {
        super(context, cardHeight);
    }

    public BaseAdCardView(Context context) {
        super(context);
    }

    @Override
    protected void initCreate() {
        // Subclasses can override isAdOn to skip loading. mAdView then stays null, and the
        // lifecycle methods do nothing.
        if (isAdOn()) {
            mAdView = AdUtil.populateAdView((AdView) findViewById(getAdUnitIDKey()));
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getFrameLayoutId() {
        return R.id.dash_board_ad_fl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dash_board_ad_cardview_layout;
    }

    /**
     * Has no per-item binding, since the ad is set up once in initCreate.
     */
    @Override
    public void displayItem(RecyclerView.ViewHolder holder) {}

    public void pauseAd() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resumeAd() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void destroyAd() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    protected Boolean isAdOn() {
        return Boolean.TRUE;
    }

    protected abstract int getAdUnitIDKey();
}
