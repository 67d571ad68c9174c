// Replacement for the Android support library's CardView: a frame with background colour, elevation and corner
// radius.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    /**
     * The card is transparent until setCardBackgroundColor is called; CardView draws a default
     * card colour.
     */
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        super(context);
        setBackground(background);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }
}
