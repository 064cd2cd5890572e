/*
 * Displays a full-size picture decoded from external storage; the file is named by the "imageName"
 * extra under Constant.path. The activity has no controls of its own.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.Constant;

/**
 * 大图：显示已缓存在SD卡上的图片，返回键退出
 */
public class PictureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture2);
		String imageName = getIntent().getStringExtra("imageName");
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		// The path is the external storage root, Constant.path and the name joined with no
		// separator added, so Constant.path must carry the slashes. decodeFile gives null for a
		// missing file, which leaves the view empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + Constant.path + imageName));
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
