// 友盟社会化分享 SDK 的简单替身（plain stand-in for the Umeng share SDK, which can't be had here）：只保存设置的授权组件。
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.UMSsoHandler;

public class SocializeConfig {
	private UMSsoHandler sinaSsoHandler;

	public void setSinaSsoHandler(UMSsoHandler handler) {
		sinaSsoHandler = handler;
	}

	public UMSsoHandler getSinaSsoHandler() {
		return sinaSsoHandler;
	}
}
