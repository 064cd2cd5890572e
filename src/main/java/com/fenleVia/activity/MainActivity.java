/*
 * Runs the app's main screen: a sliding menu made of a left settings-and-search view and a center
 * view holding a picture pager and five buttons, with every size scaled by MyApplication.scale.
 * When the launching intent carries isFromLoading "1", it shows a placeholder page in the pager
 * and starts background tasks for pictures, the guess prompt and new-item counts. Each of the four
 * category buttons opens ListActivity with its id, stores the server count for that slot under
 * prefs "wl" and hides its red badge. Many views and the pager state are public static fields, so
 * they can be reached without an instance of this activity. The back key either goes to the left
 * menu or needs a second press within two seconds to exit.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.fenleVia.R;
import com.fenleVia.app.Constant;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.GuessWantAsyncTasck;
import com.fenleVia.asynctask.NewCountAsyncTasck;
import com.fenleVia.asynctask.PictureAsyncTasck;
import com.fenleVia.asynctask.SearchAsyncTasck;
import com.fenleVia.bean.NewCountBean;
import com.fenleVia.myView.MoveStrip;
import com.fenleVia.myView.MyDialog1;
import com.fenleVia.myView.MyDialog2;
import com.fenleVia.myView.SlidingMenu;
import com.fenleVia.myView.SlidingView;
import com.fenleVia.tool.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity itself listens only for the five center buttons; the title buttons and menu rows
 * use the inner listener classes below.
 */
public class MainActivity extends Activity implements OnClickListener{
	public static MyAdapter adapter;
	private SlidingMenu mSlidingMenu;
	/**
	 * Pages shown by the pager; MyAdapter reads it for getCount and instantiateItem. Being static,
	 * it outlives a single activity instance and is shared by all of them.
	 */
	public static List<ImageView> list=new ArrayList<ImageView>();
	/**
	 * Width the move strip shifts per page in onPageScrolled; while it is 0 the strip stays at
	 * left 0.
	 */
	public static float perWidth=0;
	
	private Button showLeftBtn;
	private Button shareBtn;
	
	Button freshManBtn;
	Button advanceBtn;
	Button cardBtn;
	Button videoBtn;
	Button dataBtn;
	
	public static ViewPager viewPager;
	public static MoveStrip moveStrip;//移动条
	public static int which=0;//标示当前在第几页
	
	EditText searchET;
	RelativeLayout searchBtn;//search区域
	
	RelativeLayout weileLayout;//关于我们
	RelativeLayout boutiqueLayout;//精品推荐
	RelativeLayout textSizeLayout;//文字大小
	RelativeLayout textPicLayout;//文字配图
	RelativeLayout cacheLayout;//缓存
	RelativeLayout feedbackLayout;//意见反馈
	
	TextView textSizeTV;
	TextView textPicTV;
	TextView cacheTV2;
	
	public static RelativeLayout freshMan_circleLayout;//新手的红色数字提醒布局
	public static RelativeLayout advance_circleLayout;//进阶的红色数字提醒布局
	public static RelativeLayout card_circleLayout;//卡牌的红色数字提醒布局
	public static RelativeLayout video_circleLayout;//对战的红色数字提醒布局
	
	public static TextView freshManTV;//新手的红色数字提醒
	public static TextView advanceTV;//进阶的红色数字提醒
	public static TextView cardTV;//卡牌的红色数字提醒
	public static TextView videoTV;//对战的红色数字提醒
	final public static int LEFT_RIGHT=0x003;//从左到右滑动
	final public static int RIGHT_LEFT=0x004;//从右到左滑动
	/**
	 * Starts as RIGHT_LEFT, and nothing in this class reassigns it.
	 */
	public static int DIRECTION=RIGHT_LEFT;
	
	/**
	 * Set true in onStop and back to false in onResume, so it is true only while the activity is
	 * stopped.
	 */
	public static boolean onstop=false;//是否退到后台
	
	PictureAsyncTasck pictureAsyncTasck;
	
	/**
	 * Built while the activity is constructed on the main thread, so posts from the background
	 * tasks it is given run on that thread.
	 */
	Handler handler=new Handler();
	
