/*
 * ViewGroup that forwards listener, size and unit-id calls to a held i90 object and lays out its
 * first child. Layout centres that child. Measuring takes the size from the child, or from the
 * configured AdSize in pixels when there is no child or it is GONE. It then raises the result to
 * the suggested minimums and fits it to the parent's measure specs.
 */
package com.google.android.gms.ads.o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.i90;
import com.google.android.gms.internal.in0;
import com.google.android.gms.internal.n9;

@in0
public final class b_2 extends ViewGroup {
    /**
     * Every getter and setter delegates to this object, and onMeasure reads the ad size through
     * it.
     */
    private i90 a;

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the child at index 0 is positioned, and any further children get no layout call
        // from here.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child inside this view
            int x = (right - left - measuredWidth) / 2;
            // Offsets are relative to this view. A 320-wide child in a 400-wide view gets x = (400
            // - 320) / 2 = 40. Integer division drops an odd spare pixel, and a child larger than
            // the view gets a negative offset.
            int y = (bottom - top - measuredHeight) / 2;
            childAt.layout(x, y, measuredWidth + x, measuredHeight + y);
        }
    }

    /**
     * A visible child sizes the view. If there is no child, or it is GONE, the configured ad
     * size sets the size instead, and 0×0 is used when that is unavailable.
     */
    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            AdSize adSize = null;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                n9.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        }
        // The suggested minimums come from the view's minimum size and its background, so they can
        // only raise the wanted size, never lower it.
        int maxWidth = Math.max(width, getSuggestedMinimumWidth());
        int maxHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize lets an EXACTLY spec replace the wanted size and an AT_MOST spec cap it. For
        // example, a wanted 320 under AT_MOST 300 gives 300, while UNSPECIFIED keeps 320.
        setMeasuredDimension(View.resolveSize(maxWidth, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array because the i90 setter takes an array
        // of sizes.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    protected b_2() {
        super(null);
    }
}
