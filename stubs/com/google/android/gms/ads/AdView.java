// Stand-in for the ads SDK's banner view: a plain dark grey strip of the ad's size, no network, no real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The SDK's AdView is a ViewGroup holding the fetched ad; this stub is a plain View with no
 * children.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        // The SDK lets the ad unit id be set only once and throws on a second call; here it is
        // simply replaced.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads a request: only stores it. */
    public void loadAd(AdRequest request) {
        // The SDK throws if the ad size or unit id is not set before loadAd; this stub checks
        // neither.
        this.request = request;
    }

    /** Paints the placeholder strip, whatever background the app sets. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size set, this stub measures as the full-width 50 dp constant instead of
        // failing.
        AdSize size = adSize != null ? adSize : AdSize.d;
        Context context = getContext();
        setMeasuredDimension(resolveSize(size.getWidthInPixels(context), widthMeasureSpec),
                resolveSize(size.getHeightInPixels(context), heightMeasureSpec));
    }
}
