/*
 * Shows one handbook entry whose title, image URL, short text and three content strings arrive as
 * String extras on the launching Intent. onCreate sizes four label/value rows and a large image by
 * MyApplication.scale and writes the extras into the value views. Only after that does it ask
 * AsyncImageLoader for the image, so the target view already has its final size. The back button
 * sends a synthetic back key through onKeyDown, and the home button returns to MainActivity.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.AsyncImageLoader;
import com.fenleVia.asynctask.AsyncImageLoader_ImageCallBackImpl;

public class Handbook_ContentActivity extends Activity {

	private Button homeBtn,backBtn;
	
	/**
	 * Created at the start of onCreate, before loadImage uses it at the end of onCreate.
	 */
	AsyncImageLoader loader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handbook_content);
		
		loader = new AsyncImageLoader(this);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String titlePic = intent.getStringExtra("titlePic");
		
		String smallText = intent.getStringExtra("smallText");
		String content1 = intent.getStringExtra("content1");
		String content2 = intent.getStringExtra("content2");
		String content3 = intent.getStringExtra("content3");
		
		//按钮
		homeBtn = (Button)findViewById(R.id.handbook_content_homeBtn);
		backBtn = (Button)findViewById(R.id.handbook_content_backBtn);
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());
		
		//标题
		TextView titleTV = (TextView)findViewById(R.id.handbook_content_titleTV);
		titleTV.setText(title);
		
		//1
		RelativeLayout layout1 = (RelativeLayout)findViewById(R.id.handbook_content_layout1);
		// Each of the four rows is 440x53 times scale with a 20 top margin; at scale 0.5 that is
		// 220x26, because 26.5 is truncated.
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
		lp1.width = (int) (440*MyApplication.scale);
		lp1.height = (int) (53*MyApplication.scale);
		lp1.topMargin = (int) (20*MyApplication.scale);
		TextView tv1 = (TextView)findViewById(R.id.handbook_content_tv1);
		RelativeLayout.LayoutParams lp_tv1 = (RelativeLayout.LayoutParams) tv1.getLayoutParams();
		lp_tv1.leftMargin = (int) (20*MyApplication.scale);
		TextView tv2 = (TextView)findViewById(R.id.handbook_content_tv2);
		RelativeLayout.LayoutParams lp_tv2 = (RelativeLayout.LayoutParams) tv2.getLayoutParams();
		// The value column starts at a left margin of 250 times scale and the label column at 20.
		// Only tv2, tv4, tv6 and tv8 receive Intent text here.
		lp_tv2.leftMargin = (int) (250*MyApplication.scale);
		tv2.setText(smallText);
		
		//2
		RelativeLayout layout2 = (RelativeLayout)findViewById(R.id.handbook_content_layout2);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
		lp2.width = (int) (440*MyApplication.scale);
		lp2.height = (int) (53*MyApplication.scale);
		lp2.topMargin = (int) (20*MyApplication.scale);
		TextView tv3 = (TextView)findViewById(R.id.handbook_content_tv3);
		RelativeLayout.LayoutParams lp_tv3 = (RelativeLayout.LayoutParams) tv3.getLayoutParams();
		lp_tv3.leftMargin = (int) (20*MyApplication.scale);
		TextView tv4 = (TextView)findViewById(R.id.handbook_content_tv4);
		RelativeLayout.LayoutParams lp_tv4 = (RelativeLayout.LayoutParams) tv4.getLayoutParams();
		lp_tv4.leftMargin = (int) (250*MyApplication.scale);
		tv4.setText(content1);
		
		//3
		RelativeLayout layout3 = (RelativeLayout)findViewById(R.id.handbook_content_layout3);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
		lp3.width = (int) (440*MyApplication.scale);
		lp3.height = (int) (53*MyApplication.scale);
		lp3.topMargin = (int) (20*MyApplication.scale);
		TextView tv5 = (TextView)findViewById(R.id.handbook_content_tv5);
		RelativeLayout.LayoutParams lp_tv5 = (RelativeLayout.LayoutParams) tv5.getLayoutParams();
		lp_tv5.leftMargin = (int) (20*MyApplication.scale);
		TextView tv6 = (TextView)findViewById(R.id.handbook_content_tv6);
		RelativeLayout.LayoutParams lp_tv6 = (RelativeLayout.LayoutParams) tv6.getLayoutParams();
		lp_tv6.leftMargin = (int) (250*MyApplication.scale);
		tv6.setText(content2);
		
		//4
		RelativeLayout layout4 = (RelativeLayout)findViewById(R.id.handbook_content_layout4);
		RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) layout4.getLayoutParams();
		lp4.width = (int) (440*MyApplication.scale);
		lp4.height = (int) (53*MyApplication.scale);
		lp4.topMargin = (int) (20*MyApplication.scale);
		TextView tv7 = (TextView)findViewById(R.id.handbook_content_tv7);
		RelativeLayout.LayoutParams lp_tv7 = (RelativeLayout.LayoutParams) tv7.getLayoutParams();
		lp_tv7.leftMargin = (int) (20*MyApplication.scale);
		TextView tv8 = (TextView)findViewById(R.id.handbook_content_tv8);
		RelativeLayout.LayoutParams lp_tv8 = (RelativeLayout.LayoutParams) tv8.getLayoutParams();
		lp_tv8.leftMargin = (int) (250*MyApplication.scale);
		tv8.setText(content3);
		
		//图标
		ImageView iv = (ImageView)findViewById(R.id.handbook_content_IV);
		RelativeLayout.LayoutParams lp_iv = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp_iv.width = (int) (440 * MyApplication.scale);
		lp_iv.height = (int) (330*MyApplication.scale);
		lp_iv.topMargin = (int) (20*MyApplication.scale);
		// Called last so the ImageView already has its 440x330-times-scale params before any image
		// is applied.
		loadImage(titlePic, iv);
	}

	public void loadImage(String imageUrl, ImageView imageView) {
		// The callback is given the same 440x330-times-scale target as the immediate path, keeping
		// both results the same size.
		AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(
				imageView, this, (int) (440 * MyApplication.scale),
				(int) (330 * MyApplication.scale), true);
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		// A non-null result is used at once; it must be a BitmapDrawable for the cast to succeed.
		// On null the image is left to the callback.
		if (drawable != null) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			// 重新取得的时候需要重新调整大小
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (440 * MyApplication.scale),
					(int) (330 * MyApplication.scale), true);
			imageView.setImageDrawable(new BitmapDrawable(scaledBitmap));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{
		// Only the first back press finishes; repeats fall through to the default handling.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}
	
	/**
	 * Shows s in a short Toast tied to this activity.
	 */
	public void pop(String s)
	{
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
	class MyOnclickListener_backBtn implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			//模拟键盘，键入退出键
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			// The new event's repeat count is 0, so onKeyDown treats it as a first back press and
			// finishes the activity.
			onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}
		
	}
	
	class MyOnclickListener_homeBtn implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Handbook_ContentActivity.this,MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
			// above it, including this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Must follow startActivity to replace the default transition with the slide
			// animations.
			overridePendingTransition(R.anim.slide_left2right_in,
					R.anim.slide_right_out);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired with the lifecycle: onResume here and onPause
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
