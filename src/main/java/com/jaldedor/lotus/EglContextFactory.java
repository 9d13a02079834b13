/*
 * Supplies the GLSurfaceView hook that makes and frees rendering contexts. EglSurfaceHelper calls
 * createContext once in start and destroyContext in finish, both on the same display.
 */
package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates a context for the chosen config with no attributes, and destroys it.
 */
class EglContextFactory implements GLSurfaceView.EGLContextFactory {

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		// EGL_NO_CONTEXT means the new context shares objects with no other context, and the null
		// attribute list takes EGL's defaults.
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		// The display must be the one the context was created on, which EglSurfaceHelper keeps for
		// both calls.
		egl.eglDestroyContext(display, context);
	}
}
