/*
 * Shows the splash layout, then after 2000 ms on the main thread opens MainActivity with
 * "isFromLoading" set to "1" and finishes itself, so back does not return to the splash.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动页：显示一会儿后进入主界面
 */
public class LoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		//2秒后进入主界面，并告诉主界面是从启动页来的
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
				intent.putExtra("isFromLoading", "1");
				startActivity(intent);
				finish();
			}
		}, 2000);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
