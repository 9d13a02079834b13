/*
 * Checks ChuongMo's button layout on a 400x600 dp mdpi screen and its two sound buttons. A
 * media-info provider records every data source a MediaPlayer opens, so the test can tell the
 * sounds apart. Reflection reads the activity's private player field to show that the second press
 * ends the first player and starts a new one.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-mdpi")
public class ChuongMoTest {

    @Test
    public void buttonsFollowTheDisplayAndEachClickPlaysItsOwnSound() throws Exception {
        List<DataSource> opened = new ArrayList<>();
        // Robolectric's shadow player needs media info for every source it opens; a 500 ms clip
        // with no preparation delay lets start succeed at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ChuongMo screen = Robolectric.setupActivity(ChuongMo.class);
        View bell = screen.findViewById(R.id.ibtnChuong);
        View fish = screen.findViewById(R.id.ibtnMo);
        ViewGroup.LayoutParams size = bell.getLayoutParams();
        // At mdpi one dp is one pixel, so the 200-pixel buttons each take half of the 400 dp
        // width.
        assertEquals(200, size.width);
        assertEquals(170, size.height);
        assertEquals(fish.getLayoutParams().width, size.width);
        // Side by side at x 0 and 200, both at y 300, half of the 600 dp height.
        assertEquals(0f, bell.getX(), 0f);
        assertEquals(200f, fish.getX(), 0f);
        assertEquals(300f, bell.getY(), 0f);
        assertEquals(300f, fish.getY(), 0f);

        bell.performClick();
        MediaPlayer first = player(screen);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        fish.performClick();
        // The first player is released (END) when the other sound starts, so only one player is
        // live at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(screen)).getState());
        assertEquals(2, opened.size());
        // Two different sources prove each button plays its own sound.
        assertTrue(!opened.get(0).equals(opened.get(1)));

        screen.findViewById(R.id.btnExit).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the field on every call because each click replaces the player.
     */
    private static MediaPlayer player(ChuongMo screen) throws ReflectiveOperationException {
        Field field = ChuongMo.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(screen);
    }
}
