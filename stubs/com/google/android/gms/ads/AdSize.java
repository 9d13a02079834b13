// Stand-in for the ads SDK's ad size: a width and height in dp, -1 width meaning full width.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The SDK's AdSize has public constructors, named sizes and getWidth and getHeight in dp; this
 * stub builds only its one constant.
 */
public class AdSize {
    /** Full-width banner, 50 dp high. */
    public static final AdSize d = new AdSize(-1, 50);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Full width is the display's width. */
    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return widthDp == -1 ? metrics.widthPixels : Math.round(widthDp * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
