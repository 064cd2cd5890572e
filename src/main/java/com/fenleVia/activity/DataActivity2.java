/*
 * Shows a scrollable list of card records passed in the launching Intent under "list", one row per
 * DataBean with a card image and labelled attribute texts, every size multiplied by
 * MyApplication.scale. MyAdapter reads the shared data field on each call, so replacing data and
 * calling notifyDataSetChanged is enough to refresh the list. Card images go through
 * AsyncImageLoader. Before the first scroll-state change, each row starts its image load when it
 * is bound. After that, haveScroll and map defer loading until the list comes to rest, and then
 * MyOnscrollListener calls loadImages for the visible range.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.AsyncImageLoader;
import com.fenleVia.asynctask.AsyncImageLoader_ImageCallBackImpl;
import com.fenleVia.bean.DataBean;
import com.fenleVia.tool.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DataActivity2 extends Activity implements View.OnClickListener {

	private Button homeBtn, backBtn;
	private ListView listView;

	private MyAdapter myAdapter;

	private ArrayList<DataBean> data;

	/**
	 * Set to true by the first scroll-state change and never reset. From then on getView stops
	 * loading eagerly and only loads positions already recorded in map.
	 */
	boolean haveScroll = false;

	/**
	 * Created in onCreate. getView, loadImages and loadImage all request images through this one
	 * loader.
	 */
	AsyncImageLoader loader;
	// 缺省图
	Bitmap defaultBitmap = null;

	/**
	 * Positions whose image load has already been requested; a present value is always 1, so a
	 * missing key means not yet requested. Keys are list positions, not views, so they stay valid
	 * when rows are recycled.
	 */
	HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data2);

		loader = new AsyncImageLoader(this);

		// 设置标题底边的高度
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.data2_titleLayout);
		RelativeLayout.LayoutParams lp_titleLayout = (RelativeLayout.LayoutParams) titleLayout
				.getLayoutParams();
		// The cast truncates: with scale 0.5 the title bar becomes 38 px, and with scale 0.75 it
		// is 57 px.
		lp_titleLayout.height = (int) (76 * MyApplication.scale);// 缩小比例来适配

		// 两个点击按钮
		homeBtn = (Button) this.findViewById(R.id.data2_homeBtn);
		backBtn = (Button) this.findViewById(R.id.data2_backBtn);
		homeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		// An empty list is set before setAdapter so that getCount has a list to size while the
		// real data is not yet read from the Intent.
		data = new ArrayList<DataBean>();
		listView = (ListView) findViewById(R.id.data2_listView);
		myAdapter = new MyAdapter(this);
		listView.setAdapter(myAdapter);
		listView.setOnScrollListener(new MyOnscrollListener());

		// 缺省图
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wl_default);
		// The placeholder is scaled once to the card size (195x300 times scale, e.g. 146x225 at
		// 0.75), so every row can reuse this one bitmap.
		defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap,
				(int) (195 * MyApplication.scale),
				(int) (300 * MyApplication.scale), true);

		// Replaces the empty list; the cast is unchecked, so the extra must be an ArrayList of
		// DataBean.
		data = (ArrayList<DataBean>) getIntent()
				.getSerializableExtra("list");
		// Needed because the adapter was attached while data was still empty; getCount now reads
		// the new list.
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.data2_homeBtn:
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task and removes
			// the activities above it, including this one.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in,
					R.anim.slide_right_out);
			break;
		case R.id.data2_backBtn:
			// A freshly built event has repeat count 0, so it passes the check in onKeyDown and
			// finishes the activity exactly like a hardware back press.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, event);
			break;
		}
	}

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
			// The position doubles as the row id; no DataBean field is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("position:" + position);
			ViewHolder viewHolder;
			// Recycled rows keep their ViewHolder in the tag, so the findViewById lookups run only
			// when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.data2_item, null);
				viewHolder.bgLayout = (RelativeLayout) convertView
						.findViewById(R.id.data2_item_bgLayout);
				viewHolder.iv = (ImageView) convertView
						.findViewById(R.id.data2_item_iv);
				viewHolder.titleTV = (TextView) convertView
						.findViewById(R.id.data2_item_titleTV);
				viewHolder.skillTV = (TextView) convertView
						.findViewById(R.id.data2_item_skillTV);

				viewHolder.zhongleiTV = (TextView) convertView
						.findViewById(R.id.data2_item_zhongleiTV);
				viewHolder.zhiyeTV = (TextView) convertView
						.findViewById(R.id.data2_item_zhiyeTV);
				viewHolder.xydTV = (TextView) convertView
						.findViewById(R.id.data2_item_xydTV);
				viewHolder.sskzTV = (TextView) convertView
						.findViewById(R.id.data2_item_sskzTV);
				viewHolder.fjhdTV = (TextView) convertView
						.findViewById(R.id.data2_item_fjhdTV);
				viewHolder.hcxyTV = (TextView) convertView
						.findViewById(R.id.data2_item_hcxyTV);

				viewHolder.bottomLayout = (RelativeLayout) convertView
						.findViewById(R.id.data2_item_bottomLayout);
				viewHolder.bottomLayout2 = (RelativeLayout) convertView
						.findViewById(R.id.data2_item_bottomLayout2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 图片的网址
			String titlePic = "http://www.carddata.example"
					+ data.get(position).getTitlepic();
			// This tag must equal the string that loadImages builds for the same position, because
			// findViewWithTag matches by equals. Re-tagging on every bind keeps a recycled row
			// from matching its old position's URL.
			viewHolder.iv.setTag(titlePic);

			// 背景的RelativeLayout
			RelativeLayout.LayoutParams lp_bgLayout = (RelativeLayout.LayoutParams) viewHolder.bgLayout
					.getLayoutParams();
			// Layout values are reapplied on every bind, recycled rows included; they are the same
			// each time, so this is harmless.
			lp_bgLayout.topMargin = (int) (16 * MyApplication.scale);
			lp_bgLayout.leftMargin = (int) (16 * MyApplication.scale);
			lp_bgLayout.rightMargin = (int) (16 * MyApplication.scale);

			// 卡牌图
			RelativeLayout.LayoutParams lp_iv = (RelativeLayout.LayoutParams) viewHolder.iv
					.getLayoutParams();
			lp_iv.width = (int) (195 * MyApplication.scale);
			lp_iv.height = (int) (300 * MyApplication.scale);
			lp_iv.topMargin = (int) (50 * MyApplication.scale);
			lp_iv.leftMargin = (int) (16 * MyApplication.scale);

			// 标题
			RelativeLayout.LayoutParams lp_titleTV = (RelativeLayout.LayoutParams) viewHolder.titleTV
					.getLayoutParams();
			viewHolder.titleTV.setText(data.get(position).getTitle());
			viewHolder.titleTV.setTextSize(DisplayUtil.px2sp(16));
			lp_titleTV.topMargin = (int) (4 * MyApplication.scale);

			// 技能
			RelativeLayout.LayoutParams lp_skillTV = (RelativeLayout.LayoutParams) viewHolder.skillTV
					.getLayoutParams();
			lp_skillTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_skillTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.skillTV.setText(data.get(position).getText());
			viewHolder.skillTV.setTextSize(DisplayUtil.px2sp(16));


			//卡牌类型
			RelativeLayout.LayoutParams lp_zhongleiTV = (RelativeLayout.LayoutParams) viewHolder.zhongleiTV
					.getLayoutParams();
			lp_zhongleiTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_zhongleiTV.topMargin = (int) (10 * MyApplication.scale);
			lp_zhongleiTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.zhongleiTV.setText("卡牌类型："+data.get(position).getType());
			viewHolder.zhongleiTV.setTextSize(DisplayUtil.px2sp(14));

			//职业
			RelativeLayout.LayoutParams lp_zhiyeTV = (RelativeLayout.LayoutParams) viewHolder.zhiyeTV
					.getLayoutParams();
			lp_zhiyeTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_zhiyeTV.topMargin = (int) (10 * MyApplication.scale);
			lp_zhiyeTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.zhiyeTV.setText("职业："+data.get(position).getZy());
			viewHolder.zhiyeTV.setTextSize(DisplayUtil.px2sp(14));

			//稀有度
			RelativeLayout.LayoutParams lp_xydTV = (RelativeLayout.LayoutParams) viewHolder.xydTV
					.getLayoutParams();
			lp_xydTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_xydTV.topMargin = (int) (10 * MyApplication.scale);
			lp_xydTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.xydTV.setText("稀有度："+data.get(position).getXyd());
			viewHolder.xydTV.setTextSize(DisplayUtil.px2sp(14));

			//所属卡组
			RelativeLayout.LayoutParams lp_sskzTV = (RelativeLayout.LayoutParams) viewHolder.sskzTV
					.getLayoutParams();
			lp_sskzTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_sskzTV.topMargin = (int) (10 * MyApplication.scale);
			lp_sskzTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.sskzTV.setText("所属卡组："+data.get(position).getSskz());
			viewHolder.sskzTV.setTextSize(DisplayUtil.px2sp(14));

			//分解获得
			RelativeLayout.LayoutParams lp_fjhdTV = (RelativeLayout.LayoutParams) viewHolder.fjhdTV
					.getLayoutParams();
			lp_fjhdTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_fjhdTV.topMargin = (int) (10 * MyApplication.scale);
			viewHolder.fjhdTV.setText("分解获得："+data.get(position).getFjhd());
			viewHolder.fjhdTV.setTextSize(DisplayUtil.px2sp(14));

			//合成需要
			RelativeLayout.LayoutParams lp_hcxyTV = (RelativeLayout.LayoutParams) viewHolder.hcxyTV
					.getLayoutParams();
			lp_hcxyTV.leftMargin = (int) (16 * MyApplication.scale);
			lp_hcxyTV.topMargin = (int) (10 * MyApplication.scale);
			lp_hcxyTV.rightMargin = (int) (10 * MyApplication.scale);
			viewHolder.hcxyTV.setText("合成需要："+data.get(position).getHcxy());
			viewHolder.hcxyTV.setTextSize(DisplayUtil.px2sp(14));

			// 底部间隔
			RelativeLayout.LayoutParams lp_bottomLayout = (RelativeLayout.LayoutParams) viewHolder.bottomLayout
					.getLayoutParams();
			lp_bottomLayout.height = (int) (16 * MyApplication.scale);

			// 底部间隔2
			RelativeLayout.LayoutParams lp_bottomLayout2 = (RelativeLayout.LayoutParams) viewHolder.bottomLayout2
					.getLayoutParams();
			lp_bottomLayout2.height = (int) (16 * MyApplication.scale);

			// Reset to the placeholder first so a recycled row does not keep showing the previous
			// position's card while its own image is loading or deferred.
			viewHolder.iv.setImageBitmap(defaultBitmap);
			// 未滑动前直接加载；滑动后只加载已登记过的位置
			if (!haveScroll) {
				loadImage(titlePic, viewHolder.iv);
				// Recording the position keeps loadImages from requesting it again once scrolling
				// has started.
				map.put(position, 1);
			} else {
				// The null check must come first: comparing a missing Integer with 1 would unbox
				// null and throw NullPointerException. For example, rows 0–5 are registered before
				// scrolling. After a fling to rows 20–25 those rows show only the placeholder
				// until the list is idle. Scrolling back to row 3 later loads it right here.
				if (map.get(position) != null) {
					if (map.get(position) == 1) {
						loadImage(titlePic, viewHolder.iv);
					}
				}
			}

			return convertView;
		}

		public class ViewHolder {

			private RelativeLayout bgLayout;
			private ImageView iv;
			private TextView titleTV,skillTV;
			private TextView zhongleiTV,zhiyeTV,xydTV,sskzTV,fjhdTV,hcxyTV;
			
			private RelativeLayout bottomLayout;
			private RelativeLayout bottomLayout2;
		}
	}

	class MyOnscrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Set on any state change, touch included, before the switch, so deferral begins as
			// soon as the user starts to scroll.
			haveScroll = true;
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// 根据可见部分的首尾判定图片读取范围
				int start = view.getFirstVisiblePosition();
				int end = view.getLastVisiblePosition();
				// Trims the range to real data: with 10 items and a last visible position of 10,
				// end becomes 9.
				if (end >= data.size())
					end = data.size() - 1;
				loadImages(start, end, view);
				break;
			// Touch scrolling and flinging start no loads; their rows wait for the idle state.
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			}
		}
	}

	/**
	 * Requests images for positions startPosition..stopPosition inclusive. Only rows whose view is
	 * attached with a matching tag and that are not in map yet are loaded, and each loaded one is
	 * then recorded in map.
	 */
	public void loadImages(int startPosition, int stopPosition, AbsListView view) {
		for (int i = startPosition; i <= stopPosition; i++) {
			String titlePic = "http://www.carddata.example"
					+ data.get(i).getTitlepic();
			// Returns null when no attached row carries this URL, for example a row already
			// recycled. That position stays unrecorded, so a later bind or idle pass can still
			// load it.
			ImageView iv = (ImageView) view.findViewWithTag(titlePic);
			if (iv != null) {
				// Positions already in map were requested by getView, so they are skipped here.
				if (map.get(i) == null) {
					loadImage(titlePic, iv);
					map.put(i, 1);
				}
			}
		}
	}

	/** 加载图像，从imageUrl获取 */

	public void loadImage(String sIcon, ImageView iv) {
		// The callback gets the same 195x300-times-scale target as the immediate path below, so
		// both paths show the card at one size.
		AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(
				iv, this, (int) (195 * MyApplication.scale),
				(int) (300 * MyApplication.scale), true);
		Drawable cachedIcon = loader.loadDrawable(sIcon, callBack);
		// A non-null result is applied at once; on null the image is left to the callback.
		if (cachedIcon != null) {
			// The loader's result must be a BitmapDrawable; any other Drawable type would make
			// this cast throw ClassCastException.
			BitmapDrawable bd = (BitmapDrawable) cachedIcon;
			Bitmap bitmap = bd.getBitmap();
			// 重新取得的时候需要重新调整大小
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (195 * MyApplication.scale),
					(int) (300 * MyApplication.scale), true);
			iv.setImageDrawable(new BitmapDrawable(scaledBitmap));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// Only the first ACTION_DOWN of back finishes the activity. Repeats and other keys go to
		// the default handling.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN
				&& keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyevent.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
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
