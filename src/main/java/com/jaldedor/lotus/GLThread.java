/*
 * Runs rendering on its own thread for a GLSurfaceView.Renderer. Other threads call
 * onSurfaceCreated, onWindowResize, onPause, onResume, onSurfaceDestroyed and requestExitAndWait,
 * which set flags under the manager lock and notifyAll. The loop waits on manager until it has a
 * surface, a context, a positive size and something to draw. It then decides under the lock
 * whether a new context or surface is needed. Outside the lock it calls onSurfaceCreated,
 * onSurfaceChanged and onDrawFrame and swaps. onSurfaceDestroyed blocks until the loop has
 * released the EGL surface and context.
 */
package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread {

	public SurfaceHolder surfaceHolder;

	private final ThreadManager manager = new ThreadManager();
	private boolean paused;
	private boolean hasSurface;
	private boolean surfaceReleased;
	private boolean hasEglContext;
	private boolean needsSize = true;
	private boolean eventsPending;
	private ArrayList<Runnable> eventQueue = new ArrayList<>();
	public boolean exitRequested = false;
	private int width = 0;
	private int height = 0;
	private boolean needsRender = true;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private GLSurfaceView.Renderer renderer;
	private GLSurfaceView.EGLConfigChooser configChooser;
	private GLSurfaceView.EGLContextFactory eglContextFactory;
	private GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory;
	private GLSurfaceView.GLWrapper glWrapper;
	private EglSurfaceHelper eglHelper;
	private GLThread eglOwner;

	GLThread(GLSurfaceView.Renderer renderer,
	         GLSurfaceView.EGLConfigChooser configChooser,
	         GLSurfaceView.EGLContextFactory eglContextFactory,
	         GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory,
	         GLSurfaceView.GLWrapper glWrapper) {

		this.renderer = renderer;
		this.configChooser = configChooser;
		this.eglContextFactory = eglContextFactory;
		this.eglWindowSurfaceFactory = eglWindowSurfaceFactory;
		this.glWrapper = glWrapper;
	}

	/**
	 * Guarded by this thread's own monitor rather than manager; events come out in insertion
	 * order.
	 */
	private Runnable pollEvent() {
		synchronized (this) {
			if (eventQueue.size() > 0) {
				return eventQueue.remove(0);
			} else {
				return null;
			}
		}
	}

	private void runRenderLoop() throws InterruptedException {

		eglHelper = new EglSurfaceHelper(configChooser, eglContextFactory, eglWindowSurfaceFactory, glWrapper);

		GL10 gl = null;
		boolean doRenderNotification = true;
		boolean sizeChanged = true;

		try {
			renderLoop:
			while (!isExitRequested()) {
				boolean createEglContext;
				boolean createEglSurface;
				int w;
				int h;
				boolean runEvents;
				// Every decision is made under the manager lock; the GL work after this block runs
				// without it.
				synchronized (manager) {
					createEglContext = false;
					while (true) {
						// While paused, the context is dropped on every pass; releaseEglContext
						// ignores repeat calls.
						if (paused) {
							releaseEglContext();
						}
						if (!hasSurface) {
							// surfaceReleased makes the release happen once per lost surface and
							// wakes a caller blocked in onSurfaceDestroyed.
							if (!surfaceReleased) {
								releaseEglContext();
								surfaceReleased = true;
								manager.notifyAll();
							}
						} else if (!paused && !hasEglContext && manager.tryAcquireEglContext(this)) {
							// A new context forces onSurfaceCreated and a new surface further
							// down.
							hasEglContext = true;
							eglHelper.start();
							needsRender = true;
							createEglContext = true;
						}
						if (exitRequested) {
							return;
						}
						if (eventsPending) {
							eventsPending = false;
							createEglSurface = false;
							w = 0;
							h = 0;
							runEvents = true;
							break;
						}
						// Wait until there is something to draw
						if (paused || !hasSurface || !hasEglContext || width <= 0 || height <= 0
								|| (!needsRender && renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
							// wait frees the manager lock; any setter's notifyAll wakes it, and
							// the loop rechecks every flag. In RENDERMODE_WHEN_DIRTY with
							// needsRender false it sleeps until onResume sets needsRender.
							manager.wait();
							continue;
						}
						// A resize sets needsSize, so the next frame gets a new surface and
						// onSurfaceChanged.
						createEglSurface = needsSize;
						w = width;
						h = height;
						needsSize = false;
						needsRender = false;
						// The surface came back after a release, so a new EGL surface is needed
						// and waiters are told.
						if (hasSurface && surfaceReleased) {
							surfaceReleased = false;
							manager.notifyAll();
							createEglSurface = true;
						}
						runEvents = false;
						break;
					}
				}
				if (runEvents) {
					do {
						Runnable event = pollEvent();
						if (event == null) {
							continue renderLoop;
						}
						event.run();
					} while (!isExitRequested());
					return;
				}
				if (createEglContext) {
					doRenderNotification = true;
					createEglSurface = true;
				}
				// gl is null on the first pass or after a failed creation, which also forces
				// creation.
				if (createEglSurface || gl == null) {
					gl = (GL10) eglHelper.createSurface(surfaceHolder);
					sizeChanged = true;
				}
				// A window that took no surface is tried again on the next pass, which first sees a
				// destroyed surface, a pause or an exit.
				if (gl == null) {
					continue;
				}
				if (doRenderNotification) {
					renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
					doRenderNotification = false;
				}
				if (sizeChanged) {
					renderer.onSurfaceChanged(gl, w, h);
					sizeChanged = false;
				}
				if (w > 0 && h > 0) {
					renderer.onDrawFrame(gl);
					eglHelper.swap();
					// Pausing 10 ms after each swap bounds the continuous frame rate.
					Thread.sleep(10);
				}
			}
		} finally {
			// Runs on every exit, thrown or normal, so the context and owner are released under
			// the lock.
			synchronized (manager) {
				releaseEglContext();
				eglHelper.finish();
			}
		}
	}

	private boolean isExitRequested() {
		synchronized (manager) {
			return exitRequested;
		}
	}

	/**
	 * Destroys the surface and the context. Does nothing when no context is held, so repeated
	 * calls are harmless.
	 */
	private void releaseEglContext() {
		if (hasEglContext) {
			hasEglContext = false;
			eglHelper.destroySurface();
			eglHelper.finish();
			manager.releaseThread(this);
		}
	}

	public void onPause() {
		synchronized (manager) {
			paused = true;
			manager.notifyAll();
		}
	}

	public void setRenderMode(int renderMode) {
		// Only RENDERMODE_WHEN_DIRTY through RENDERMODE_CONTINUOUSLY are accepted.
		if (!((GLSurfaceView.RENDERMODE_WHEN_DIRTY <= renderMode) && (renderMode <= GLSurfaceView.RENDERMODE_CONTINUOUSLY))) {
			throw new IllegalArgumentException("renderMode");
		}
		synchronized (manager) {
			this.renderMode = renderMode;
			// Only continuous mode can make a waiting loop ready without other flags changing.
			if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
				manager.notifyAll();
			}
		}
	}

	public void onWindowResize(int w, int h) {
		synchronized (manager) {
			this.width = w;
			this.height = h;
			needsSize = true;
			manager.notifyAll();
		}
	}

	public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
		// Set before the lock; the render thread reads it when it creates the surface.
		this.surfaceHolder = surfaceHolder;
		synchronized (manager) {
			hasSurface = true;
			manager.notifyAll();
		}
	}

	public void onResume() {
		synchronized (manager) {
			paused = false;
			needsRender = true;
			manager.notifyAll();
		}
	}

	public void requestExitAndWait() {
		synchronized (manager) {
			exitRequested = true;
			manager.notifyAll();
		}
		try {
			join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	public void onSurfaceDestroyed() {
		synchronized (manager) {
			hasSurface = false;
			manager.notifyAll();
			// Returns once the loop has released the surface, the thread has died or exit was
			// requested. An interrupt is re-flagged and the wait goes on.
			while (!surfaceReleased && isAlive() && !exitRequested) {
				try {
					manager.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	public void run() {
		setName("GLThread " + getId());

		try {
			runRenderLoop();
		} catch (InterruptedException ex) {
		} finally {
			// Marking exit here also ends the wait in onSurfaceDestroyed once the thread is gone.
			manager.threadExited(this);
		}
	}

	/**
	 * Non-static inner class: its monitor is the lock for all of GLThread's flags, and eglOwner is
	 * the enclosing thread's field.
	 */
	private class ThreadManager {

		public synchronized void releaseThread(GLThread thread) {
			if (eglOwner == thread) {
				eglOwner = null;
			}
			notifyAll();
		}

		public synchronized void threadExited(GLThread thread) {
			thread.exitRequested = true;
			if (eglOwner == thread) {
				eglOwner = null;
			}
			notifyAll();
		}

		public synchronized boolean tryAcquireEglContext(GLThread thread) {
			// Granted when no thread holds the context or the caller already does.
			if (eglOwner == thread || eglOwner == null) {
				eglOwner = thread;
				notifyAll();
				return true;
			}
			return false;
		}
	}
}
