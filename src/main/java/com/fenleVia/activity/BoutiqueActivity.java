/*
 * Lists recommended apps, each row with a picture, a title and a download button. onCreate creates
 * a fresh static data list and a static adapter, attaches the adapter, and only then starts
 * BoutiqueAsyncTasck. The adapter reads the static fields on every call, so whatever ends up in
 * data is shown once myAdapter is notified. Because both fields are static, a later onCreate
 * replaces them for every reader. A download opens the item's address through ACTION_VIEW, and
 * each picture is requested once through this activity's AsyncImageLoader.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.AsyncImageLoader;
import com.fenleVia.asynctask.AsyncImageLoader_ImageCallBackImpl;
import com.fenleVia.asynctask.BoutiqueAsyncTasck;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 精品推荐：BoutiqueAsyncTasck 填充静态的 data 并通知 myAdapter
 */
public class BoutiqueActivity extends Activity {
	//数据链表
	public static ArrayList<HashMap<String, String>> data;
	//Adapter
	public static MyAdapter myAdapter;

	/**
	 * One loader per activity instance, shared by every row.
	 */
	AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boutique);
		loader = new AsyncImageLoader(this);

		Button backBtn = (Button) findViewById(R.id.boutique_backBtn);
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());

		// Must exist before the adapter is attached, since the list view calls getCount, and so
		// data.size(), as soon as it lays out.
		data = new ArrayList<HashMap<String, String>>();
		ListView listView = (ListView) findViewById(R.id.boutique_listView);
		myAdapter = new MyAdapter(this);
		listView.setAdapter(myAdapter);

		// Started last, so data and myAdapter already point at this screen's objects when the task
		// runs.
		new BoutiqueAsyncTasck(this).execute();
	}

	/**
	 * 每次都读静态的 data，任务换了链表也能显示
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its ViewHolder tag. The image view is only touched when a
		 * row's picture is first requested, so its picture is set by the load callback or directly
		 * below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.boutique_listview_item, null);
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.boutique_listView_item_IV);
				viewHolder.titleTV = (TextView) convertView.findViewById(R.id.boutique_listView_item_titleTV);
				viewHolder.downLoadBtn = (Button) convertView.findViewById(R.id.boutique_listView_item_downLoadBtn);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Final so the click listener captures this row's map; a new listener replaces the old
			// one on every bind, so a recycled row downloads its current item.
			final HashMap<String, String> map = data.get(position);
			viewHolder.titleTV.setText(map.get("text"));
			//下载：交给浏览器打开下载地址
			viewHolder.downLoadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map.get("download"))));
				}
			});
			//图片只请求一次
			if ("-1".equals(map.get("hasLoad"))) {
				map.put("hasLoad", "1");
				// The target size is 80 design pixels scaled by MyApplication.scale, e.g. 80 × 1.5
				// = 120 px on a 720-pixel-wide screen.
				AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(viewHolder.iv,
						BoutiqueActivity.this, (int) (80 * MyApplication.scale), (int) (80 * MyApplication.scale), true);
				// A non-null return means the picture was already available, so the callback is
				// called directly; a null return leaves the view untouched here.
				Drawable drawable = loader.loadDrawable(map.get("picUrl"), callBack);
				if (drawable != null) {
					callBack.imageLoaded(drawable);
				}
			}
			return convertView;
		}

		/**
		 * Holds the three views found once per inflated row, so rebinding avoids repeated
		 * findViewById calls.
		 */
		private class ViewHolder {
			private ImageView iv;
			private TextView titleTV;
			private Button downLoadBtn;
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
