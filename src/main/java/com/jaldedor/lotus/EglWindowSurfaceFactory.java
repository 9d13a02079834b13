package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class EglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

	/**
	 * Never returns null.
	 */
	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
	                                      EGLConfig config, Object nativeWindow) {

		EGLSurface result = null;

		// Retry until the window surface can be created
		while (result == null) {
			// Exceptions are swallowed and each failure sleeps 10 ms before retrying, so this call
			// blocks the GL thread until a surface exists.
			try {
				result = egl.eglCreateWindowSurface(display, config,
						nativeWindow, null);
			} catch (Throwable e) {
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
