// 友盟自动更新 SDK 的简单替身（plain stand-in for the Umeng update SDK, which can't be had here）：只记录调用。
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update " + context);
	}
}
