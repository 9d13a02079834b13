/*
 * View that draws one image, stretched to three times its width and shifted left by one width, at
 * partial alpha. After every draw it posts a Runnable that invalidates the view, so drawing
 * repeats continuously.
 */
package com.jaldedor.lotus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedView extends View {
    private Handler handler;
    private Runnable task;
    int scrollY;

    public AnimatedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A value of -1 draws the image one pixel above the top edge, and nothing in this class
        // changes it.
        this.scrollY = -1;
        this.task = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AnimatedView.this.invalidate();
            }
        };
        this.handler = new Handler();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.autumn_wallpaper_1a);
        Paint paint = new Paint();
        // Alpha 100 out of 255 draws the image at about 39% opacity.
        paint.setAlpha(100);
        // For a 400-pixel-wide view the scaled bitmap is 1200 wide and drawn from x = -400, so its
        // pixels 400 to 799 fall on screen.
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, getWidth() * 3, getHeight(), false), -getWidth(), this.scrollY, paint);
        // Schedule the next redraw right away
        this.handler.postDelayed(this.task, 0L);
    }
}