	/**
	 * Stays null until filled, and saveCount does nothing while it is null; entry i is read as the
	 * count for the i-th id in ids.
	 */
	public static LinkedList<NewCountBean> list_Server=null;//服务器给的所有的新数据数量
	/**
	 * The order here fixes the slot indexes 0 to 3 that onClick passes to saveCount for ids 90 to
	 * 93.
	 */
	public static String ids="90,91,92,93";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    UmengUpdateAgent.update(this);
	    mSlidingMenu=(SlidingMenu)findViewById(R.id.main_slidingLayout);
	    // Both views are inflated apart from the content view, so their children must be looked up
	    // through leftView and centerView, not through this.findViewById.
	    View leftView=this.getLayoutInflater().inflate(R.layout.main_left, null);
	    View centerView=this.getLayoutInflater().inflate(R.layout.main_center, null);
	    showLeftBtn=(Button)centerView.findViewById(R.id.main_title_showLeftBtn);
	    shareBtn=(Button)centerView.findViewById(R.id.main_title_shareBtn);
	  
	    freshManBtn=(Button)centerView.findViewById(R.id.main_freshManBtn);
	    advanceBtn=(Button)centerView.findViewById(R.id.main_advanceBtn);
	    cardBtn=(Button)centerView.findViewById(R.id.main_cardBtn);
	    videoBtn=(Button)centerView.findViewById(R.id.main_videoBtn);
	    dataBtn=(Button)centerView.findViewById(R.id.main_dataBtn);
	    
