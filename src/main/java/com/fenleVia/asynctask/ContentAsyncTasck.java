/*
 * Fetches one item's content by id in the background while a progress dialog shows. It then opens
 * ContentActivity with the title given to the constructor and the fetched text, or shows a toast
 * when nothing came back.
 */
package com.fenleVia.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenleVia.activity.ContentActivity;
import com.fenleVia.net.NetHelper;

public class ContentAsyncTasck extends AsyncTask<String, Void, String> {
	private ProgressDialog pd;
	private Context context;
	private String title;
	public ContentAsyncTasck(Context context,String title) {
		this.context=context;
		this.title=title;
	}
	@Override
	protected void onPreExecute() {
		pd=ProgressDialog.show(context, "","请稍后...");
		// Back dismisses only the dialog; the task keeps running, and onPostExecute still opens
		// the content screen.
		pd.setCancelable(true);
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the item id, so execute must get at least one argument.
		return NetHelper.getInstance().getData_content(params[0]);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		 pd.dismiss();
		if(result==null||result.length()==0)
		{
			pop("网络好像有点儿问题哦!");
		}
		else{
			Intent intent=new Intent(context, ContentActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", result);
			context.startActivity(intent);
		}		
		
	}
	public void pop(String s)
	{
		Toast toast=Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.show();
	}
	
}
