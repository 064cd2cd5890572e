/*
 * Frame wrapping the home page; each new instance resets the shared static menu-open flag to
 * false.
 */
package com.fenleVia.myView;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 包着首页的视图，由SlidingMenu右移以露出左边的菜单
 */
public class SlidingView extends FrameLayout {
	public static boolean isLeftVisible=false;//左边菜单是否打开

	public SlidingView(Context context) {
		super(context);
		//新的首页，菜单是关着的
		isLeftVisible=false;
	}
}
