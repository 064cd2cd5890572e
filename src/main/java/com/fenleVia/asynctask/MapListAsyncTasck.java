/*
 * Loads one category's article list in the background, appends it to ListActivity's static data
 * and refreshes ListActivity's static adapter; null or empty results produce a toast through the
 * activity instead.
 */
package com.fenleVia.asynctask;

import android.os.AsyncTask;

import com.fenleVia.activity.ListActivity;
import com.fenleVia.bean.List_dataBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.LinkedList;

/**
 * 请求分类的文章列表，填到 ListActivity.data
 */
public class MapListAsyncTasck extends AsyncTask<String, Void, LinkedList<List_dataBean>> {
	private ListActivity activity;

	public MapListAsyncTasck(ListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LinkedList<List_dataBean> doInBackground(String... params) {
		// params[0] 是分类id
		String result = NetHelper.getInstance().getData_list(params[0]);
		return ParseJson.parseList_dataBean(result);
	}

	@Override
	protected void onPostExecute(LinkedList<List_dataBean> list) {
		if (list == null || list.size() == 0) {
			activity.pop("网络好像有点儿问题哦!");
		} else {
			// Both static fields are used on the UI thread here, so ListActivity must have set
			// them before the task finishes.
			ListActivity.data.addAll(list);
			ListActivity.myAdapter.notifyDataSetChanged();
		}
	}
}
