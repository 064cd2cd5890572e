/*
 * Shows a downloaded image in an ImageView like AsyncImageLoader_ImageCallBackImpl, but also sets
 * the view's height to the target height. Once the image is loaded, a double tap opens it in
 * PictureActivity. The picture to open is named by the view's tag, which the caller must set
 * before the tap.
 */
package com.fenleVia.asynctask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenleVia.activity.PictureActivity;
import com.fenleVia.activity.R;

import java.util.concurrent.atomic.AtomicInteger;

public class AsyncImageLoader_ImageCallBackImpl2 implements AsyncImageLoader.ImageCallBack {
	 private Context context;
	 private ImageView imageView;
	 private int swidth=-1;
	 private int sheight=-1;
	 private boolean isAlpha=false;
	 public AsyncImageLoader_ImageCallBackImpl2(ImageView imageView,Context context,int swidth,int sheight,boolean isAlpha) {
		 this.imageView=imageView;
		 this.context=context;
		 this.swidth=swidth;
		 this.sheight=sheight;
		 this.isAlpha=isAlpha;
	 }
	
	
	@Override
	public void imageLoaded(Drawable imageDrawable) {
		
		try {
			   if(swidth!=-1&&sheight!=-1)
			   {
				   // The view's layout params must be RelativeLayout params; the height change
				   // makes the view match the scaled bitmap's height.
				   RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
				   lp.height=sheight;
				   imageView.setLayoutParams(lp);
				   BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				   Bitmap bitmap=bd.getBitmap();
				   bitmap=Bitmap.createScaledBitmap(bitmap, swidth, sheight, true);
				   imageView.setImageDrawable(new BitmapDrawable(bitmap));
			   }
			   else{
				   imageView.setImageDrawable(imageDrawable);
			   }
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
		   if(isAlpha)
		   {
			   Animation animation=AnimationUtils.loadAnimation(context, R.anim.alhpa);
		       imageView.startAnimation(animation);
		   }
		   // 350ms 内点击两次打开大图
		   imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts a 350 ms timer that resets count to 0. A second tap inside that
				// window reaches 2. count is shared by all taps and is also written from the timer
				// threads, so it is atomic.
				int taps = count.incrementAndGet();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(350);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count.set(0);
					}
				}).start();
				// Worked timing: taps at 0 ms and 200 ms give 1 then 2 and open the picture; taps
				// at 0 ms and 400 ms give 1, a reset at 350 ms, then 1 again. A third tap inside
				// the window reaches 3 and does nothing.
				if(taps==2)
				{
					Intent intent=new Intent(context,PictureActivity.class);
					// The tag's string form becomes the "imageName" extra; a view with no tag
					// throws here.
					intent.putExtra("imageName", imageView.getTag().toString());
					context.startActivity(intent);
				}
				
			}
		});
	}
	/**
	 * One counter per callback object; each imageLoaded call replaces the view's listener, but
	 * every listener it installs shares this count.
	 */
	private final AtomicInteger count=new AtomicInteger();
}
