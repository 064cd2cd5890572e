package com.fenleVia.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenleVia.activity.BoutiqueActivity;
import com.fenleVia.net.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BoutiqueAsyncTasck extends AsyncTask<String, Void, String> {

	private Context context;
	public BoutiqueAsyncTasck(Context context) {
		this.context=context;
	}
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) {
		// Always fetches content id "618". The execute parameters are ignored.
		return NetHelper.getInstance().getData_content("618");
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		if(result==null||result.length()==0)
		{
			pop("网络好像有点儿问题哦!");
		}
		else{
		// Replaces static fields on BoutiqueActivity from the main thread. Its adapter must
		// already exist.
		BoutiqueActivity.data=devideContent(result);
		BoutiqueActivity.myAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Each entry yields a picture link, the text after "</a>&nbsp;", and a download link. +10
	 * skips the 10-character markers <a href=\" and </a>&nbsp;. j-1 and j4-1 drop the escaping
	 * backslash. The loop ends when no further picture link follows. hasLoad starts at "-1".
	 */
	public ArrayList<HashMap<String, String>> devideContent(String content)
	{
		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
		int pic1=0;
		int j=0;
		while(pic1!=-1){
			pic1=content.indexOf("<a href=\\\"",j);
			j=content.indexOf("\"><img",j);
			int j2=content.indexOf("</a>&nbsp;",j);
			int j3=content.indexOf("<a href=",j);
			int download=content.indexOf("<a href=\\\"",j3);
			int j4=content.indexOf("\">",j3);
			if(pic1!=-1){
				String picUrl=content.substring(pic1+10, j-1);
				String text=content.substring(j2+10, j3);
				String download_url=content.substring(download+10, j4-1);
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("picUrl", picUrl);
				System.out.println("-==========picUrl："+picUrl);
				map.put("text", text);
				map.put("download", download_url);
				map.put("hasLoad", "-1");
				list.add(map);
			}
			j=j4;
		}
		
		return list;
	}
	public void pop(String s)
	{
		Toast toast=Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.show();
	}
}
