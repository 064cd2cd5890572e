/*
 * Shows a titled grid of handbook entries and opens a detail screen when one is tapped. onCreate
 * reads the title and id from the starting intent, attaches an adapter over the static data list,
 * and hands id to Handbook_listAsyncTasck. Cell pictures load lazily. Before any scroll, each cell
 * that is bound starts a load and records its position in map. After a scroll, getView only
 * reloads positions already in map, and when scrolling stops loadImages loads the visible ones not
 * yet recorded. haveScroll, map, loader and defaultBitmap are the state shared by getView,
 * loadImages and the scroll listener.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.AsyncImageLoader;
import com.fenleVia.asynctask.AsyncImageLoader_ImageCallBackImpl;
import com.fenleVia.asynctask.Handbook_listAsyncTasck;
import com.fenleVia.bean.List_handbookBean;

import java.util.HashMap;
import java.util.LinkedList;

public class Handbook_ListActivity extends Activity{
	
	private Button homeBtn;
													private Button backBtn;
													private TextView titleTV;
													private GridView gridView;
													
													//数据链表
													public static LinkedList<List_handbookBean> data;

						                            //Adapter
						                            public static MyAdapter myAdapter;
						                            
						                            /**
						                             * Order matters here: data must exist before the
						                             * adapter is attached, because getCount reads
						                             * data.size(). The list starts empty, so the grid
						                             * shows nothing until data gains entries and the
						                             * adapter is told of the change.
						                             */
						                            @Override
						                            protected void onCreate(Bundle savedInstanceState) {
						                            	    super.onCreate(savedInstanceState);
						                            		setContentView(R.layout.handbook_list);
						                        			
						                        			// The loader is created first so that loadImage can
						                        			// use it whenever a cell is bound.
						                        			loader = new AsyncImageLoader(Handbook_ListActivity.this);
						                        			
						                            		Intent intent = getIntent();
						                            	    homeBtn = (Button)findViewById(R.id.handbook_list_homeBtn);
						                            	    backBtn = (Button)findViewById(R.id.handbook_list_backBtn);
						                            	    
						                            	    homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
						                                	backBtn.setOnClickListener(new MyOnclickListener_backBtn());
						                                	
						                                	titleTV = (TextView)findViewById(R.id.handbook_list_titleTV);
						                                	String title = intent.getStringExtra("title");
						                                	titleTV.setText(title);
						                                	// A fresh list on each onCreate replaces whatever
						                                	// the static field held before, so a new instance of
						                                	// this screen starts with no entries.
						                                	data = new LinkedList<List_handbookBean>();  
						                                	
						                                	gridView = (GridView)findViewById(R.id.handbook_list_gridView);
						                                	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
						                                	gridView.setLayoutParams(lp);
						                                	
						                                	myAdapter = new MyAdapter(Handbook_ListActivity.this);
						                                	gridView.setAdapter(myAdapter);
						                                	// The id extra is handed to the task as its single
						                                	// execute argument, and the task is also given this
						                                	// activity.
						                                	String id = intent.getStringExtra("id");
													 		Handbook_listAsyncTasck handbook_listAsyncTasck = new Handbook_listAsyncTasck(Handbook_ListActivity.this);
													 		handbook_listAsyncTasck.execute(id);
						                                	
						                                	// This listener is what sets haveScroll and triggers
						                                	// loadImages when the grid comes to rest.
						                                	gridView.setOnScrollListener(new MyOnscrollListener());
						                                	
						                                	// getView reads defaultBitmap. It is set here,
						                                	// before onCreate returns and so before the first
						                                	// layout pass can bind a cell.
						                                	defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wl_default);
						                                	// Scaled to the picture size of a cell. With scale
						                                	// 1.5 that is 306 by 184, since 123 × 1.5 = 184.5 is
						                                	// truncated by the int cast.
						                                	defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap,(int)(204 * MyApplication.scale), (int)(123 * MyApplication.scale), true);
						                            }
						                            
						                            /**
						                             * Adapter over the static data list. It keeps no
						                             * copy, so every call reads the list as it is at
						                             * that moment.
						                             */
						                            public class MyAdapter extends BaseAdapter{
						                            	/**
						                            	 * Counts how many calls for position 0 came in a
						                            	 * row. Any other position resets it to 0.
						                            	 */
						                            	private int count = 0;
						                            	private LayoutInflater inflater;
						                            	public MyAdapter(Context context) {
															inflater = LayoutInflater.from(context);
														}
						                            	@Override
						                            	public int getCount() {
						                            		// Reading data.size() on each call lets the grid
						                            		// grow as entries are added.
						                            		return data.size();
						                            	}
						                            	
						                            	@Override
						                            	public Object getItem(int position) {
						                            		return data.get(position);
						                            	}
						                            	@Override
						                            	public long getItemId(int position) {
						                            		// The position doubles as the item id.
						                            		return position;
						                            	}

														/**
														 * Binds one cell. Data binding is skipped when
														 * position 0 is asked for repeatedly in a row, as in
														 * measurement passes, and the cell already shows it.
														 */
														public View getView(final int position, View convertView, ViewGroup parent) {
														    ViewHolder viewHolder = null;
														    
														    // First call for 0 gives count 1 and binds. A second
														    // call for 0 with no other position in between gives
														    // 2 and skips binding if the cell is bound to 0.
														    if(position==0){
														    	count++;
														    }else{
														    	count = 0;
														    }
														    // A new cell is inflated and its child views are
														    // looked up once. The holder is stored as the tag so
														    // that a recycled cell skips findViewById.
														    if(convertView == null){
														        viewHolder = new ViewHolder();
														        convertView = inflater.inflate(R.layout.handbook_list_item, null);
														        viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.handbook_list_item_layout);
														        viewHolder.imageView = (ImageView)convertView.findViewById(R.id.handbook_list_item_IV);
														        viewHolder.topLayout = (LinearLayout)convertView.findViewById(R.id.handbook_list_item_topLayout);
														        viewHolder.textLayout = (RelativeLayout)convertView.findViewById(R.id.handbook_list_item_textLayout);
														        viewHolder.textView = (TextView)convertView.findViewById(R.id.handbook_list_item_textView);
														        viewHolder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.handbook_list_item_bottomLayout);
														        convertView.setTag(viewHolder);
														    }else{
														    	viewHolder = (ViewHolder)convertView.getTag();
														    }
														    
														    // When skipped, convertView is returned as it is,
														    // already showing position 0.
														    if(count<2 || viewHolder.position != position){
														    	viewHolder.position = position;
														    	// The strings are final so that the click listener
														    	// below can capture the values of this position.
														    	final String title = data.get(position).getTitle();
														    	final String titlePic = data.get(position).getTitlepic();
														    	final String smallText = data.get(position).getSmalltext();
														    	final String content1 = data.get(position).getContent1();
														    	final String content2 = data.get(position).getContent2();
														    	final String content3 = data.get(position).getContent3();
														    	
														    	// The picture URL becomes the ImageView's tag, and
														    	// loadImages finds the view again through
														    	// findViewWithTag with this same string.
														    	viewHolder.imageView.setTag(titlePic);
															    
															    // Sizes are design values multiplied by
															    // MyApplication.scale. With scale 2 the cell becomes
															    // 424 by 326, and the picture becomes 408 by 246
															    // with a 6 pixel top margin.
															    RelativeLayout.LayoutParams lp_layout = (RelativeLayout.LayoutParams)viewHolder.layout.getLayoutParams();
															    lp_layout.width = (int)(212 * MyApplication.scale);
															    lp_layout.height = (int)(163 * MyApplication.scale);
															    RelativeLayout.LayoutParams lp_imageView = (RelativeLayout.LayoutParams)viewHolder.imageView.getLayoutParams();
															    lp_imageView.width = (int)(204 * MyApplication.scale);
															    lp_imageView.height = (int)(123 * MyApplication.scale);
															    lp_imageView.topMargin = (int)(3 * MyApplication.scale);
															    RelativeLayout.LayoutParams lp_topLayout = (RelativeLayout.LayoutParams)viewHolder.topLayout.getLayoutParams();
															    lp_topLayout.height = (int)(15 * MyApplication.scale);
															    RelativeLayout.LayoutParams lp_textLayout = (RelativeLayout.LayoutParams)viewHolder.textLayout.getLayoutParams();
															    lp_textLayout.height = (int)(42 * MyApplication.scale);
															    
															    viewHolder.textView.setText(title);
															    
															    // bottomLayout gets the same size as the whole cell,
															    // 212 by 163 before scaling, and serves as the tap
															    // target.
															    RelativeLayout.LayoutParams lp_bottomLayout = (RelativeLayout.LayoutParams)viewHolder.bottomLayout.getLayoutParams();
															    lp_bottomLayout.width = (int)(212 * MyApplication.scale);
															    lp_bottomLayout.height = (int)(163 * MyApplication.scale);
														         
														         // A new listener is set on every bind and replaces
														         // the one from the cell's previous position, so a
														         // recycled cell opens the entry it now shows.
														         viewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
														        	 public void onClick(View v) {
														        		// The entry is passed on as six string extras, using
														        		// the values read when this cell was bound.
														        		Intent intent = new Intent(Handbook_ListActivity.this, Handbook_ContentActivity.class);
														        		intent.putExtra("title", title);
														        		intent.putExtra("titlePic", titlePic);
														        		intent.putExtra("smallText", smallText);
														        		intent.putExtra("content1", content1);
														        		intent.putExtra("content2", content2);
														        		intent.putExtra("content3", content3);
														        		
														        		startActivity(intent);
														        	}	
														         });
														         
														         //设置ImageView为默认
														                viewHolder.imageView.setImageBitmap(defaultBitmap);
														        		
														        		//比较父亲ListView是否已经滚动过
														        		//第一次进入，没滚动
														        		if(!haveScroll){
														        			// Before the first scroll, every bound cell starts
														        			// its load at once and records its position, so
														        			// loadImages skips it later.
														        			loadImage(titlePic, viewHolder.imageView);
														        			map.put(position, 1);
														        		}else{
														        			//如果这条item对应的ImageView之前已经被加载过，那就再次异步加载
														        			if((map.get(position)!=null) && (map.get(position)==1)){
														        				// After a scroll, only positions loaded before are
														        				// reloaded here. The rest keep defaultBitmap until
														        				// the grid stops and loadImages picks them up. For
														        				// example, a cell at position 12 first shown during
														        				// a fling is not in map, so it waits for the idle
														        				// state.
														        				loadImage(titlePic, viewHolder.imageView);
														        			}
														        		}
														    }
														    // The cell is returned whether or not binding ran.
														    return convertView;
														}
														public class ViewHolder{
															private RelativeLayout layout;
															private ImageView imageView;
															private LinearLayout topLayout;
															private RelativeLayout textLayout;
															private TextView textView;
															private RelativeLayout bottomLayout;
															/**
															 * -1 never matches a real position, so the skip test
															 * in getView cannot fire for a holder that has not
															 * been bound yet.
															 */
															private int position = -1;
														}
						                            }
						                    //----------------图片异步加载----------------------------------
						                            AsyncImageLoader loader;                               //图片工具类
						                            /**
						                             * Once set to true by the scroll listener, it stays
						                             * true for the life of this activity.
						                             */
						                            boolean haveScroll = false;                            //用来记录是否进行过滑动
						                            /**
						                             * The key is the item position, and the value is 1
						                             * once a load was started for it. A missing key
						                             * means no load has started yet.
						                             */
						                            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();   //图片是否加载过的记录集合
						                            Bitmap defaultBitmap = null;                                                //默认图片
						                            /**
						                             * 对start到end之间可见、且从未加载过图片的Item，加载其ImageView的图片
						                             * @param start
						                             * @param end
						                             * @param absListView
						                             */
						                            public void loadImages(int start, int end, AbsListView absListView){
						                            	// Both bounds are inclusive, so start and end must
						                            	// be valid indexes into data. The idle handler
						                            	// clamps end before calling.
						                            	for(int i = start; i<=end; i++){
						                            		String titlePic = data.get(i).getTitlepic();
						                            		
						                            		//用ListView找到 与在itemList中对应item中的ImageView
						                                	ImageView iv = (ImageView) absListView.findViewWithTag(titlePic);
						        		        			//如果有对应的ImageView，找到了
						        		        			if(iv != null){
						        		        				//如果，map没有记录，那就说明，从来没被加载过
						        		        				if(map.get(i) == null){
						        		        					loadImage(titlePic, iv);
						        		        					// The position is recorded right after the load
						        		        					// starts, so a later idle pass over the same range
						        		        					// does nothing for it.
						        		        					map.put(i, 1);
						        		        				}
						        		        			}
						                            	}
						                            }
						                            /**
						                             * 启动线程来进行异步加载
						                             * @param imageUrl
						                             * @param imageView
						                             */
						                            public void loadImage(String imageUrl, ImageView imageView){
						                            			// The callback gets the target view and the cell
						                            			// picture size, 204 by 123 times scale, for a load
						                            			// that completes later.
						                            			AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(imageView, Handbook_ListActivity.this,(int)(MyApplication.scale * 204), (int)(MyApplication.scale * 123), true);
						                    					// A non-null result is a drawable the loader already
						                    					// holds, and it is shown at once. On null, the view
						                    					// keeps what it shows now, the default set during
						                    					// binding.
						                    					Drawable cacheImage = loader.loadDrawable(imageUrl, callBack);
						                    					if(cacheImage!=null){
						                    						// The cast requires that the loader hands back a
						                    						// BitmapDrawable.
						                    						BitmapDrawable bd = (BitmapDrawable)cacheImage;
						                    						Bitmap bitmap = bd.getBitmap();
						                    						// Rescaled to the same 204 by 123 design size as
						                    						// defaultBitmap, so cached and default pictures fill
						                    						// the cell alike.
						                    						bitmap = Bitmap.createScaledBitmap(bitmap, (int)(MyApplication.scale * 204), (int)(MyApplication.scale * 123), true);
						                    						imageView.setImageDrawable(new BitmapDrawable(bitmap));
						                    					}
						                            }
						                            //-------------------------------------------------------------
						                            class MyOnscrollListener implements AbsListView.OnScrollListener{
						                            	/**
						                            	 * Left empty, since all the work happens on scroll
						                            	 * state changes.
						                            	 */
						                            	@Override
						                                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						                            					    	
						                                }

						                            	@Override
						                                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
						                            		haveScroll = true;                                                                             //只要ListView进入这个函数，就表示用户有翻页操作
						                            		switch(scrollState){
						                                    	case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:                                  //若闲置 则加载可见Item的图片
						                            		
						                                    		// These positions index the adapter, and so index
						                                    		// data directly.
						                                    		int start = absListView.getFirstVisiblePosition();
						                                    		int end = absListView.getLastVisiblePosition();
						                            		
						                                    		// If the last visible position reaches data.size(),
						                                    		// for example 10 with 10 entries, end is lowered to
						                                    		// 9 so that loadImages stays within data.
						                                    		if(end>=data.size()){
						                                    			end = data.size()-1;
						                                    		}
						                                    		
						                                    		loadImages(start, end, absListView);
						                                    		break;
						                                    	// Loading is held back while the finger drags or the
						                                    	// grid flings. Pictures for cells passed over wait
						                                    	// for the next idle state.
						                                    	case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						                                    		break;
						                                    
						                                    	case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						                                    		break;
						                            		}
						                                }   	
						                            }
						                
						                    /**
						                     * Only the first down press of back, with no repeat,
						                     * finishes the activity. Other keys and repeats go to
						                     * the default handling.
						                     */
						                    public boolean onKeyDown(int keyCode, KeyEvent event) {
						                		if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
						                			finish();
						                			return true;
						                		}
						                		return super.onKeyDown(keyCode, event);
						                	}
						                    class MyOnclickListener_backBtn implements View.OnClickListener{
						                    	@Override
						                    	public void onClick(View v) {
						                    		// A KeyEvent built this way has repeat count 0, so
						                    		// onKeyDown treats the button like a first back
						                    		// press and finishes.
						                    		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
						                    		onKeyDown(KeyEvent.KEYCODE_BACK, event);
						                    	}
						                    }
						                    
						                    class MyOnclickListener_homeBtn implements View.OnClickListener{
						                		@Override
						                		public void onClick(View v) {
						                			Intent intent = new Intent(Handbook_ListActivity.this, MainActivity.class);
						                			// With FLAG_ACTIVITY_CLEAR_TOP, an existing
						                			// MainActivity in the task is brought forward, and
						                			// the activities above it, including this one, are
						                			// finished.
						                			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						                			startActivity(intent);
						                			// This must follow startActivity so that the slide
						                			// animation applies to this transition.
						                			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
						                		}
						                	}
						                    
						                    /**
						                     * Shows s as a short toast over this activity.
						                     */
						                    public void pop(String s){
						                    	Toast.makeText(Handbook_ListActivity.this, s, Toast.LENGTH_SHORT).show();
						                    }
						                    @Override
						                    public void onResume() {
						                    	super.onResume();
						                    	// Reports this page to the Umeng analytics agent.
						                    	// Each onResume call is paired with the onPause call
						                    	// below.
						                    	MobclickAgent.onResume(this);
						                    }
						                    @Override
						                    public void onPause() {
						                    	super.onPause();
						                    	// Closes the analytics session opened in onResume.
						                    	MobclickAgent.onPause(this);
						                    }

}
