/*
 * Puts an image that arrived through AsyncImageLoader's callback into one ImageView, optionally
 * scaled to a fixed size and faded in.
 */
package com.fenleVia.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenleVia.activity.R;

public class AsyncImageLoader_ImageCallBackImpl implements AsyncImageLoader.ImageCallBack {
	 private Context context;
	 private ImageView imageView;
	 private int swidth=-1;
	 private int sheight=-1;
	 private boolean isAlpha=false;
	 public AsyncImageLoader_ImageCallBackImpl(ImageView imageView,Context context,int swidth,int sheight,boolean isAlpha) {
		 this.imageView=imageView;
		 this.context=context;
		 this.swidth=swidth;
		 this.sheight=sheight;
		 this.isAlpha=isAlpha;
	 }
	
	
	@Override
	public void imageLoaded(Drawable imageDrawable) {
		try {
			   // A -1 in either dimension keeps the image's own size; otherwise it is rescaled to
			   // exactly swidth x sheight, e.g. 480 x 233, ignoring its aspect ratio. A failure
			   // here, such as a drawable that is not a BitmapDrawable, leaves the view unchanged.
			   if(swidth!=-1&&sheight!=-1)
			   {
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
		
	}

}
