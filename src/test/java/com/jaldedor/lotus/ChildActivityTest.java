/*
 * Presses ChildActivity's menu buttons under Robolectric and checks what each one starts. Buttons
 * tied to the interstitial ad start their target only after the main looper runs. A press whose ad
 * never loaded shows the wait toast and opens its target at once. Share, the link button and back
 * act immediately.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest {

    @Test
    public void setWallpaperRunsAfterTheAdClosesAndAPressWithoutAdWaits() {
        ChildActivity menu = Robolectric.setupActivity(ChildActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnCalendar).getVisibility());

        menu.findViewById(R.id.setButton).performClick();
        // Nothing has started yet: the picker is launched by work posted to the main looper, which
        // idle then runs.
        assertNull(shadowOf(menu).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(menu).getNextStartedActivity();
        // The live-wallpaper picker is asked to preselect MyWallpaperService from this package.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(menu, MyWallpaperService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        // No ad loaded (offline or no fill): the toast shows and the calendar opens at once
        menu.interstitialAd = new InterstitialAd(menu);
        // The freshly made InterstitialAd was never loaded.
        menu.findViewById(R.id.btnCalendar).performClick();
        assertEquals(menu.getString(R.string.wait_text), ShadowToast.getTextOfLatestToast());
        assertEquals(LichViet.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bellOpensAfterTheAdAndTheOtherButtonsActAtOnce() {
        ChildActivity menu = Robolectric.setupActivity(ChildActivity.class);
        menu.findViewById(R.id.btnMoChuong).performClick();
        // Like setButton, the bell target starts only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChuongMo.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND plain-text intent in a chooser, read back through
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        menu.findViewById(R.id.btnJaldedor).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
        menu.findViewById(R.id.btnBackActivity).performClick();
        // Back finishes the menu instead of starting anything.
        assertTrue(menu.isFinishing());
    }
}
