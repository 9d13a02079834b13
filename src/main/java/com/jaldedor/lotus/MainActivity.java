/*
 * Main screen showing an OpenGL scene with a banner ad along the bottom. It reads lotus.txt from
 * the app files path, writing "0" there first if the file is missing, and passes the first
 * space-separated number to SceneRenderer along with a zero scroll offset. It also loads an
 * interstitial that is reloaded after each close. A touch-down opens ChildActivity, and the GL
 * view is paused and resumed along with the activity.
 */
package com.jaldedor.lotus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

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
        // Fixed at zero, and passed to the renderer once at creation.
        this.scrollOffset = 0.0f;
        String path = getFilesDir().getAbsolutePath();
        fileHelper = new FileHelper();
        File file = new File(path + "lotus.txt");
        if (!file.exists())
        {
        	fileHelper.write("0", path + "lotus.txt");
        }
        savedConfig = fileHelper.read(path + "lotus.txt").trim();
        // Only the first token is used below; for example, contents "3 1" give 3.
        String[] txtArray = savedConfig.split(" ");
        
        
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adView.setAdSize(AdSize.d);
        // The transparent background lets the GL scene show around the banner.
        adView.setBackgroundColor(Color.TRANSPARENT);
        
        RelativeLayout viewGroup = new RelativeLayout(this);
        // The container fills the window.
        viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AdRequest.Builder bannerBuilder =  new AdRequest.Builder();
        bannerBuilder.addTestDevice("YOUR_DEVICE_HASH");
        adView.loadAd(bannerBuilder.build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        loadInterstitial();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        
        // requestWindowFeature must come before setContentView, which runs at the end of this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        // The banner wraps its content, sits at the parent's bottom and is centred horizontally.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Integer.valueOf throws NumberFormatException if the first token is empty or not a
        // number. setRenderer is called once, before the view is attached to a window.
        glView.setRenderer(new SceneRenderer(this, Integer.valueOf(txtArray[0]), scrollOffset));
        // Add order sets stacking: the GL view is added first, so the banner is drawn over it.
        viewGroup.addView(glView);
        viewGroup.addView(adView,adParams);
        setContentView(viewGroup);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // GLSurfaceView needs these calls to pause and resume its rendering thread together with
        // the activity.
        glView.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN opens the menu. Returning true consumes every touch event,
        // including moves and ups.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startActivity(new Intent(this, ChildActivity.class));
        }
        return true;
    }
}
