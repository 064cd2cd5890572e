/*
 * Loads images by URL through three tiers: an in-memory LRU cache, a file under the external
 * storage folder given by Constant.path, and finally a download on a new thread. The first two
 * tiers answer synchronously with a Drawable. On a miss loadDrawable returns null, and the
 * downloaded image later reaches the ImageCallBack through a Handler, after the download thread
 * has saved it to the file tier and the memory cache. The memory cache belongs to each loader
 * instance, so only callers sharing one instance share its hits.
 */
package com.fenleVia.asynctask;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.fenleVia.app.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/*
 * 1 图片异步加载
 * 2 图片三级缓存：内存缓存、文件缓存、网络缓存
 */
public class AsyncImageLoader{
	  private  Context context;
      private LruCache<String, Bitmap> mMemoryCache;
      public  AsyncImageLoader(Context context) {
    	this.context=context;
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int memClass = activityManager.getMemoryClass();
        // The cache budget is a quarter of the app's heap class in bytes: a memory class of 64
        // gives 1024*1024*64/4 = 16,777,216 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 4;//去内存的1/4做缓存

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

         @Override

         protected int sizeOf(String key, Bitmap value) {

             // Entries are weighed in bytes so eviction tracks the budget above; a 480 x 233
             // ARGB_8888 bitmap has 1920-byte rows and counts 1920 * 233 = 447,360 bytes.
             return value.getRowBytes() * value.getHeight();

         }

     };
      }
      
      public Drawable loadDrawable(final String imageUrl, final ImageCallBack callBack) {
    	  
    	  if (mMemoryCache.get(imageUrl) != null) {
    		  System.out.println("==========缓存");
    		  
              return new BitmapDrawable(mMemoryCache.get(imageUrl));
          }
    	  
    	  
    	  
    	  try {
    		  // The file tier is keyed by the text after the URL's last "/", so ".../a/pic.png"
    		  // and ".../b/pic.png" share the file pic.png. Any failure here, such as a file that
    		  // does not decode, falls through to the download.
    		  initDir();
			  String imageName=imageUrl.substring(imageUrl.lastIndexOf("/")+1);
			  File f=new File(Environment.getExternalStorageDirectory()+Constant.path+imageName);
			    if (f.exists()) {
			    	System.out.println("==========SD卡");
			    	Drawable d= Drawable.createFromPath(f.getAbsolutePath());
			    	mMemoryCache.put(imageUrl,((BitmapDrawable) d).getBitmap());
			    	return d;
			    }
		} catch (Exception e) {
			e.printStackTrace();
		}
            // Created on the calling thread, so it delivers to that thread's Looper; loadDrawable
            // must be called from a thread that has one, normally the UI thread, and the callback
            // then runs there.
            final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //将图片更新到主线程
                callBack.imageLoaded((Drawable) msg.obj);
            }
        };
        new Thread() {
            @Override
            public void run() {
            	try {
            		SharedPreferences preferences = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
					String loadmodel = preferences.getString("loadmodel", "1");
					// When the stored load mode is "2", images are fetched only over a connected
					// Wi-Fi network; otherwise the thread ends and the callback never fires. The
					// default mode is "1".
					if(loadmodel.equals("2")){
						ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
						NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if(!wifiInfo.isConnected()){
							return;
						}
					}
					Drawable drawable =loadImageFromUrl(imageUrl);
		            if(drawable != null)
		            {
		            	mMemoryCache.put(imageUrl,((BitmapDrawable) drawable).getBitmap());
		                //将得到的图片通过Message传递到Handler中去处理
		            	Message message = handler.obtainMessage(0, drawable);
		            	handler.sendMessage(message);
		            }
				} catch (Exception e) {
					e.printStackTrace();
				}
            	 
            	
            }

        }.start();
        // A null return means the image is on its way through the callback, or will never arrive
        // if the download is skipped or fails.
        return null;
    }
 
    /**
     * Downloads and decodes the image, then writes it as PNG into the file tier under the same
     * name loadDrawable looks for. The write relies on initDir having run, and a failed write
     * still returns the image. A null decode comes back as null, so the thread skips caching and
     * the callback; a failed download becomes a RuntimeException that the thread catches.
     */
    protected Drawable loadImageFromUrl(String imageUrl) {
    	
        try {
            Drawable drawable;
            try (InputStream in = new URL(imageUrl).openStream()) {
                drawable = Drawable.createFromStream(in, "zk");
            }
            if(drawable!=null)
            {
            	try {
            		String imageName=imageUrl.substring(imageUrl.lastIndexOf("/")+1);
            		File f = new File(Environment.getExternalStorageDirectory()+Constant.path+imageName);
            		BitmapDrawable bd = (BitmapDrawable) drawable;
            		Bitmap bitmap=bd.getBitmap();
            		try (FileOutputStream out = new FileOutputStream(f)) {
            			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	                	out.flush();
            		}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            return drawable;
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }
 //使用回调函数
    public interface ImageCallBack{
        /**
         * Receives the downloaded image on the Handler's thread; it is not called when the image
         * came from the memory or file tier, since those are returned directly.
         */
        public void imageLoaded(Drawable imageDrawable);
    }
    
  //图片下载
    public   Drawable downloadPicture(String pictureUrl) {
    	Drawable d = null;
		try {
			URL url=new URL(pictureUrl);
			URLConnection conn=url.openConnection();
			conn.setConnectTimeout(10000);
			conn.connect();
			
			InputStream is=conn.getInputStream();
			if(is != null){
				Bitmap bitmap=BitmapFactory.decodeStream(is);
				is.close();
				d = new BitmapDrawable(bitmap); 
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	} 
    /**
     * Creates the cache folder only when external storage is mounted; otherwise it prints a note,
     * and later file reads or writes fail inside their try blocks.
     */
    public  void initDir()
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// 得到当前外部存储设备的目录( /SDCARD ) 
			File dir = new File(Environment.getExternalStorageDirectory()+Constant.path);
			if(!dir.exists())
			{
				dir.mkdirs();
			}
		}
		else
		{
			System.out.println("访问不了SD卡哦！！！");
		}
	}
}
