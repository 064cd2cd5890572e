/*
 * Shows the list of search results passed in through the launching Intent and opens a result's
 * full content when it is tapped. onCreate pulls the list out of the serialized SearchBean extra
 * and stores it in data, which the inner adapter reads for counts, items and titles, so data must
 * be set before the adapter is attached. A tap hands the item's title and id to ContentAsyncTasck,
 * which fetches the text and starts the content screen. The on-screen back button reuses
 * onKeyDown, and the home button returns to an existing MainActivity.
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
import com.fenleVia.asynctask.ContentAsyncTasck;
import com.fenleVia.bean.SearchBean;
import com.fenleVia.bean.Search_Data_listBean;

import java.util.LinkedList;

public class SearchListActivity extends Activity {
	/**
	 * Set in onCreate from the "bean" extra; the adapter and the item listener both index into it
	 * by list position, so a row and its click always refer to the same entry.
	 */
	public LinkedList<Search_Data_listBean> data;
	private ListView listView;
	public MyAdapter myAdapter;
	private Button homeBtn,backBtn;
	private String key;
	protected void onCreate(Bundle savedInstanceState) {  
          super.onCreate(savedInstanceState);
          setContentView(R.layout.searchlist);
          Intent intent = getIntent();	
          SearchBean s=(SearchBean) intent.getSerializableExtra("bean");
          data=s.getData().getList();
          key = intent.getStringExtra("key");
          listView=(ListView) findViewById(R.id.searchlist_listView);
          myAdapter=new MyAdapter(this);
		 
          listView.setAdapter(myAdapter);
          listView.setOnItemClickListener(new MyOnItemClickListener());
          homeBtn=(Button) findViewById(R.id.searchlist_homeBtn);
	      backBtn=(Button) findViewById(R.id.searchlist_backBtn);
	      homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
	      backBtn.setOnClickListener(new MyOnclickListener_backBtn());
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the first down event of a back press finishes the screen; held-key repeats and all
		// other keys go to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN &&event.getKeyCode() == KeyEvent.KEYCODE_BACK &&  
           event.getRepeatCount() == 0) {
			finish();
			return true;
		}  
        return super.onKeyDown(keyCode, event);  
	}  
	public void pop(String s) {
		Toast toast=Toast.makeText(this,s, Toast.LENGTH_SHORT);
	 	toast.show();
		
	}
	  @Override  
	    public void onResume() {  
	       super.onResume();  
	       // Paired with the onPause call below so the analytics agent can time each visit to this
	       // screen.
	       MobclickAgent.onResume(this);       
	    }  
	    @Override  
	    public void onPause() {  
	       super.onPause();  
	       MobclickAgent.onPause(this); 
	    }
	public class MyAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			inflater=LayoutInflater.from(context);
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
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one: the ViewHolder saved in its tag avoids looking
			// the child views up again.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.searchlist_listview_item, null);
				holder.relativeLayout=(RelativeLayout) convertView.findViewById(R.id.searchlist_listView_item_Layout);
				holder.textView=(TextView) convertView.findViewById(R.id.searchlist_listview_item_TV);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Row size follows the app's scale factor from a 460 x 70 base, e.g. scale 1.5 gives
			// 690 x 105 pixels.
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.relativeLayout.getLayoutParams();
			lp.width=(int)(460*MyApplication.scale);
			lp.height=(int)(70*MyApplication.scale);
			holder.relativeLayout.setLayoutParams(lp);
			holder.textView.setText(data.get(position).getTitle());
			return convertView;
		}
		private class ViewHolder{
			private RelativeLayout relativeLayout;
			private TextView textView;
		}
		
		private ViewHolder holder;
	}
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The title is passed through to ContentActivity as an extra; only the id is sent to
			// NetHelper to fetch the content.
			String title = data.get(position).getTitle();
			String id_ = data.get(position).getId();
			new ContentAsyncTasck(SearchListActivity.this, title).execute(id_);
			
		}
	
	}
	class MyOnclickListener_backBtn implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A KeyEvent built this way has repeat count 0, so it passes the check in onKeyDown
			// and finishes the activity.
			KeyEvent event=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, event); 
		}
		
	}
	class MyOnclickListener_homeBtn implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(SearchListActivity.this,MainActivity.class);
			// CLEAR_TOP removes the activities stacked above an existing MainActivity in the task,
			// this screen included, rather than piling a new one on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out); 
		}
		
	}
}
