/*
 * Screen with two image buttons, each playing one raw sound, sized and placed from the display
 * size. Each button is half the screen wide with a 200:170 width-to-height ratio, and the two sit
 * side by side with their top edge at the vertical middle. Only one MediaPlayer is kept at a time:
 * starting a sound releases the previous player, and so does destroying the activity. A banner ad
 * loads in the layout, and an interstitial is loaded whose close handler requests another and
 * finishes the activity.
 */
package com.jaldedor.lotus;

import android.app.Activity;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ChuongMo extends Activity {
    InterstitialAd interstitialAd;
    private int buttonHeight;
    private int buttonWidth;
    private int leftX;
    private int rightX;
    private int topY;
    /**
     * Holds at most one player. stopPlayer sets it to null after release, so the same player is
     * never released twice.
     */
    private MediaPlayer player;

    private void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_DEVICE_HASH");
        AdRequest request = builder.build();
        interstitialAd.loadAd(request);
    }

    public void playChuong() {
        // Releasing first stops a sound that is still playing, so a new tap cuts off the previous
        // sound instead of overlapping it.
        stopPlayer();
        // MediaPlayer.create returns a prepared player, so start() can follow at once.
        player = MediaPlayer.create(this, R.raw.chuong);
        player.start();
    }

    public void playMo() {
        stopPlayer();
        player = MediaPlayer.create(this, R.raw.mo);
        player.start();
    }

    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        finish();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Releases the player's resources before the activity is torn down.
        stopPlayer();
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // No title and fullscreen. Both must come before setContentView, because window
        // features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mochuong);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.buttonWidth = Math.round(size.x / 2);
        // The integer product is divided before the float cast, so the fraction is dropped. On a
        // 1080x1920 screen: width 540, height 540*170/200 = 459, leftX 0, rightX 540, topY 960.
        this.buttonHeight = Math.round((float) ((this.buttonWidth * 170) / 200));
        // buttonWidth equals half the screen width, so leftX is 0. The first button touches the
        // left edge and the second starts at the midpoint.
        this.leftX = Math.round((size.x / 2 - this.buttonWidth) / 2);
        this.rightX = Math.round(size.x / 2) + this.leftX;
        this.topY = Math.round(size.y / 2);
        ImageButton ibtnChuong = findViewById(R.id.ibtnChuong);
        ibtnChuong.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                playChuong();
            }
        });
        ViewGroup.LayoutParams chuongParams = ibtnChuong.getLayoutParams();
        chuongParams.height = this.buttonHeight;
        chuongParams.width = this.buttonWidth;
        // The size goes through LayoutParams, while setX and setY move the view after layout has
        // placed it.
        ibtnChuong.setLayoutParams(chuongParams);
        ibtnChuong.setX(this.leftX);
        ibtnChuong.setY(this.topY);
        ImageButton ibtnMo = findViewById(R.id.ibtnMo);
        ibtnMo.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                playMo();
            }
        });
        ViewGroup.LayoutParams moParams = ibtnMo.getLayoutParams();
        moParams.height = this.buttonHeight;
        moParams.width = this.buttonWidth;
        ibtnMo.setLayoutParams(moParams);
        ibtnMo.setX(this.rightX);
        ibtnMo.setY(this.topY);
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Goes through onBackPressed, so the exit button and back both just finish this
                // screen.
                onBackPressed();
            }
        });
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        loadInterstitial();
        this.interstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {
                // When the ad closes, the next ad is requested and this screen closes.
                loadInterstitial();
                finish();
            }
        });
    }
}
