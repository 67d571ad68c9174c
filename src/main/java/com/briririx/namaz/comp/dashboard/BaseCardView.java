/*
 * Builds a dashboard card. The constructor inflates the subclass layout into the card, runs the
 * initCreate hook, and then calls generateView to set the color, elevation and corner radius and
 * to size the inner frame. Subclasses supply the layout and frame ids and may override the ratio
 * and style hooks. These hooks run inside this constructor, so any subclass state they read must
 * be set in initCreate.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.briririx.namaz.comp.DashBoardActivity;

public abstract class BaseCardView extends CardView implements IItemDisplayer {
    protected int DEFAULT_CARD_ELEVATION = 5;
    private int toolBarHeight = 0;

    public BaseCardView(Context context, int toolBarHeight) {
        super(context);
        this.toolBarHeight = toolBarHeight;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initCreate();
        generateView(context);
    }

    public BaseCardView(Context context) {
        // With no tool bar height given, the proportional height subtracts nothing.
        this(context, 0);
    }

    protected void generateView(Context context) {
        setCardBackgroundColor(getBackgroundColor());
        setCardElevation(getDefaultCardElevation());
        FrameLayout frameLayout = (FrameLayout) findViewById(getFrameLayoutId());
        FrameLayout.LayoutParams layoutParams = null;
        // Only WRAP_CONTENT lets the frame size itself to its content. Every other ratio,
        // including the FULL_SCREEN default, casts the context to DashBoardActivity, so that
        // context is then required.
        if (DashBoardUtil.WRAP_CONTENT.equals(getScreenRatio())) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // height is the given share of the screen, minus the tool bar
            int proportionalHeight = DashBoardUtil.getContainerHeight((DashBoardActivity) context, getScreenRatio(), toolBarHeight);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, proportionalHeight);
        }
        frameLayout.setLayoutParams(layoutParams);
        setRadius(getCornerRadious());
    }

    protected Double getScreenRatio() {
        return DashBoardUtil.FULL_SCREEN;
    }

    /**
     * A color int of 0 is fully transparent, so the card has no fill unless a subclass overrides
     * this.
     */
    protected int getBackgroundColor() {
        return 0;
    }

    protected int getDefaultCardElevation() {
        return DEFAULT_CARD_ELEVATION;
    }

    protected float getCornerRadious() {
        return 10;
    }

    public int getToolBarHeight() {
        return toolBarHeight;
    }

    protected abstract void initCreate();

    protected abstract int getFrameLayoutId();

    protected abstract int getLayoutId();
}
