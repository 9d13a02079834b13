/*
 * Runs MyWallpaperService's engine on its own GL thread against GlRecorder, which records EGL and
 * GL calls and counts them. The shadow below makes EGLContext.getEGL return the recorder's EGL,
 * and each test sets it before creating the service. The engine is then driven through surface,
 * visibility and destroy callbacks while the test polls the counts, since drawing happens on the
 * engine's thread. The last test calls ConfigChooser.Rgb565Chooser directly.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;

@RunWith(EglTestRunner.class)
@Config(shadows = WallpaperEngineTest.ShadowEglContext.class,
        instrumentedPackages = {"javax.microedition.khronos.", "com.google.android.gles_jni."})
public class WallpaperEngineTest {

    /** Robolectric's EGL has no display: the engine's GL thread gets the recording device instead. */
    @Implements(EGLContext.class)
    public static class ShadowEglContext {
        /**
         * Static, so it is shared by every test in the class; each test must set it before the
         * engine starts its GL thread.
         */
        static EGL egl;

        @Implementation
        protected static EGL getEGL() {
            return egl;
        }
    }

    private static final int[] RGB888 = {8, 8, 8, 8, 16, 0};
    private static final int[] RGB565 = {5, 6, 5, 0, 16, 0};
    // Each array describes one config the recorder offers; the no-depth one differs from RGB565
    // only in its fifth entry, which the chooser test treats as depth.
    private static final int[] RGB565_NO_DEPTH = {5, 6, 5, 0, 0, 0};

    @Test
    public void engineDrawsOnItsOwnThreadPausesWhenHiddenAndEndsOnDestroy() throws Exception {
        GlRecorder device = new GlRecorder();
        ShadowEglContext.egl = device.egl(RGB888, RGB565);
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        GLWallpaperBase.GLWallpaperEngine engine = (GLWallpaperBase.GLWallpaperEngine) service.onCreateEngine();
        assertEquals("0", new FileHelper().read(service.getFilesDir().getAbsolutePath() + "lotus.txt"));

        SurfaceHolder holder = surfaceHolder();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        waitFor(device, 2 * 91);
        assertEquals(4, device.count("glGenTextures"));
        assertTrue(device.count("eglSwapBuffers") >= 2);
        assertSame(engine.glThread, device.lastThread);

        engine.onVisibilityChanged(false);
        // Gives the GL thread time to see the hidden state before counting; a surface change while
        // hidden must then draw nothing.
        Thread.sleep(100);
        int drawn = device.count("glDrawArrays");
        engine.onSurfaceChanged(holder, 0, 480, 800);
        Thread.sleep(200);
        assertEquals(drawn, device.count("glDrawArrays"));
        // A pause frees the context and makes no other, however often the thread wakes
        assertEquals(1, device.count("eglCreateContext"));
        assertEquals(1, device.count("eglDestroyContext"));

        engine.onVisibilityChanged(true);
        // Becoming visible again makes a second context, and the four textures are loaded anew
        // into it, giving 8 in all.
        waitFor(device, drawn + 91);
        assertEquals(2, device.count("eglCreateContext"));
        assertEquals(8, device.count("glGenTextures"));

        engine.onDestroy();
        // Checked right after onDestroy returns, so onDestroy must wait for the thread to end.
        assertFalse(engine.glThread.isAlive());
        assertTrue(device.count("eglTerminate") >= 1);
    }

    @Test
    public void aWindowThatTakesNoSurfaceLetsTheSurfaceGoAndDrawsOnceItIsBack() throws Exception {
        GlRecorder device = new GlRecorder();
        ShadowEglContext.egl = device.egl(RGB565);
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        GLWallpaperBase.GLWallpaperEngine engine = (GLWallpaperBase.GLWallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = surfaceHolder();
        // While windowGone is set nothing may be drawn, and releasing the surface must still
        // finish.
        device.windowGone = true;
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        Thread.sleep(100);

        // Runs on a helper thread so that if onSurfaceDestroyed blocks waiting on the GL thread,
        // the test fails after two seconds instead of hanging.
        Thread destroying = new Thread(() -> engine.onSurfaceDestroyed(holder));
        destroying.start();
        destroying.join(2000);
        assertFalse(destroying.isAlive());
        assertEquals(0, device.count("glDrawArrays"));

        device.windowGone = false;
        engine.onSurfaceCreated(holder);
        waitFor(device, 91);
        engine.onDestroy();
        assertFalse(engine.glThread.isAlive());
    }

    @Test
    public void configChooserPicksTheClosestConfigAndRefusesWhenNoneFits() {
        GlRecorder device = new GlRecorder();
        EGL10 egl = device.egl(RGB888, RGB565_NO_DEPTH, RGB565);
        EGLConfig[] offered = new EGLConfig[3];
        // Fills offered in the order the configs were given, so the chooser's pick can be checked
        // by identity.
        egl.eglChooseConfig(null, null, offered, 3, new int[1]);
        // With true the chooser takes the RGB565 config with depth, offered[2], over the 888 one;
        // with false it takes the depthless offered[1].
        assertSame(offered[2], new ConfigChooser.Rgb565Chooser(true).chooseConfig(egl, null));
        assertSame(offered[1], new ConfigChooser.Rgb565Chooser(false).chooseConfig(egl, null));

        try {
            new ConfigChooser.Rgb565Chooser(true).chooseConfig(device.egl(RGB565_NO_DEPTH), null);
            fail("a config without depth was chosen");
        } catch (IllegalArgumentException expected) {
            assertEquals("No config chosen", expected.getMessage());
        }
        try {
            new ConfigChooser.Rgb565Chooser(true).chooseConfig(device.egl(), null);
            fail("no config was offered");
        } catch (IllegalArgumentException expected) {
            assertEquals("No configs match configSpec", expected.getMessage());
        }
    }

    private static SurfaceHolder surfaceHolder() {
        // Every method of the proxy returns null; a method returning a primitive would throw
        // NullPointerException when that null is unboxed.
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> null);
    }

    private static void waitFor(GlRecorder device, int draws) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds, then asserts, so a stalled GL thread fails the
        // test rather than hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (device.count("glDrawArrays") < draws && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(device.count("glDrawArrays") >= draws);
    }
}
