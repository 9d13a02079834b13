/*
 * Wires six buttons, shows or hides the calendar button according to a string resource, and sets
 * up one interstitial. Actions that pass through the ad store a code in currentAction. The
 * listener's onAdClosed then requests a new ad and switches on that code to open the wallpaper
 * picker or another screen, share, or finish. The share and developer-page buttons act at once,
 * without the ad.
 */
package com.jaldedor.lotus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Menu screen. Most buttons record a pending action and try to show an interstitial, and the ad
 * listener's onAdClosed() carries out whatever action is pending.
 */
public class ChildActivity extends Activity {
    InterstitialAd interstitialAd;
    private Button calendarButton;
    private String countryCode;
    /**
     * Starts at 0, which onAdClosed sends to the default case and so does nothing.
     */
    private int currentAction;
    /**
     * Kept so showAdOrWait can call onAdClosed directly when no ad is ready.
     */
    private AdListener adListener;

    private void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each call builds a new request, and onAdClosed calls this so a new ad starts loading
        // after every close or skipped show.
        builder.addTestDevice("YOUR_DEVICE_HASH");
        AdRequest request = builder.build();
        interstitialAd.loadAd(request);
    }

    public void shareApp() {
        // Sends a plain-text subject and store link through the system chooser; case 4 in
        // onAdClosed builds the same intent.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.wallpaper_description));
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.lotus");
        startActivity(Intent.createChooser(intent, getString(R.string.shareapps)));
    }

    /**
     * currentAction is set before the show attempt, so onAdClosed() reads the new value whether it
     * runs when the ad closes or at once.
     */
    public void openChuongMo() {
        // Code 7 makes onAdClosed start the ChuongMo screen.
        currentAction = 7;
        showAdOrWait();
    }

    public void closeActivity() {
        finish();
    }

    public void openCalendar() {
        // Code 8 makes onAdClosed start the LichViet screen.
        currentAction = 8;
        showAdOrWait();
    }

    public void openWallpaperSetting() {
        // Code 1 makes onAdClosed open the live wallpaper picker.
        currentAction = 1;
        showAdOrWait();
    }

    public void openDeveloperPage() {
        // Opens the developer page straight away, with no ad step; case 3 in onAdClosed builds the
        // same intent.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
    }

    /**
     * If no ad is ready, a toast appears and onAdClosed() runs the pending action at once.
     */
    public void showAdOrWait() {
        if (interstitialAd.isLoaded()) {
            // The action waits here until the user closes the ad, which fires onAdClosed through
            // the listener.
            interstitialAd.show();
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.wait_text), Toast.LENGTH_LONG).show();
            adListener.onAdClosed();
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        finish();
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change puts the screen back into portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        findViewById(R.id.btnBackActivity).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                closeActivity();
            }
        });
        findViewById(R.id.setButton).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                openWallpaperSetting();
            }
        });
        findViewById(R.id.btnJaldedor).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                openDeveloperPage();
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                shareApp();
            }
        });
        findViewById(R.id.btnMoChuong).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                openChuongMo();
            }
        });
        // Kept in a field because its visibility is set only after the resource is read below.
        this.calendarButton = findViewById(R.id.btnCalendar);
        this.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                openCalendar();
            }
        });
        this.countryCode = getString(R.string.ma_vung_qt);
        // The calendar button is VISIBLE only when the resource string parses to 84, and GONE
        // otherwise. A non-numeric resource throws NumberFormatException here.
        this.calendarButton.setVisibility(Integer.parseInt(this.countryCode) == 84 ? View.VISIBLE : View.GONE);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadInterstitial();
        // The listener is also stored in adListener, which showAdOrWait uses to run the pending
        // action when no ad is loaded.
        this.interstitialAd.setAdListener(this.adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested on every close, including the direct call from
                // showAdOrWait, so later actions have a chance of finding a loaded ad.
                loadInterstitial();
                switch (currentAction) {
                    case 1:
                        Intent liveWallpaperIntent = new Intent();
                        // On API 16 and above the picker opens directly on this app's
                        // MyWallpaperService. Older versions show a toast and the general live
                        // wallpaper chooser.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            liveWallpaperIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            // The package name and canonical class name together form the
                            // ComponentName that the picker extra expects.
                            final String servicePackage = MyWallpaperService.class.getPackage().getName();
                            final String serviceClass = MyWallpaperService.class.getCanonicalName();
                            liveWallpaperIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(servicePackage, serviceClass));
                        } else {
                            Toast.makeText(getBaseContext(), getString(R.string.message_choose), Toast.LENGTH_LONG).show();
                            liveWallpaperIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        }
                        startActivityForResult(liveWallpaperIntent, 0);
                        return;
                    case 2:
                        startActivity(new Intent(ChildActivity.this, MainActivity.class));
                        return;
                    case 3:
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                        return;
                    case 4:
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.wallpaper_description));
                        shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.lotus");
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareapps)));
                        return;
                    case 6:
                        finish();
                        return;
                    case 7:
                        startActivity(new Intent(ChildActivity.this, ChuongMo.class));
                        return;
                    case 8:
                        startActivity(new Intent(ChildActivity.this, LichViet.class));
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
