/*
 * Issues HTTP GET requests to the content server: each public getData_ method names an endpoint
 * path and its query pairs and hands them to the static get, which appends them to Constant.url,
 * applies Constant.TIME_OUT to connect and read, and returns the UTF-8 body. Every failure,
 * including a non-200 status, comes back as null, so callers must check for it. The singleton
 * instance keeps no state.
 */
package com.fenleVia.net;

import com.fenleVia.app.Constant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求类：向内容服务器发 GET 请求，返回响应正文；失败或非 200 时返回 null
 */
public class NetHelper {
	private static final NetHelper instance=new NetHelper();

	public static NetHelper getInstance() {
		return instance;
	}

	public String getData_content(String id) { return get("content", "id", id); }

	public String getData_picture() { return get("picture"); }

	public String getData_newCount(String ids) { return get("newcount", "ids", ids); }

	public String getData_list(String id) { return get("list", "id", id); }

	public String getData_search(String word) { return get("search", "word", word); }

	public String getData_card(String zhiye, String zhonglei, String xyd, String text) { return get("card", "zhiye", zhiye, "zhonglei", zhonglei, "xyd", xyd, "text", text); }

	public String getData_handbook(String id) { return get("handbook", "id", id); }

	public String getData_guessWant() { return get("guesswant"); }

	/**
	 * GET Constant.url+path，query 为成对的 名,值（值做 URL 编码）；返回 UTF-8 正文
	 */
	private static String get(String path, String... query) {
		HttpURLConnection conn=null;
		try {
			StringBuilder sb=new StringBuilder(Constant.url).append(path);
			// Walks the varargs two at a time as name then value; the first pair gets ? and the
			// rest &, e.g. ("list", "id", "90") gives Constant.url + "list?id=90". A null value is
			// sent as an empty string.
			for(int i=0;i<query.length;i+=2)
				sb.append(i==0?"?":"&").append(query[i]).append("=").append(URLEncoder.encode(query[i+1]==null?"":query[i+1], "UTF-8"));
			conn=(HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(Constant.TIME_OUT);
			conn.setReadTimeout(Constant.TIME_OUT);
			if(conn.getResponseCode()!=200)
				return null;
			InputStream in=conn.getInputStream();
			String body=new String(in.readAllBytes(), "UTF-8");
			in.close();
			return body;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null return, so the connection is released
			// each time one was opened.
			if(conn!=null)
				conn.disconnect();
		}
	}
}
