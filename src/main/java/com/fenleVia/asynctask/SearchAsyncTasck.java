/*
 * Searches by keyword in the background. If the parsed result holds at least one item, it opens
 * SearchListActivity with the whole SearchBean and the keyword. Otherwise a toast says whether the
 * request failed or nothing matched.
 */
package com.fenleVia.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenleVia.activity.SearchListActivity;
import com.fenleVia.bean.SearchBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

public class SearchAsyncTasck extends AsyncTask<String, Void, SearchBean> {
	private Context context;
	private String key;//搜索词

	public SearchAsyncTasck(Context context) {
		this.context=context;
	}

	@Override
	protected SearchBean doInBackground(String... params) {
		// Saved on the background thread and read in onPostExecute, which AsyncTask runs only
		// after doInBackground completes.
		key=params[0];
		return ParseJson.parseSearchBean(NetHelper.getInstance().getData_search(key));
	}

	@Override
	protected void onPostExecute(SearchBean bean) {
		if(bean==null){
			pop("网络好像有点儿问题哦!");
		}else if(bean.getData()==null||bean.getData().getList()==null||bean.getData().getList().size()==0){
			pop("没有找到相关内容");
		}else{
			Intent intent=new Intent(context, SearchListActivity.class);
			// SearchBean, Search_DataBean and every Search_Data_listBean implement Serializable,
			// so the whole result can travel as one extra.
			intent.putExtra("bean", bean);
			intent.putExtra("key", key);
			context.startActivity(intent);
		}
	}

	public void pop(String s)
	{
		Toast toast=Toast.makeText(context, s, Toast.LENGTH_SHORT);
		toast.show();
	}
}
