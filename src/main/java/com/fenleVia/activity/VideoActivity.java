/*
 * Plays a video whose addresses are embedded in the content text passed in the launching Intent,
 * alongside the title shown with a fade animation. The content is first cleaned of HTML entities,
 * then two addresses are cut out of it. The device model and Android release then pick one of
 * three playback routes: handing the first address to an external app, a VideoView on the second,
 * or a WebView on the first. Back, whether pressed or from the on-screen button, finishes the
 * screen and halts the WebView.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;

public class VideoActivity extends Activity{
	String videoUrl="",videoUrl2="";
	MediaController mc;
	VideoView videoView;
	protected void onCreate(Bundle savedInstanceState) {  
          super.onCreate(savedInstanceState);
          Intent intent = getIntent();	
          setContentView(R.layout.video);
          String title = intent.getStringExtra("title");
          String content = intent.getStringExtra("content");
          
          homeBtn=(Button) findViewById(R.id.video_homeBtn);
		  backBtn=(Button) findViewById(R.id.video_backBtn);
		  homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		  backBtn.setOnClickListener(new MyOnclickListener_backBtn());
		  titleTV=(TextView) findViewById(R.id.video_titleTV);
		  Animation animation=AnimationUtils.loadAnimation(this, R.anim.alhpa);
		  titleTV.setText(title);
		  titleTV.startAnimation(animation);
		  // Entities are replaced before the URLs are cut out, and backslashes are stripped. Order
		  // matters: "&amp;" is replaced before "&gt;" and "&lt;", so "&amp;lt;" ends up as "<".
		  content=content.replace("&nbsp;", "").replace("\\", "").replace("&quot;", "\"").replace("&ldquo;", "\"")
					.replace("&rdquo;", "\"").replace("&hellip;", "...").replace("&times;", "x")
					.replace("&divide;", "\u00f7").replace("&rarr;", "\u2192").replace("&amp;", "&")
					.replace("&mdash;", "\u2014").replace("&alpha;", "\u03b1").replace("&middot;", "\u00b7")
					.replace("&bull;", "\u2022").replace("&gt;", ">").replace("&lt;", "<");
          // The first address lies between "***" and "###" and the second is everything after
          // "ios:"; for "x***A###ios:B" videoUrl is "A" and videoUrl2 is "B".
          videoUrl = content.substring(content.indexOf("***")+3,content.indexOf("###"));
          videoUrl2 = content.substring(content.indexOf("ios:")+4);
          System.out.println("videoUrl:"+videoUrl);
          System.out.println("videoUrl2:"+videoUrl2);
          if(videoUrl!=null&&videoUrl.length()>0)
          {
        	  	String device= Build.MODEL;
        	  	String version = Build.VERSION.RELEASE;
        	  	// The model check wins over the release check, so on that model the video always
        	  	// goes to whatever app handles ACTION_VIEW and this screen closes at once.
        	  	if(device.equals("MI 2S"))
          		{
        	  		Uri uri = Uri.parse(videoUrl);
        	  		startActivity(new Intent (Intent.ACTION_VIEW, uri));
        	  		finish();
          		}
        	  	else  if(version.startsWith("4"))
        	  	{
        	  		// Release strings starting with "4", such as "4.4.2", use the built-in
        	  		// VideoView with the second address and a MediaController for playback
        	  		// controls; anything else, such as "2.3.6" or "5.0", falls through to the
        	  		// WebView.
        	  		Toast.makeText(this, "视频加载中...", Toast.LENGTH_LONG).show();
	          		videoView=(VideoView) findViewById(R.id.videoView);
	  				mc=new MediaController(this);

	  				videoView.setVisibility(View.VISIBLE);
	  				videoView.setMediaController(mc);

	  				Uri uri2 = Uri.parse(videoUrl2);
	  				videoView.setVideoURI(uri2);
	  				videoView.requestFocus();
	  				videoView.start();
        	  	}
        	  	else
        	  	{
        	  		
        	  		// The WebView route loads the first address as a page with JavaScript and
        	  		// plugins turned on; the default WebViewClient keeps link navigation inside
        	  		// this view instead of opening a browser.
        	  		webView=(WebView) findViewById(R.id.webView);
	  				webView.setVisibility(View.VISIBLE);
	      			webView.setWebViewClient(new WebViewClient());
	      			
	      			webView.getSettings().setJavaScriptEnabled(true);  
	      			webView.getSettings().setPluginsEnabled(true);  
	      	       
	      			webView.loadUrl(videoUrl);
        	  	}
          }
         
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (event.getAction() == KeyEvent.ACTION_DOWN &&event.getKeyCode() == KeyEvent.KEYCODE_BACK &&  
           event.getRepeatCount() == 0) {
			finish();
			// webView is assigned only on the WebView route, so on the other routes these calls
			// throw and the catch just prints the trace. On that route they pause the process-wide
			// WebView timers, stop loading and replace the page with an empty anchor, so nothing
			// keeps loading or playing behind the closed screen.
			try {
	        	 webView.pauseTimers();  
	        	 webView.stopLoading();
	        	 webView.loadData("<a></a>", "text/html", "utf-8");  
	             }
				catch (Exception e) {
					e.printStackTrace();
				}
			return true;
		}  
        return super.onKeyDown(keyCode, event);  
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
	WebView webView;
	class MyOnclickListener_backBtn implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Going through onKeyDown means the WebView cleanup there also runs for the on-screen
			// button.
			KeyEvent event=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, event); 
		}
	}
	class MyOnclickListener_homeBtn implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(VideoActivity.this,MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
		}
	}
	TextView titleTV;
	Button backBtn;
	Button homeBtn;
}
