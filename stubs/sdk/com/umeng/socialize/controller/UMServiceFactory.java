// 友盟社会化分享 SDK 的简单替身（plain stand-in for the Umeng share SDK, which can't be had here）：
// 分享交给系统自带的分享选择框（ACTION_SEND）。
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Shares through Android's text chooser instead of the real SDK's own share panel.
 */
public class UMServiceFactory {
	//同一个描述符得到同一个实例
	private static HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}

	//分享文字（图片不用）
	public static void shareTo(Context context, String text, Object image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
