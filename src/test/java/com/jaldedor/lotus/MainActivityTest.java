/*
 * Launches MainActivity under Robolectric and checks several things: that it saves "0" to
 * lotus.txt, and that it lays out a GLSurfaceView and an AdView under a RelativeLayout, the AdView
 * already given an ad request. It also checks that a touch opens ChildActivity on touch-down but
 * not on a move.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchSeedsTheFileAndATouchOpensTheMenu() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String path = activity.getFilesDir().getAbsolutePath() + "lotus.txt";
        assertEquals("0", new FileHelper().read(path));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        RelativeLayout scene = (RelativeLayout) content.getChildAt(0);
        assertEquals(GLSurfaceView.class, scene.getChildAt(0).getClass());
        assertEquals(AdView.class, scene.getChildAt(1).getClass());
        // request is the AdView stub's private field, set only by loadAd, so a non-null value
        // proves the activity loaded an ad.
        Field request = AdView.class.getDeclaredField("request");
        request.setAccessible(true);
        assertNotNull(request.get(scene.getChildAt(1)));

        long now = SystemClock.uptimeMillis();
        // A move at (5,5) must start nothing; the ACTION_DOWN below is what opens the menu.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 5, 0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildActivity.class.getName(), menu.getComponent().getClassName());
    }
}
