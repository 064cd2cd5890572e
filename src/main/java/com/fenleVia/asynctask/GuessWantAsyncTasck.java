/*
 * Fetches recommended apps in the background and, when any arrive, posts a dialog listing them
 * through the given Handler. Each row shows a bean's title and a download button that opens its
 * content string as a URI with ACTION_VIEW. One dialog button stores "noPrompt" = "1" in the "wl"
 * preferences before closing; the other only closes. A null or empty response shows nothing at
 * all.
 */
package com.fenleVia.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleVia.R;
import com.fenleVia.bean.List_dataBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.LinkedList;

/**
 * 猜你想要：请求推荐的应用，用对话框列出来（title是应用名，content是下载地址）
 */
public class GuessWantAsyncTasck extends AsyncTask<String, Void, LinkedList<List_dataBean>> {
	private Context context;
	private Handler handler;

	public GuessWantAsyncTasck(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
	}

	@Override
	protected LinkedList<List_dataBean> doInBackground(String... params) {
		// Both the request and the parsing run here, off the UI thread.
		return ParseJson.parseList_dataBean(NetHelper.getInstance().getData_guessWant());
	}

	@Override
	protected void onPostExecute(final LinkedList<List_dataBean> data) {
		if(data==null||data.size()==0){
			return;
		}
		// The dialog is built inside a Runnable on the handler, so it runs after whatever is
		// already queued there.
		handler.post(new Runnable(){
			public void run() {
				//页面已经关掉就不弹了
				if(context instanceof Activity&&((Activity)context).isFinishing()){
					return;
				}
				final Dialog dialog=new Dialog(context,R.style.MyDialog);
				dialog.setContentView(R.layout.mydialog3);
				ListView listView=(ListView)dialog.findViewById(R.id.mydialog3_listView);
				listView.setAdapter(new MyAdapter(data));
				dialog.findViewById(R.id.mydialog3_noPromptBtn).setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						//不再提示
						context.getSharedPreferences("wl", Context.MODE_PRIVATE).edit().putString("noPrompt", "1").commit();
						dialog.dismiss();
					}});
				dialog.findViewById(R.id.mydialog3_nextTimeBtn).setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						//下次再说
						dialog.dismiss();
					}});
				dialog.show();
			}});
	}

	/**
	 * Wraps the same LinkedList passed to onPostExecute, so get(position) walks the list from its
	 * head on each call.
	 */
	class MyAdapter extends BaseAdapter{
		private LinkedList<List_dataBean> data;
		MyAdapter(LinkedList<List_dataBean> data){
			this.data=data;
		}
		public int getCount() {
			return data.size();
		}
		public Object getItem(int position) {
			return data.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// Inflated without a parent, so the row's root layout params are dropped; recycled
				// rows keep their views and only get new text and a new listener.
				convertView=LayoutInflater.from(context).inflate(R.layout.mydialog3_listview_item, null);
			}
			// Final so the button's listener opens this position's address; the listener is
			// replaced on every bind.
			final List_dataBean bean=data.get(position);
			TextView titleTV=(TextView)convertView.findViewById(R.id.mydialog3_listView_item_titleTV);
			Button downLoadBtn=(Button)convertView.findViewById(R.id.mydialog3_listView_item_downLoadBtn);
			titleTV.setText(bean.getTitle());
			downLoadBtn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getContent())));
				}});
			return convertView;
		}
	}
}
