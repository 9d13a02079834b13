package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class EglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

	/**
	 * Returns null when creation throws, as it does for a window that is no longer valid.
	 */
	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
	                                      EGLConfig config, Object nativeWindow) {

		EGLSurface result = null;

		// Retry while creation returns no surface
		while (result == null) {
			// Each failure sleeps 10 ms. A null result is retried here, and a throw returns null,
			// so that the GL thread's loop retries and still sees the surface go.
			try {
				result = egl.eglCreateWindowSurface(display, config,
						nativeWindow, null);
			} catch (Throwable e) {
				return null;
			} finally {
				if (result == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		}

		return result;
	}

	@Override
	public void destroySurface(EGL10 egl, EGLDisplay display,
	                           EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
