/*
 * Reads a color value from the context's resources by color resource id.
 */
package com.briririx.namaz.util;

import android.content.Context;

public class ColorUtil {

    public static int getNamazColor(Context context, int colorKey) {
        return context.getResources().getColor(colorKey);
    }
}
