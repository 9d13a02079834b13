/*
 * Drives the settings screen under Robolectric through one background choice, then launches the
 * scene to see that choice used. Picking value "3" through the option preference's change listener
 * must do four things: save the value to the lotus.txt file, show it on the preference, start the
 * live-wallpaper chooser aimed at MyWallpaperService, and kill the process. A freshly set up
 * MainActivity must then build its renderer with texture index 3. The saved file is the only state
 * passed from the settings screen to the scene.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.preference.ListPreference;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {

    @Test
    public void aChosenBackgroundIsSavedOpensThePickerAndDrawsAtTheNextLaunch() throws Exception {
        ActivityController<LiveWallpaperSettings> controller = Robolectric.buildActivity(LiveWallpaperSettings.class).setup();
        LiveWallpaperSettings settings = controller.get();
        // The name is appended with no separator, so the test reads exactly this joined path;
        // adding a slash would point at a different file than the one the assertions expect.
        String path = settings.getFilesDir().getAbsolutePath() + "lotus.txt";
        @SuppressWarnings("deprecation")
        ListPreference option = (ListPreference) settings.findPreference("keyOption");
        assertEquals(8, option.getEntryValues().length);
        // Coming back to the screen keeps the preference it shows
        controller.pause().resume();
        assertSame(option, settings.findPreference("keyOption"));

        // Calls the listener directly with the new value "3", as picking it would, so no dialog
        // has to be opened.
        option.getOnPreferenceChangeListener().onPreferenceChange(option, "3");

        assertEquals("3", new FileHelper().read(path));
        assertEquals("3", option.getValue());
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(settings, MyWallpaperService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // ShadowProcess only records the kill, so the test goes on running in the same process and
        // can launch the scene next.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        MainActivity scene = Robolectric.setupActivity(MainActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) scene.findViewById(android.R.id.content)).getChildAt(0);
        // mRenderer is a private field of GLSurfaceView and the renderer is not otherwise exposed,
        // so it is read by reflection.
        Object renderer = field(GLSurfaceView.class, "mRenderer").get(root.getChildAt(0));
        assertEquals(3, field(SceneRenderer.class, "textureIndex").get(renderer));
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones;
     * setAccessible lets private fields be read.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
