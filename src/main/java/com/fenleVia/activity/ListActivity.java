/*
 * Shows a titled list of entries and opens a detail screen for the one tapped. onCreate reads the
 * title and id from the starting intent, attaches an adapter over the static data list, and passes
 * id to MapListAsyncTasck. The id field is read again when an item is clicked. For "93" the entry
 * opens VideoActivity, and for any other id it opens ContentActivity; either one receives the
 * entry's title and content.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.MapListAsyncTasck;
import com.fenleVia.bean.List_dataBean;

import java.util.LinkedList;

public class ListActivity extends Activity{
	private Button homeBtn;
	                                          private Button backBtn;
	                                          private TextView titleTV;
	                                          private ListView listView;
	                                          
	                                          //数据链表
	                                          public static LinkedList<List_dataBean> data;
	                                          
	                                          //Adapter
	                                          public static MyAdapter myAdapter;
	                                          
	                                          /**
	                                           * data is recreated before the adapter is attached,
	                                           * since getCount reads data.size(). The list shows
	                                           * nothing until data gains entries and the adapter
	                                           * is notified.
	                                           */
	                                          @Override
	                                          protected void onCreate(Bundle savedInstanceState) {
	                                        	  super.onCreate(savedInstanceState);
	                                          		setContentView(R.layout.maplist);
	                                      			
	                                          		Intent intent = getIntent();
	                                          	    homeBtn = (Button)findViewById(R.id.maplist_homeBtn);
	                                          	    backBtn = (Button)findViewById(R.id.maplist_backBtn);
	                                          	    
	                                          	    homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
	                                              	backBtn.setOnClickListener(new MyOnclickListener_backBtn());
	                                              	
	                                              	titleTV = (TextView)findViewById(R.id.maplist_titleTV);
	                                              	String title = intent.getStringExtra("title");
	                                              	titleTV.setText(title);
	                                              	// Because the static list is replaced, any earlier
	                                              	// instance of this screen now reads this new, empty
	                                              	// list too.
	                                              	data = new LinkedList<List_dataBean>();  
	                                              	
	                                              	listView = (ListView)findViewById(R.id.maplist_listView);
	                                              
	                                              	myAdapter = new MyAdapter(this);
	                                              	listView.setAdapter(myAdapter);
	                                              	listView.setOnItemClickListener(new MyOnItemClickListener());
	                                              	// Stored in the field id because the click listener
	                                              	// needs it later. equals is called on it there, so
	                                              	// it must be non-null by the time an item is tapped.
	                                              	id = intent.getStringExtra("id");
												 		MapListAsyncTasck mapListAsyncTasck = new MapListAsyncTasck(ListActivity.this);
												 		mapListAsyncTasck.execute(id);
	                                              	
	                                              	
	                                          }
	                                          
	                                          /**
	                                           * Reads the static data list directly on every call
	                                           * and keeps no copy.
	                                           */
	                                          public class MyAdapter extends BaseAdapter{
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
	  											 * Unlike the grid adapter in this package, every
	  											 * call rebinds in full, so repeated calls for one
	  											 * position cost the same each time.
	  											 */
	  											public View getView(int position, View convertView, ViewGroup parent) {
	  											    ViewHolder viewHolder = null;
	  											    // A new row is inflated and its views are looked up
	  											    // once. The holder tag lets recycled rows skip
	  											    // findViewById.
	  											    if(convertView == null){
	  											        viewHolder = new ViewHolder();
	  											        convertView = inflater.inflate(R.layout.maplist_listview_item, null);
	  											        viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.map_listView_item_Layout);
	  											        viewHolder.textView = (TextView)convertView.findViewById(R.id.map_listview_item_TV);
	  											        convertView.setTag(viewHolder);
	  											    }else{
	  											    	viewHolder = (ViewHolder)convertView.getTag();
	  											    }
	  											    
	  											    // Row size is 460 by 70 design units times
	  											    // MyApplication.scale. With scale 1.5 that is 690 by
	  											    // 105.
	  											    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)viewHolder.relativeLayout.getLayoutParams();
	  											    lp.width = (int)(460 * MyApplication.scale);
	  											    lp.height = (int)(70*MyApplication.scale);
	  											    // Setting the params back asks the row to lay out
	  											    // again at the new size.
	  											    viewHolder.relativeLayout.setLayoutParams(lp);
	  											    // Only the title is shown. The content is read from
	  											    // data when the row is tapped.
	  											    viewHolder.textView.setText(data.get(position).getTitle());
	  											    return convertView;
	  											}
	  											private class ViewHolder{
	  												private RelativeLayout relativeLayout;
	  												private TextView textView;
	  											}
	                                          }
	                                          
	                                          //对listView的监听
	                                      	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
	                                      		public void onItemClick(AdapterView<?> parent, View view, int position,
	                                      				long arg3) {
	                                      			// The bean is fetched at tap time, so it reflects
	                                      			// data as it is at that moment.
	                                      			List_dataBean bean = data.get(position);
	                                      			Intent intent = new Intent();
	                                      			// The target depends only on the id this screen was
	                                      			// opened with, not on the tapped entry. With id
	                                      			// "93", every entry goes to VideoActivity.
	                                      			if(id.equals("93")){
	                                      				intent.setClass(ListActivity.this, VideoActivity.class);
	                                      			}else{
	                                      				intent.setClass(ListActivity.this, ContentActivity.class);
	                                      			}
	                                      			// Both targets get the same two extras, title and
	                                      			// content.
	                                      			intent.putExtra("title", bean.getTitle());
	                                      			intent.putExtra("content", bean.getContent());
	                                      			startActivity(intent);
	                                      		}
	                                      	}
	                                      	
	                         					//home按钮的监听
	                         					class MyOnclickListener_homeBtn implements View.OnClickListener{
	                 						public void onClick(View v) {
	                 							// CLEAR_TOP returns to an existing MainActivity in
	                 							// the task and finishes the screens above it,
	                 							// including this list.
	                 							Intent intent = new Intent(ListActivity.this, MainActivity.class);
	                 							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                 							startActivity(intent);
	                 							// Called right after startActivity so that the slide
	                 							// animation applies to this transition.
	                 							overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
	                 						}
	                 					}
	                 					//back按钮的监听
	                         				        class MyOnclickListener_backBtn implements View.OnClickListener{
	                                        	@Override
	                                        	public void onClick(View v) {
	                                        		// Built with repeat count 0, so onKeyDown accepts it
	                                        		// as a first back press and finishes the activity.
	                                        		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	                                        		onKeyDown(KeyEvent.KEYCODE_BACK, event);
	                                        	}
	                                        }
	                         				        
	                         				    /**
	                         				     * Handles back here: only the initial down press
	                         				     * with no repeat finishes the activity. Every other
	                         				     * key goes to the default handler.
	                         				     */
	                         				    public boolean onKeyDown(int keyCode, KeyEvent event) {
	                                    		if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
	                                    			finish();
	                                    			return true;
	                                    		}
	                                    		return super.onKeyDown(keyCode, event);
	                                    	}
	                                        /**
	                                         * Shows s as a short toast over this activity.
	                                         */
	                                        public void pop(String s){
	                                        	Toast.makeText(ListActivity.this, s, Toast.LENGTH_SHORT).show();
	                                        }
	                                        @Override
	        		                    public void onResume() {
	        		                    	super.onResume();
	        		                    	// Starts the Umeng analytics page session, which is
	        		                    	// paired with the onPause call.
	        		                    	MobclickAgent.onResume(this);
	        		                    }
	        		                    @Override
	        		                    public void onPause() {
	        		                    	super.onPause();
	        		                    	// Ends the analytics session started in onResume.
	        		                    	MobclickAgent.onPause(this);
	        		                    }
	                                        
	                                        /**
	                                         * Set once in onCreate and read in
	                                         * MyOnItemClickListener to pick the target activity.
	                                         */
	                                        String id;
}
