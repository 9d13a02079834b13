package com.jaldedor.lotus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Full-screen GL scene with a banner at the bottom. Touching the screen opens the menu.
 */
public class MainActivity extends Activity {
    InterstitialAd interstitialAd;
    private AdView adView;
    private GLSurfaceView glView;
    private float scrollOffset;
    private FileHelper fileHelper;
    private String savedConfig;

    private void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_DEVICE_HASH");
        AdRequest request = builder.build();
        interstitialAd.loadAd(request);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.scrollOffset = 0.0f;
        String path = getFilesDir().getAbsolutePath();
        fileHelper = new FileHelper();
        File file = new File(path + "lotus.txt");
        // A first run seeds the file with "0", so the parse below has a value.
        if (!file.exists())
        {
        	fileHelper.write("0", path + "lotus.txt");
        }
        savedConfig = fileHelper.read(path + "lotus.txt").trim();
        // Only the first space-separated token is used. An empty or non-integer file makes
        // Integer.valueOf throw.
        String[] txtArray = savedConfig.split(" ");
        
        
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adView.setAdSize(AdSize.d);
        adView.setBackgroundColor(Color.TRANSPARENT);
        
        RelativeLayout viewGroup = new RelativeLayout(this);
        // -1 is MATCH_PARENT, so the container fills the window.
        viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        AdRequest.Builder adRequest =  new AdRequest.Builder();
        adRequest.addTestDevice("YOUR_DEVICE_HASH");
        adView.loadAd(adRequest.build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        
        // This must stay before setContentView at the end, or requesting the feature fails.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        glView = new GLSurfaceView(this);
        // The banner wraps its content (-2), sits at the parent's bottom (12) and is centred
        // horizontally (14).
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-2, -2);
        adParams.addRule(12);
        adParams.addRule(14);
        glView.setRenderer(new SceneRenderer(this, Integer.valueOf(txtArray[0]), scrollOffset));
        // The GL view is added first, so the banner draws on top of it.
        viewGroup.addView(glView);
        viewGroup.addView(adView,adParams);
        setContentView(viewGroup);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        glView.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN (0) opens the menu. Returning true consumes every touch event,
        // including moves and ups.
        if (event.getAction() == 0) {
            startActivity(new Intent(this, ChildActivity.class));
        }
        return true;
    }
}
