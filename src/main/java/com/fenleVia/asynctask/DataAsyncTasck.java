/*
 * Runs a card query off the UI thread behind a cancelable progress dialog. doInBackground passes
 * four string parameters to NetHelper and parses the reply into DataBean objects. onPostExecute
 * then shows a toast for a failure or an empty result, or opens DataActivity2 with the cards.
 */
package com.fenleVia.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenleVia.activity.DataActivity2;
import com.fenleVia.bean.DataBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 卡牌查询：职业、种类、稀有度、文字，结果交给 DataActivity2
 */
public class DataAsyncTasck extends AsyncTask<String, Void, LinkedList<DataBean>> {
	private ProgressDialog pd;
	private Context context;

	public DataAsyncTasck(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// Shown before the request starts and dismissed in onPostExecute on every outcome.
		pd = ProgressDialog.show(context, "", "请稍后...");
		pd.setCancelable(true);
	}

	@Override
	protected LinkedList<DataBean> doInBackground(String... params) {
		// execute must receive at least four params in the order getData_card takes them; fewer
		// throws ArrayIndexOutOfBoundsException in the background.
		String result = NetHelper.getInstance().getData_card(params[0], params[1], params[2], params[3]);
		// 请求失败（null或空）时解析结果也是null
		return ParseJson.parseDataBean(result);
	}

	@Override
	protected void onPostExecute(LinkedList<DataBean> list) {
		pd.dismiss();
		if (list == null) {
			pop("网络好像有点儿问题哦!");
		} else if (list.size() == 0) {
			pop("没有找到相关卡牌");
		} else {
			Intent intent = new Intent(context, DataActivity2.class);
			// The cards travel under "list" as a Serializable ArrayList extra; each DataBean
			// implements Serializable.
			intent.putExtra("list", new ArrayList<DataBean>(list));
			context.startActivity(intent);
		}
	}

	public void pop(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
