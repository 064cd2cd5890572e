/*
 * Records the screen width once at startup and its ratio to a 480-pixel design width, e.g. 720 px
 * gives scale 1.5, for other classes sizing views.
 */
package com.fenleVia.app;

import android.app.Application;

public class MyApplication extends Application {
	public static int screenWidth;//屏幕宽度（像素）
	public static float scale;//相对480设计宽度的缩放比例

	@Override
	public void onCreate() {
		super.onCreate();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scale = screenWidth / 480f;
	}
}
