/*
 * Picks the EGL frame-buffer config for a GLSurfaceView. chooseConfig asks EGL twice: once for how
 * many configs match configSpec, then for the configs themselves. It hands them to the subclass's
 * selectConfig and throws IllegalArgumentException when nothing matches or nothing is picked.
 * ComponentSizeChooser builds the spec from six sizes and treats depth and stencil as hard
 * minimums. Among the configs that pass, it keeps the one whose color sizes are closest to the
 * request. Rgb565Chooser asks EGL for 4-bit color minimums but scores the results against 5/6/5.
 */
package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

	abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
			EGLConfig[] configs);

	protected int[] configSpec;

	public ConfigChooser(int[] configSpec) {
		this.configSpec = configSpec;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// One-element array because EGL reports the match count through an out-parameter.
		int[] num_config = new int[1];
		// A null array with size 0 only counts the matches; nothing is returned yet.
		egl.eglChooseConfig(display, configSpec, null, 0, num_config);

		int numConfigs = num_config[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException(
					"No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		// The second call fills the array sized from the first count.
		egl.eglChooseConfig(display, configSpec, configs, numConfigs,
				num_config);

		EGLConfig config = selectConfig(egl, display, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}

		return config;
	}

	public static class ComponentSizeChooser extends ConfigChooser {

		protected int redSize;
		protected int greenSize;
		protected int blueSize;
		protected int alphaSize;
		protected int depthSize;
		protected int stencilSize;
		/**
		 * Reused out-buffer for every eglGetConfigAttrib call made by this chooser.
		 */
		private int[] tempValue = new int[1];

		public ComponentSizeChooser(int redSize, int greenSize, int blueSize,
		                            int alphaSize, int depthSize, int stencilSize) {
			// Attribute/value pairs ending in EGL_NONE, which EGL matches as minimum sizes.
			super(new int[] { EGL10.EGL_RED_SIZE, redSize,
					EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE,
					blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
					EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE,
					stencilSize, EGL10.EGL_NONE });

			this.redSize = redSize;
			this.greenSize = greenSize;
			this.blueSize = blueSize;
			this.alphaSize = alphaSize;
			this.depthSize = depthSize;
			this.stencilSize = stencilSize;
		}

		@Override
		public EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
		                              EGLConfig[] configs) {

			// Any config scoring below 1000 replaces the start value; on a tie the earlier config
			// stays.
			int closestDiff = 1000;

			EGLConfig result = null;
			for (EGLConfig config : configs) {
				int d = getConfigAttr(egl, display, config,
						EGL10.EGL_DEPTH_SIZE, 0);
				int s = getConfigAttr(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);
				// Depth and stencil must meet the request, while color sizes are only scored.
				if ((d >= depthSize) && (s >= stencilSize)) {
					int r = getConfigAttr(egl, display, config,
							EGL10.EGL_RED_SIZE, 0);
					int g = getConfigAttr(egl, display, config,
							EGL10.EGL_GREEN_SIZE, 0);
					int b = getConfigAttr(egl, display, config,
							EGL10.EGL_BLUE_SIZE, 0);
					int a = getConfigAttr(egl, display, config,
							EGL10.EGL_ALPHA_SIZE, 0);
					// Example: asking for 5,6,5,0 scores an 8,8,8,8 config as 3+2+3+8=16 and an
					// exact 5,6,5,0 config as 0.
					int diff = Math.abs(r - redSize) + Math.abs(g - greenSize)
					           + Math.abs(b - blueSize) + Math.abs(a - alphaSize);
					if (diff < closestDiff) {
						closestDiff = diff;
						result = config;
					}
				}
			}
			return result;
		}

		private int getConfigAttr(EGL10 egl, EGLDisplay display,
		                          EGLConfig config, int attr, int defaultValue) {

			// A failed query yields defaultValue, so an unreadable attribute counts as size 0.
			if (egl.eglGetConfigAttrib(display, config, attr, tempValue)) {
				return tempValue[0];
			}
			return defaultValue;
		}
	}

	public static class Rgb565Chooser extends ComponentSizeChooser {

		public Rgb565Chooser(boolean withDepthBuffer) {
			// The spec asks for at least 4 bits per color; the fields below then make scoring
			// favour 5/6/5. Depth is 16 or none, and stencil is none.
			super(4, 4, 4, 0, withDepthBuffer ? 16 : 0, 0);

			redSize = 5;
			greenSize = 6;
			blueSize = 5;
		}
	}

}
