/*
 * Loads the entries of one handbook by id in the background. It appends them to
 * Handbook_ListActivity's static data list and notifies its static adapter. A null or empty result
 * shows a toast through the activity's pop method instead.
 */
package com.fenleVia.asynctask;

import android.os.AsyncTask;

import com.fenleVia.activity.Handbook_ListActivity;
import com.fenleVia.bean.List_handbookBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.LinkedList;

/**
 * 请求手册列表，填到 Handbook_ListActivity.data
 */
public class Handbook_listAsyncTasck extends AsyncTask<String, Void, LinkedList<List_handbookBean>> {
	private Handbook_ListActivity activity;

	public Handbook_listAsyncTasck(Handbook_ListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LinkedList<List_handbookBean> doInBackground(String... params) {
		// params[0] 是手册id
		String result = NetHelper.getInstance().getData_handbook(params[0]);
		return ParseJson.parseList_handbookBean(result);
	}

	@Override
	protected void onPostExecute(LinkedList<List_handbookBean> list) {
		if (list == null || list.size() == 0) {
			activity.pop("网络好像有点儿问题哦!");
		} else {
			// Appends rather than replaces, so running the task twice with the same id lists every
			// entry twice.
			Handbook_ListActivity.data.addAll(list);
			Handbook_ListActivity.myAdapter.notifyDataSetChanged();
		}
	}
}
