package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;

/**
 * Types shared by the GLSurfaceView scene and the wallpaper engine.
 */
public class GlWallpaperSupport {

    /**
     * A renderer that both a GLSurfaceView and GLWallpaperBase's engine can drive.
     */
    public interface GlRenderer extends GLSurfaceView.Renderer {
    }
}
