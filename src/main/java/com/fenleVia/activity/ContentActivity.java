/*
 * Shows one article from the intent extras "title" and "content". The content has its backslashes
 * and a fixed set of HTML entities replaced, then is split at each img tag, so text blocks and
 * images are appended to a vertical layout in their original order. Text size comes from the label
 * saved by MyDialog1, mapped to one of four sizes. Images load through AsyncImageLoader with a
 * second callback class, sized from a 440×330 design box.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.AsyncImageLoader;
import com.fenleVia.asynctask.AsyncImageLoader_ImageCallBackImpl2;
import com.fenleVia.myView.MyDialog1;
import com.fenleVia.tool.DisplayUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章页：按顺序显示 "content" 里的文字和图片
 */
public class ContentActivity extends Activity {
	private Button homeBtn;
	private Button backBtn;
	private TextView titleTV;
	private LinearLayout layout;
	private LayoutInflater inflater;
	/**
	 * Size in sp, computed once in onCreate and applied to every text block.
	 */
	private float textSize;
	AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapinfo);
		loader = new AsyncImageLoader(this);
		inflater = getLayoutInflater();

		Intent intent = getIntent();
		homeBtn = (Button) findViewById(R.id.mapinfo_homeBtn);
		backBtn = (Button) findViewById(R.id.mapinfo_backBtn);
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());
		titleTV = (TextView) findViewById(R.id.mapinfo_titleTV);
		titleTV.setText(intent.getStringExtra("title"));

		//文字大小：设置里选的字号（设计稿像素）
		String text = getSharedPreferences("wl", Context.MODE_PRIVATE).getString("text", "小号字");
		// The saved label is looked up in MyDialog1.texts; an unknown value falls back to index 0,
		// the smallest size.
		int index = Arrays.asList(MyDialog1.texts).indexOf(text);
		if (index == -1) {
			index = 0;
		}
		// The four design-pixel sizes line up with the four labels, e.g. "大号字" is index 2, so 30
		// px goes to px2sp.
		textSize = DisplayUtil.px2sp(new int[]{22, 26, 30, 34}[index]);

		//和VideoActivity一样去掉转义符和实体
		String content = intent.getStringExtra("content");
		// The "content" extra must be present, or replace throws on null. Order matters: "&amp;"
		// is replaced before "&lt;", so "&amp;lt;" becomes "&lt;" and then "<". Every backslash is
		// dropped, including those in front of quotes.
		content = content.replace("&nbsp;", "").replace("\\", "").replace("&quot;", "\"").replace("&ldquo;", "\"")
				.replace("&rdquo;", "\"").replace("&hellip;", "...").replace("&times;", "x")
				.replace("&divide;", "\u00f7").replace("&rarr;", "\u2192").replace("&amp;", "&")
				.replace("&mdash;", "\u2014").replace("&alpha;", "\u03b1").replace("&middot;", "\u00b7")
				.replace("&bull;", "\u2022").replace("&gt;", ">").replace("&lt;", "<");

		//图片之间是文字，按顺序加到布局里
		layout = (LinearLayout) findViewById(R.id.mapinfo_layout);
		// Group 1 captures the src value of each img tag; the lazy [^>]*? lets src follow other
		// attributes, e.g. <img alt="a" src="a/b/x.jpg"> yields a/b/x.jpg.
		Matcher m = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"[^>]*>").matcher(content);
		int start = 0;
		// Each match adds the text before it, then the image, and moves start past the tag. The
		// tail after the last image is added after the loop. With no match, the whole content
		// becomes one text block.
		while (m.find()) {
			addText(content.substring(start, m.start()));
			addImage(m.group(1));
			start = m.end();
		}
		addText(content.substring(start));
	}

	/**
	 * 去掉HTML标签后显示一段文字，空白的不显示
	 */
	private void addText(String part) {
		// Html.fromHtml drops the remaining tags and decodes entities. Blank segments, such as
		// those between adjacent images, are skipped so no empty TextViews are added.
		String text = Html.fromHtml(part).toString().trim();
		if (text.length() == 0) {
			return;
		}
		// Inflating with the parent but attachToRoot false keeps the layout's LinearLayout params;
		// addView attaches it afterwards.
		View view = inflater.inflate(R.layout.mytextview, layout, false);
		TextView myTV = (TextView) view.findViewById(R.id.myTV);
		myTV.setTextSize(textSize);
		myTV.setText(text);
		layout.addView(view);
	}

	/**
	 * 图片行：tag为图片名（缓存文件名），双击打开大图
	 */
	private void addImage(String imageUrl) {
		View view = inflater.inflate(R.layout.imageview, layout, false);
		ImageView iv = (ImageView) view.findViewById(R.id.IV);
		// A URL without a slash gives lastIndexOf -1, so the whole URL becomes the tag.
		iv.setTag(imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
		layout.addView(view);
		// The box is 440×330 design pixels scaled by MyApplication.scale, e.g. 660×495 px when
		// scale is 1.5.
		AsyncImageLoader_ImageCallBackImpl2 callBack = new AsyncImageLoader_ImageCallBackImpl2(iv, this,
				(int) (440 * MyApplication.scale), (int) (330 * MyApplication.scale), true);
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		//有缓存时直接返回，自己调用回调（这样也能双击）
		if (drawable != null) {
			callBack.imageLoaded(drawable);
		}
	}

	//home按钮的监听
	class MyOnclickListener_homeBtn implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// CLEAR_TOP returns to an existing MainActivity in the task and finishes the
			// activities above it, instead of stacking a new one.
			Intent intent = new Intent(ContentActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
		}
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
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
