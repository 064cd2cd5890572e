/*
 * Shows the static about screen, whose back button simply finishes the activity, and reports each
 * resume and pause to the Umeng analytics agent.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		Button backBtn = (Button) findViewById(R.id.about_backBtn);
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());
	}

	//back按钮的监听
	class MyOnclickListener_backBtn implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so the agent sees both ends of each
		// visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
