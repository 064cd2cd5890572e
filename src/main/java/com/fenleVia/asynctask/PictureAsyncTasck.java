/*
 * Downloads the home banner images in the background and scales each to the view pager size. On
 * the UI thread it then replaces MainActivity's page views, resets the page index and strip, and
 * starts a 4-second auto-paging loop on the given Handler. The Runnable bounces between the first
 * and last page using MainActivity's shared direction and index fields. destroy stops both the
 * download and the loop.
 */
package com.fenleVia.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenleVia.activity.MainActivity;
import com.fenleVia.app.Constant;
import com.fenleVia.app.MyApplication;
import com.fenleVia.bean.ListBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.ArrayList;

/**
 * 请求首页大图，下载后换掉占位图，然后每4秒自动翻页
 */
public class PictureAsyncTasck extends AsyncTask<String, Void, ArrayList<Bitmap>> {
	private Context context;
	private Handler handler;

	public PictureAsyncTasck(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
	}

	@Override
	protected ArrayList<Bitmap> doInBackground(String... params) {
		ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();
		ListBean bean=ParseJson.parseListBean(NetHelper.getInstance().getData_picture());
		if(bean!=null&&bean.getList()!=null){
			AsyncImageLoader loader=new AsyncImageLoader(context);
			for(String address:bean.getList()){
				// Images download one after another on this background thread; failed ones are
				// skipped, so bitmaps can be shorter than the address list.
				Drawable d=loader.downloadPicture(address);
				if(d!=null&&((BitmapDrawable)d).getBitmap()!=null){
					// The target size is Constant.viewPagerWidth × Constant.viewPagerHeight design
					// pixels, scaled by MyApplication.scale.
					bitmaps.add(Bitmap.createScaledBitmap(((BitmapDrawable)d).getBitmap(),
							(int)(Constant.viewPagerWidth*MyApplication.scale),(int)(Constant.viewPagerHeight*MyApplication.scale), true));
				}
			}
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
		// An empty list means the request, the parsing or every download failed.
		if(bitmaps.size()==0){
			//保留占位图
			pop("网络好像有点儿问题哦!");
			return;
		}
		MainActivity.list.clear();
		for(Bitmap bitmap:bitmaps){
			ImageView iv=new ImageView(context);
			iv.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
			MainActivity.list.add(iv);
		}
		MainActivity.adapter.notifyDataSetChanged();
		MainActivity.which=0;
		// Each page's share of the strip width, e.g. a 300-pixel strip with 3 images gives 100 per
		// page; MoveStrip draws its bar that wide.
		MainActivity.perWidth=(float)MainActivity.moveStrip.getLayoutParams().width/bitmaps.size();
		MainActivity.moveStrip.setLeft(0f);
		// Posted once here; each run reposts itself, so the loop ends only through destroy.
		handler.postDelayed(runnable, 4000);
	}

	/**
	 * 自动翻页：RIGHT_LEFT往后翻，到最后一页掉头；LEFT_RIGHT往前翻，到第0页掉头；退到后台时不翻
	 */
	private Runnable runnable=new Runnable(){
		// With 3 pages moving right to left, the pages go 0→1→2. At 2 the direction flips and next
		// is 1, then 0, where it flips back. With one page or onstop set, paging is skipped but
		// the next run is still scheduled.
		public void run() {
			int count=MainActivity.list.size();
			if(!MainActivity.onstop&&count>1){
				int next;
				if(MainActivity.DIRECTION==MainActivity.RIGHT_LEFT){
					if(MainActivity.which>=count-1){
						MainActivity.DIRECTION=MainActivity.LEFT_RIGHT;
						next=MainActivity.which-1;
					}else{
						next=MainActivity.which+1;
					}
				}else{
					if(MainActivity.which<=0){
						MainActivity.DIRECTION=MainActivity.RIGHT_LEFT;
						next=MainActivity.which+1;
					}else{
						next=MainActivity.which-1;
					}
				}
				MainActivity.viewPager.setCurrentItem(next);
			}
			handler.postDelayed(this, 4000);
		}
	};

	/**
	 * 页面销毁时调用：没下载完的不再显示，停止自动翻页
	 */
	public void destroy() {
		// After cancel, AsyncTask skips onPostExecute, so the page views are not replaced once the
		// screen is gone.
		cancel(true);
		handler.removeCallbacks(runnable);
	}

	public void pop(String s)
	{
		Toast toast=Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.show();
	}
}
