/*
 * A wallpaper service whose engine reads a settings file, takes its first space-separated token as
 * an integer and builds a SceneRenderer with it, rendering continuously.
 */
package com.jaldedor.lotus;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import java.io.File;

public class MyWallpaperService extends GLWallpaperBase {

	private FileHelper store;
	private String config;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LotusEngine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class LotusEngine extends GLWallpaperBase.GLWallpaperEngine {

		private SceneRenderer renderer;

		public LotusEngine() {
			super();

			String dirPath = getFilesDir().getAbsolutePath();

			store = new FileHelper();

			String fileStr = dirPath + "lotus.txt";
			File file = new File(fileStr);
			// On first run the file is seeded with "0", so the renderer starts with 0.
			if (file.exists() == false) {
				store.write("0", fileStr);
			}

			config = store.read(dirPath + "lotus.txt");
			config = config.trim();
			String[] tokens = config.split(" ");

			// Integer.valueOf throws NumberFormatException when the first token is not an integer.
			renderer = new SceneRenderer(getBaseContext(),
					Integer.valueOf(tokens[0]), 0.0f);

			try {
				// Any Error thrown while setting up the renderer is swallowed, leaving the engine
				// without rendering.
				setRenderer(renderer);
				setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			} catch (Error e) {
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			try {
				if (renderer != null) {
					renderer.reset();
				}
			} catch (Exception e) {
				setRenderer(renderer);
				setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
			renderer = null;
		}
	}

}
