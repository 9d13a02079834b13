/*
 * Wallpaper settings screen whose preferences come from the live_option XML and are stored in the
 * "ghi_nho" file. Choosing a value for keyOption writes that number to the same lotus.txt path
 * that MainActivity reads. It then asks the system to open the wallpaper picker for
 * MyWallpaperService and ends the app's process.
 */
package com.jaldedor.lotus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.io.File;

public class LiveWallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String currentValue;
    private ListPreference keyPreference;
    private FileHelper fileHelper;

    @SuppressWarnings("deprecation")
	@Override // android.preference.PreferenceActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource, so that the preferences bind to this file
        // and not the default one.
        getPreferenceManager().setSharedPreferencesName("ghi_nho");
        addPreferencesFromResource(R.xml.live_option);
        this.keyPreference = (ListPreference) findPreference("keyOption");
        this.keyPreference.setOnPreferenceChangeListener( new Preference.OnPreferenceChangeListener() {
            @Override // android.preference.Preference.OnPreferenceChangeListener
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String selectedValue = newValue.toString();
                // Entry values must be whole numbers, or NumberFormatException is thrown here.
                // Writing the parsed int normalises the text, so "07" is stored as "7".
                int selectedIndex = Integer.parseInt(newValue.toString());
                String path = getFilesDir().getAbsolutePath();
                fileHelper = new FileHelper();
                File file = new File(path + "lotus.txt");
                if (!file.exists()) {
                    // A "0" default is written when the file is missing, before the chosen value
                    // is written.
                    fileHelper.write("0", path + "lotus.txt");
                }
                fileHelper.write(String.valueOf(selectedIndex), path + "lotus.txt");
                currentValue = fileHelper.read(path + "lotus.txt").trim();
                // The value is set explicitly here, and returning true below also lets the
                // preference accept it.
                keyPreference.setValue(selectedValue);
                Intent liveWallpaperIntent = new Intent();
                // Same picker choice as case 1 in ChildActivity, but without the toast on older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    liveWallpaperIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    final String servicePackage = MyWallpaperService.class.getPackage().getName();
                    final String serviceClass = MyWallpaperService.class.getCanonicalName();
                    liveWallpaperIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(servicePackage, serviceClass));
                } else {
                    liveWallpaperIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                }
                startActivityForResult(liveWallpaperIntent, 0);
                // Ends the whole app process, not just this screen, right after the picker request
                // is sent.
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
	@Override // android.app.Activity
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override // android.preference.PreferenceActivity, android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences preferences, String str) {
    }
}
