/*
 * Keeps one GL thread's EGL state and fixes the order of its calls. start initializes the default
 * display, picks a config and makes a context. createSurface then binds a window surface to that
 * context each time a window appears, swap presents frames, destroySurface unbinds and frees the
 * surface, and finish frees the context and terminates the display. The display, config and
 * context outlive any number of surfaces, so a window that goes away and comes back reuses the
 * same context. Because eglMakeCurrent binds to the calling thread, createSurface and swap belong
 * on the thread that renders.
 */
package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * EGL display, context and window surface of one GLThread, made through the thread's chooser and
 * factories.
 */
class EglSurfaceHelper {

	/**
	 * Picked in start and reused for every window surface. It stays package-visible for code that
	 * needs the chosen sizes.
	 */
	EGLConfig eglConfig;

	private final GLSurfaceView.EGLConfigChooser configChooser;
	private final GLSurfaceView.EGLContextFactory contextFactory;
	private final GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory;
	private final GLSurfaceView.GLWrapper glWrapper;
	private EGL10 egl;
	private EGLDisplay eglDisplay;
	private EGLSurface eglSurface;
	private EGLContext eglContext;

	/**
	 * Only stores the strategies; no EGL work happens until start.
	 */
	EglSurfaceHelper(GLSurfaceView.EGLConfigChooser configChooser,
	                 GLSurfaceView.EGLContextFactory contextFactory,
	                 GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory,
	                 GLSurfaceView.GLWrapper glWrapper) {
		this.configChooser = configChooser;
		this.contextFactory = contextFactory;
		this.windowSurfaceFactory = windowSurfaceFactory;
		this.glWrapper = glWrapper;
	}

	/**
	 * Makes a new context for the chosen config.
	 */
	public void start() {
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// The array receives EGL's major and minor version, which nothing here reads.
		egl.eglInitialize(eglDisplay, new int[2]);
		eglConfig = configChooser.chooseConfig(egl, eglDisplay);
		eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
		// No surface exists yet; createSurface makes the first one.
		eglSurface = null;
	}

	/**
	 * Drops a previous surface, makes a new one current and returns the context's GL, wrapped when
	 * a wrapper was given, or null when the window took no surface.
	 */
	public GL createSurface(SurfaceHolder holder) {
		// Frees any earlier surface first, so calling this again for a resized or recreated window
		// does not leave the old surface behind.
		destroySurface();
		eglSurface = windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
		if (eglSurface == null) {
			return null;
		}
		// The same surface serves as both draw and read target; from here on, GL calls on this
		// thread go to the window.
		egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
		GL gl = eglContext.getGL();
		// A wrapper given to the constructor sees every GL call the renderer makes; with none, the
		// context's own GL is returned.
		return glWrapper != null ? glWrapper.wrap(gl) : gl;
	}

	public boolean swap() {
		// Returns EGL's result, false when the frame could not be presented.
		return egl.eglSwapBuffers(eglDisplay, eglSurface);
	}

	public void destroySurface() {
		// Null means no surface was made or it was already freed. The EGL_NO_SURFACE check also
		// keeps a factory's empty result from being destroyed.
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
			// Unbinds the surface from this thread before it is destroyed, so the surface being
			// freed is never current.
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
			eglSurface = null;
		}
	}

	public void finish() {
		// Each resource is nulled once freed, so a second finish frees nothing twice. finish does
		// not touch the surface, so callers free it with destroySurface first.
		if (eglContext != null) {
			contextFactory.destroyContext(egl, eglDisplay, eglContext);
			eglContext = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}
}
