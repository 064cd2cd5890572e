/*
 * Turns a length in design pixels of a 480-wide layout into sp: multiply by MyApplication.scale,
 * then divide by scaledDensity.
 */
package com.fenleVia.tool;

import android.content.res.Resources;

import com.fenleVia.app.MyApplication;

public class DisplayUtil {
	/**
	 * 设计稿像素（480宽）换算成 setTextSize 用的 sp
	 */
	public static float px2sp(int px) {
		return px * MyApplication.scale / Resources.getSystem().getDisplayMetrics().scaledDensity;
	}
}
