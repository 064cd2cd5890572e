// 友盟统计 SDK 的简单替身（plain stand-in for the Umeng analytics SDK, which can't be had here）：只记录调用。
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.d("MobclickAgent", "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "onPause " + context);
	}
}
