// 友盟社会化分享 SDK 的简单替身（plain stand-in for the Umeng share SDK, which can't be had here）：只记录调用。
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	//意见反馈（评论）界面
	public void openComment(Context context, boolean forceLogin) {
		Log.d("UMSocialService", "openComment " + context + " " + forceLogin);
	}
}
