/*
 * Holds fixed values shared across the app, such as the server base address and the folder,
 * relative to the external storage root, where AsyncImageLoader keeps downloaded images.
 */
package com.fenleVia.app;

public class Constant {
	public static final int viewPagerWidth=480;
	public static final int viewPagerHeight=233;
	public static final boolean isPrint=true;
	public static final int TIME_OUT=30000;
	public static final String commentKey="wl_lscs";
	public static final String url="http://www.appvendor.example/api/";
	public static final String path="/weile/LSCS/";
	public static final String fullAD_url="http://www.appvendor.example/ad/fullad.jpg";
	public static final String share="最值得期待卡牌游戏《炉石传说》攻略APP火爆上线~~http://www.appvendor.example/download/LSCS_app.apk  ";

}