	    searchET=(EditText)leftView.findViewById(R.id.main_menu_searchET);
	    searchBtn=(RelativeLayout)leftView.findViewById(R.id.main_menu_searchBtn);
	    weileLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_weileLayout);
	    boutiqueLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_boutiqueLayout);
	    textSizeLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_textSizeLayout);
	    textSizeTV=(TextView)leftView.findViewById(R.id.main_menu_textSizeTV2);
	    textPicTV=(TextView)leftView.findViewById(R.id.main_menu_textPicTV2);
	    textPicLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_textPicLayout);
	    cacheLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_cacheLayout);
	    cacheTV2=(TextView)leftView.findViewById(R.id.main_menu_cacheTV2);
	    feedbackLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_feedbackLayout);
	  
	    // Integer division runs before the multiply: a width of 720 gives 144*4 = 576, and 721
	    // also gives 576.
	    mSlidingMenu.setAlignScreenWidth(MyApplication.screenWidth/5*4);
		mSlidingMenu.setLeftView(leftView);
		mSlidingMenu.setCenterView(centerView);
		
		showLeftBtn.setOnClickListener(new MyOnclickListener_showLeftBtn());
		shareBtn.setOnClickListener(new MyOnclickListener_shareBtn());
		
		RelativeLayout pictureAreaLayout=(RelativeLayout)this.findViewById(R.id.main_pictureArea);
		LinearLayout.LayoutParams lp_pictureArea=(LinearLayout.LayoutParams) pictureAreaLayout.getLayoutParams();
		// At scale 1.5 the picture area becomes 372 px tall; this height also feeds setNoscroll
		// further down.
		lp_pictureArea.height=(int)(248*MyApplication.scale);
		
		viewPager=(ViewPager)this.findViewById(R.id.main_ViewPager);
		LayoutParams lp_vp=(LayoutParams) viewPager.getLayoutParams();
		// The placeholder bitmap below is scaled to this same pager size, so the first page fills
		// the pager.
		lp_vp.width=(int)(Constant.viewPagerWidth*MyApplication.scale);
		lp_vp.height=(int)(Constant.viewPagerHeight*MyApplication.scale);
		
		RelativeLayout moveStripLayout=(RelativeLayout)this.findViewById(R.id.main_MoveStripLayout);
		LayoutParams lp_movelayout=(LayoutParams)moveStripLayout.getLayoutParams();
		lp_movelayout.width=(int)(480*MyApplication.scale);
		lp_movelayout.height=(int)(15*MyApplication.scale);
		
		moveStrip=(MoveStrip)this.findViewById(R.id.main_MoveStrip);
		LayoutParams lp_move=(LayoutParams) moveStrip.getLayoutParams();
		lp_move.width=(int)(200*MyApplication.scale);
		lp_move.topMargin=(int)(2*MyApplication.scale);
		
		adapter=new MyAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		freshManBtn.setOnClickListener(this);
		advanceBtn.setOnClickListener(this);
		cardBtn.setOnClickListener(this);
		videoBtn.setOnClickListener(this);
		dataBtn.setOnClickListener(this);
	
		freshManBtn.setWidth((int)(180*MyApplication.scale));
		freshManBtn.setHeight((int)(122*MyApplication.scale));
		advanceBtn.setWidth((int)(180*MyApplication.scale));
		advanceBtn.setHeight((int)(122*MyApplication.scale));
		cardBtn.setWidth((int)(180*MyApplication.scale));
		cardBtn.setHeight((int)(122*MyApplication.scale));
		videoBtn.setWidth((int)(180*MyApplication.scale));
		videoBtn.setHeight((int)(122*MyApplication.scale));
		dataBtn.setWidth((int)(385*MyApplication.scale));
		dataBtn.setHeight((int)(122*MyApplication.scale));
	
		// These casts assume the buttons sit in RelativeLayout parents; any other parent type
		// throws ClassCastException here.
		LayoutParams lp_advanceBtn=(LayoutParams) advanceBtn.getLayoutParams();
		lp_advanceBtn.leftMargin=(int)(25* MyApplication.scale);
		LayoutParams lp_videoBtn=(LayoutParams) videoBtn.getLayoutParams();
		lp_videoBtn.leftMargin=(int)(25* MyApplication.scale);
		
		RelativeLayout layout1=(RelativeLayout)this.findViewById(R.id.main_btnsLayout1);
		RelativeLayout layout2=(RelativeLayout)this.findViewById(R.id.main_btnsLayout2);
		RelativeLayout layout3=(RelativeLayout)this.findViewById(R.id.main_btnsLayout3);
		
		// One params object is shared by all three rows, so changing it later changes every row.
		LinearLayout.LayoutParams lp_layout=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout.topMargin=(int)(20*MyApplication.scale);
		layout1.setLayoutParams(lp_layout);layout2.setLayoutParams(lp_layout);layout3.setLayoutParams(lp_layout);
		
		freshMan_circleLayout=(RelativeLayout)centerView.findViewById(R.id.main_freshMan_circleLayout);
		LayoutParams lp_freshMan_circleLayout=(LayoutParams) freshMan_circleLayout.getLayoutParams();
		lp_freshMan_circleLayout.width=(int)(40* MyApplication.scale);
		lp_freshMan_circleLayout.height=(int)(40* MyApplication.scale);
		advance_circleLayout=(RelativeLayout)centerView.findViewById(R.id.main_advance_circleLayout);
		LayoutParams lp_advance_circleLayout=(LayoutParams) advance_circleLayout.getLayoutParams();
		lp_advance_circleLayout.width=(int)(40* MyApplication.scale);
		lp_advance_circleLayout.height=(int)(40* MyApplication.scale);
		card_circleLayout=(RelativeLayout)centerView.findViewById(R.id.main_card_circleLayout);
		LayoutParams lp_card_circleLayout=(LayoutParams) card_circleLayout.getLayoutParams();
		lp_card_circleLayout.width=(int)(40* MyApplication.scale);
		lp_card_circleLayout.height=(int)(40* MyApplication.scale);
		video_circleLayout=(RelativeLayout)centerView.findViewById(R.id.main_video_circleLayout);
		LayoutParams lp_video_circleLayout=(LayoutParams) video_circleLayout.getLayoutParams();
		lp_video_circleLayout.width=(int)(40* MyApplication.scale);
		lp_video_circleLayout.height=(int)(40* MyApplication.scale);
		
		freshManTV=(TextView)centerView.findViewById(R.id.main_freshMan_circleTV);
		advanceTV=(TextView)centerView.findViewById(R.id.main_advance_circleTV);
		cardTV=(TextView)centerView.findViewById(R.id.main_card_circleTV);
		videoTV=(TextView)centerView.findViewById(R.id.main_video_circleTV);
		
		LinearLayout bgLayout=(LinearLayout)leftView.findViewById(R.id.main_menu_bglayout);
		LayoutParams lp_leftbgLayout=(LayoutParams)bgLayout.getLayoutParams();
		lp_leftbgLayout.width=(int)(410*MyApplication.scale);
		lp_leftbgLayout.height=(int)(335*MyApplication.scale);
		
		searchBtn.setOnClickListener(new MyOnclickListener_searchBtn());
		weileLayout.setOnClickListener(new MyOnclickListener_weileLayout());
		boutiqueLayout.setOnClickListener(new MyOnclickListener_boutiqueLayout());
		textSizeLayout.setOnClickListener(new MyOnclickListener_textSizeLayout());
		textPicLayout.setOnClickListener(new MyOnclickListener_textPicLayout());
		cacheLayout.setOnClickListener(new MyOnclickListener_cacheLayout());
		feedbackLayout.setOnClickListener(new MyOnclickListener_feedbackLayout());
		
		// Missing keys fall back to the small-text and auto-load labels.
		SharedPreferences sp=getSharedPreferences("wl", Context.MODE_PRIVATE);
		String text=sp.getString("text", "小号字");
		textSizeTV.setText(text);

		String loadmodeltext=sp.getString("loadmodeltext", "自动加载");
		textPicTV.setText(loadmodeltext);
		
		LinearLayout layout=(LinearLayout)centerView.findViewById(R.id.main_centerLayout);
		// Setting even an empty listener marks the layout clickable, so taps on its blank space
		// end there.
		layout.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			}});
        
		
				
		//点击后，让editText失去焦点
		final RelativeLayout searchLayout=(RelativeLayout)leftView.findViewById(R.id.main_menu_searchLayout);
		// Giving the search row focus at start keeps searchET from taking focus when the screen
		// opens.
		searchLayout.setFocusable(true);
		searchLayout.setFocusableInTouchMode(true);
		searchLayout.requestFocus();
		
		layout.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					searchLayout.setFocusable(true);          
	                searchLayout.setFocusableInTouchMode(true);    
	                searchLayout.requestFocus();
					break;
				}
				// Returning false lets the touch go on to the view's normal handling, so clicks
				// still work after focus moves.
				return false;
			}
		});
		
		
		ScrollView scrollView=(ScrollView)centerView.findViewById(R.id.main_scrollView);
		// Same focus reset for touches that land on the scroll view; returning false leaves
		// scrolling working.
		scrollView.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					searchLayout.setFocusable(true);          
	                searchLayout.setFocusableInTouchMode(true);    
	                searchLayout.requestFocus();
					break;
				}
				return false;
			}
		});
		
		// The first two arguments are 72*scale and that plus the picture area height; at scale 1
		// they are 72 and 320.
		mSlidingMenu.setNoscroll((int)(72*MyApplication.scale),(int)(72*MyApplication.scale)+lp_pictureArea.height,0);
		
		//添加新浪微博分享支持(API)：
		UMSocialService controller = UMServiceFactory.getUMSocialService("zk", RequestType.SOCIAL);
        // 添加新浪微博SSO授权组件
		controller.getConfig().setSinaSsoHandler(new SinaSsoHandler()); 
        
        // Only an exact "1" enters this branch; otherwise no placeholder is added, no tasks start
        // and pictureAsyncTasck stays null.
        if("1".equals(getIntent().getStringExtra("isFromLoading"))){
        	//更改默认的白色大图为等待加载图片
    	    ImageView iv=new ImageView(this);
    	    iv.setLayoutParams(new LinearLayout.LayoutParams(
    	    		LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    	    Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.wl_default_main);
    	    bitmap=Bitmap.createScaledBitmap(bitmap, (int)(Constant.viewPagerWidth*MyApplication.scale),(int)(Constant.viewPagerHeight*MyApplication.scale), true);
    	    iv.setImageDrawable(new BitmapDrawable(bitmap));
    	    // The page is added before notifyDataSetChanged, so the pager reads the new count of
    	    // one.
    	    list.add(iv);
    	    adapter.notifyDataSetChanged();
    	    //现在开始请求大图
    	    pictureAsyncTasck=new PictureAsyncTasck(this,handler);
    	    pictureAsyncTasck.execute();
    	    //为以后的猜你想要准备动画
    	    String noPrompt=sp.getString("noPrompt", "");
			if(!noPrompt.equals("1")){
				new GuessWantAsyncTasck(this,handler).execute();
			}
			//请求new count数据
	        new NewCountAsyncTasck(this).execute(ids);
        }
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is handled here; repeats, up events and other
		// keys go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0&&event.getAction()==KeyEvent.ACTION_DOWN) {
			// When the left view is showing, back calls showLeftView instead of starting the exit
			// check.
			if (SlidingView.isLeftVisible) {
				mSlidingMenu.showLeftView();
			}else{
				// With lastTime 0, a press at 10000 ms shows the toast and sets lastTime to 10000;
				// a press at 11500 ms is 1500 apart, so it passes to super for the default back
				// handling.
				if(System.currentTimeMillis()-lastTime>2000){
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastTime=System.currentTimeMillis();
				}else{
					return super.onKeyDown(keyCode, event);
				}
			}
			// Returning false here covers both the menu case and the toast case.
			return false;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	protected void onStop(){
		super.onStop();
		onstop=true;
	}
	
	protected void onDestroy(){
		try {
		  // The task exists only after a launch from loading; otherwise this throws, and the catch
		  // still lets super.onDestroy run.
		  pictureAsyncTasck.destroy();
		} catch (Exception e) {
		  e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Starting at 0 means the first back press always shows the toast, since the current time is
	 * far past 2000 ms.
	 */
	long lastTime=0;
	
	@Override
	public void onClick(View v) {
		// For each category the order is: open the list, store its count, then hide its badge; the
		// saveCount index follows the order of ids.
		switch(v.getId()){
		case R.id.main_freshManBtn:
			turn2MapList("90","新手入门");
			saveCount(0);
			freshMan_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_advanceBtn:
			turn2MapList("91","进阶攻略");
			saveCount(1);
			advance_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_cardBtn:
			turn2MapList("92","卡牌传说");
			saveCount(2);
			card_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_videoBtn:
			turn2MapList("93","精彩对战");
			saveCount(3);
			video_circleLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.main_dataBtn:
			startActivity(new Intent(MainActivity.this,DataActivity.class));
			break;
		}
	}
	/**
	 * 跳转到列表页面
	 * @param id
	 * @param title
	 */
	public void turn2MapList(String id,String title){
		Intent intent=new Intent(MainActivity.this,ListActivity.class);
		// Both values go in as string extras under the keys "id" and "title".
		intent.putExtra("id",id);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**
	 * Stores the server count for one slot in the comma list "count". With nothing stored and
	 * server count "5" at index 1, the four slots start as "0" and the result is "0,5,0,0".
	 */
	public void saveCount(int index){
		if(list_Server!=null){
			SharedPreferences sp=getSharedPreferences("wl", Context.MODE_PRIVATE);
			String countStr=sp.getString("count", "");
			String[] counts;
			// The default is the empty string, so an empty stored value takes the else branch.
			if(countStr!=null&&countStr.length()>0){
				counts=countStr.split(",");
			}else{
				// The slot count comes from ids, so it is four here.
				counts=new String[ids.split(",").length];
				for(int i=0;i<counts.length;i++){
					counts[i]="0";
				}
			}
			// Needs list_Server to hold at least index+1 entries and the stored list to have at
			// least index+1 slots; otherwise this throws.
			counts[index]=list_Server.get(index).getCount();
			
			// Joins the slots with commas and no trailing comma, the same form that split reads
			// back above.
			String count="";
			for(int i=0;i<counts.length;i++){
				if(i==counts.length-1){
					count+=counts[i];
				}else{
					count+=counts[i]+",";
				}
			}
			// commit writes synchronously before saveCount returns.
			sp.edit().putString("count", count).commit();
		}
	}
	
	class MyOnclickListener_searchBtn implements OnClickListener{
		@Override
		public void onClick(View v) {
			String word=searchET.getText().toString();
			// Empty input shows a toast and starts no search task.
			if(word==null||word.length()==0){
				pop("请输入要搜索的内容！");
				return;
			}
			
			SearchAsyncTasck searchAsyncTasck=new SearchAsyncTasck(MainActivity.this);
			searchAsyncTasck.execute(word);
		}
	}
	
	//友盟分享
	/**
	 * 分享文字
	 */
	public void share(){
		// Shares plain text with no image.
		UMServiceFactory.shareTo(MainActivity.this, "最值得期待卡牌游戏《炉石传说》攻略APP火爆上线~~http://download.example/download/app.apk  ", null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService controller = UMServiceFactory.getUMSocialService("zk",RequestType.SOCIAL);
		UMSsoHandler ssoHandler = controller.getConfig().getSinaSsoHandler() ;
		// Only results with this fixed request code are passed on, and only when the handler set
		// in onCreate is present.
		if(ssoHandler != null && requestCode==64132){ 
			    ssoHandler.authorizeCallBack(requestCode, resultCode, data); 
		} 
}
	/**
	 * 弹出评论界面
	 */
	public void comment(){
		// Uses the service key Constant.commentKey, which is separate from the "zk" key used for
		// sharing.
		UMSocialService controller = UMServiceFactory.getUMSocialService(Constant.commentKey,RequestType.SOCIAL);
		controller.openComment(this,true);
	}
	
	//左panel点击事件
	class MyOnclickListener_showLeftBtn implements OnClickListener{
		@Override
		public void onClick(View v) {
			mSlidingMenu.showLeftView();
		}
	}
	
	class MyOnclickListener_shareBtn implements OnClickListener{
		@Override
		public void onClick(View v) {
			share();
		}
	}
	
	class MyOnclickListener_weileLayout implements OnClickListener{
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this,AboutActivity.class));
		}
	}
	
	class MyOnclickListener_boutiqueLayout implements OnClickListener{
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this,BoutiqueActivity.class));
		}
	}
	
	class MyOnclickListener_textSizeLayout implements OnClickListener{
		public void onClick(View v) {
			new MyDialog1(MainActivity.this,R.style.MyDialog,textSizeTV).show();
		}
	}
	
	class MyOnclickListener_textPicLayout implements OnClickListener{
		public void onClick(View v) {
			new MyDialog2(MainActivity.this,R.style.MyDialog,textPicTV).show();
		}
	}
	
	class MyOnclickListener_cacheLayout implements OnClickListener{
		public void onClick(View v) {
			// Deletes the cache folder under external storage, then shows the size it still
			// reports, in kb.
			Tool.deleteFiles(Environment.getExternalStorageDirectory()+Constant.path);
			cacheTV2.setText(Tool.getDirSize(Environment.getExternalStorageDirectory()+Constant.path)+"kb");
		}
	}
	
	class MyOnclickListener_feedbackLayout implements OnClickListener{
		public void onClick(View v) {
			comment();
		}
	}
	
	
	public class MyAdapter extends PagerAdapter{
		Context context;
		public MyAdapter(Context context){
			this.context=context;
		}
		@Override
		public int getCount() {
			// One page per entry in list.
			return list.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, the same object instantiateItem returns.
			return view==object;
		}
		@Override
		public int getItemPosition(Object object) {
			// 页面换过之后，让ViewPager重新取每一页，不再留着旧的占位图
			return POSITION_NONE;
		}
		@Override
	    public Object instantiateItem(View container, int position) {
			// Views are reused from list; if one is still attached, removeAllViews clears that
			// whole parent before the view is added again at index 0.
			View view=list.get(position);
			if(view.getParent()!=null){
			((ViewGroup)view.getParent()).removeAllViews();
			}
		    ((ViewPager)container).addView(view, 0);
		    return view;
	    }
		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page so that a later instantiateItem can add it again.
            container.removeView((View)object);
        }
	}
	
	class MyOnPageChangeListener implements OnPageChangeListener{
		public void onPageScrollStateChanged(int pos) {}
		@Override//position是 从0到 count
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			// With perWidth 120, position 1 and offset 0.5, the strip moves to 120*1 + 60 = 180.
			float left=perWidth*(position%list.size())+perWidth*offset;
			moveStrip.setLeft(left);
		}
		@Override
		public void onPageSelected(int position) {
			// which always holds the index of the last selected page.
			which=position;
		}
	}

	public void onResume(){
		super.onResume();
		
		onstop=false;
		
		// The cache size is read again on each resume, so it reflects files changed while other
		// screens were open.
		cacheTV2.setText(Tool.getDirSize(Environment.getExternalStorageDirectory()+Constant.path)+"kb");
		
		// This call is paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void pop(String s){
		// Short toast helper, used by the search row for empty input.
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
