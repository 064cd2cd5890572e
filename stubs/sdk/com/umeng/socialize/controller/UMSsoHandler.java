// 友盟社会化分享 SDK 的简单替身（plain stand-in for the Umeng share SDK, which can't be had here）：只记录调用。
package com.umeng.socialize.controller;

import android.content.Intent;
import android.util.Log;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d("UMSsoHandler", "authorizeCallBack " + requestCode + " " + resultCode);
	}
}
