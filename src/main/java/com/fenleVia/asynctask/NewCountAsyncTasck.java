/*
 * Compares the article count of each category on the server with the counts saved as a comma list
 * under "count" in the "wl" preferences. Where the server has more, it shows the difference on the
 * matching MainActivity badge. The server list is also kept in MainActivity.list_Server.
 */
package com.fenleVia.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.fenleVia.activity.MainActivity;
import com.fenleVia.bean.NewCountBean;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;

import java.util.LinkedList;

/**
 * 请求各分类的文章数，比保存的多时在分类按钮上显示红色的新文章数
 */
public class NewCountAsyncTasck extends AsyncTask<String, Void, LinkedList<NewCountBean>> {
	private Context context;

	public NewCountAsyncTasck(Context context) {
		this.context=context;
	}

	@Override
	protected LinkedList<NewCountBean> doInBackground(String... params) {
		// params[0] 是分类id，如 "90,91,92,93"
		return ParseJson.parseNewCountBean(NetHelper.getInstance().getData_newCount(params[0]));
	}

	@Override
	protected void onPostExecute(LinkedList<NewCountBean> list) {
		if(list==null||list.size()==0){
			return;
		}
		// Stored even when no badge changes. Categories pair with badges by position: freshMan,
		// advance, card, video.
		MainActivity.list_Server=list;
		//saveCount存的逗号列表，没存过就都是0
		String[] counts=context.getSharedPreferences("wl", Context.MODE_PRIVATE).getString("count", "").split(",");
		View[] layouts={MainActivity.freshMan_circleLayout,MainActivity.advance_circleLayout,
				MainActivity.card_circleLayout,MainActivity.video_circleLayout};
		TextView[] tvs={MainActivity.freshManTV,MainActivity.advanceTV,MainActivity.cardTV,MainActivity.videoTV};
		// Stops at the shorter of the four badges and the server list; badges are only made
		// visible here, never hidden.
		for(int i=0;i<layouts.length&&i<list.size();i++){
			int server=toInt(list.get(i).getCount());
			int saved=i<counts.length?toInt(counts[i]):0;
			if(server>saved){
				layouts[i].setVisibility(View.VISIBLE);
				tvs[i].setText(String.valueOf(server-saved));
			}
		}
	}

	/**
	 * Returns 0 for null, blank or non-numeric text, so one bad count does not stop the loop.
	 */
	private int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
