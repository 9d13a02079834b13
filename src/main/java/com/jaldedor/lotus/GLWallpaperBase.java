/*
 * Hosts a wallpaper whose drawing runs on a separate GLThread. Each engine builds that thread in
 * setRenderer and forwards the wallpaper's visibility, size and surface callbacks to it: rendering
 * pauses when hidden and resumes when shown. setRenderer must come before any callback, because
 * each callback uses glThread without a null check.
 */
package com.jaldedor.lotus;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engine draws a GlWallpaperSupport.GlRenderer on its own GLThread.
 */
public abstract class GLWallpaperBase extends WallpaperService {

	public class GLWallpaperEngine extends Engine {

		protected GLThread glThread;

		public GLWallpaperEngine() {
			super();
		}

		/**
		 * Starts the GL thread with an RGB 565 config that has a depth buffer.
		 */
		public void setRenderer(GlWallpaperSupport.GlRenderer renderer) {
			// The null GL wrapper means the renderer gets the context's GL unwrapped.
			glThread = new GLThread(renderer, new ConfigChooser.Rgb565Chooser(true),
					new EglContextFactory(), new EglWindowSurfaceFactory(), null);
			glThread.start();
		}

		public void setRenderMode(int renderMode) {
			glThread.setRenderMode(renderMode);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				// The GL thread hears of the change before the base Engine does.
				glThread.onResume();
			} else {
				glThread.onPause();
			}
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			glThread.onWindowResize(width, height);
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// The holder goes to the GL thread, which makes its window surface from it.
			glThread.onSurfaceCreated(holder);
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			glThread.onSurfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The engine's own teardown runs first; then this waits for the GL thread to stop.
			glThread.requestExitAndWait();
		}
	}
}
