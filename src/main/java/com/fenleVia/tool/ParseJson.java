package com.fenleVia.tool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenleVia.bean.DataBean;
import com.fenleVia.bean.ListBean;
import com.fenleVia.bean.List_dataBean;
import com.fenleVia.bean.List_handbookBean;
import com.fenleVia.bean.NewCountBean;
import com.fenleVia.bean.SearchBean;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * json解析类
 * 
 */
public class ParseJson {

	
	/**
	 * 首页图片地址列表解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static ListBean parseListBean(String json) {
		ListBean datas = null;

		try {
			Gson gson = new Gson();

			// Fields missing from the JSON stay at their Java defaults instead of causing an
			// error.
			datas = gson.fromJson(json, ListBean.class);
			
		} catch (Exception e) {
			// Syntax and mapping errors are only printed, so callers see every failure as a null
			// result.
			e.printStackTrace();
		}

		return datas;
	}
	
	/**
	 * 搜索结果解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static SearchBean parseSearchBean(String json) {
		SearchBean datas = null;

		try {
			Gson gson = new Gson();

			datas = gson.fromJson(json, SearchBean.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return datas;
	}
	
	/**
	 * 手册列表（json 数组）解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static LinkedList<List_handbookBean> parseList_handbookBean(String json) {
		LinkedList<List_handbookBean> data = null;
		try {
			Gson gson = new Gson();

			// The anonymous TypeToken subclass keeps the element type that erasure drops; passing
			// LinkedList.class instead would fill the list with Gson's generic maps rather than
			// List_handbookBean objects.
			Type type = new TypeToken<LinkedList<List_handbookBean>>() {
			}.getType();
			
			// Gson returns null for null or empty input, so null does not always mean malformed
			// JSON.
			data = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * List_dataBean 列表（json 数组）解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static LinkedList<List_dataBean> parseList_dataBean(String json) {
		LinkedList<List_dataBean> data = null;
		try {
			Gson gson = new Gson();

			Type type = new TypeToken<LinkedList<List_dataBean>>() {
			}.getType();
			
			data = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * NewCountBean 列表（json 数组）解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static LinkedList<NewCountBean> parseNewCountBean(String json) {
		LinkedList<NewCountBean> data = null;
		try {
			Gson gson = new Gson();

			Type type = new TypeToken<LinkedList<NewCountBean>>() {
			}.getType();
			
			data = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * DataBean 列表（json 数组）解析
	 * 
	 * @param json
	 * @return 解析失败时返回 null
	 */
	public static LinkedList<DataBean> parseDataBean(String json) {
		LinkedList<DataBean> data = null;
		try {
			Gson gson = new Gson();

			Type type = new TypeToken<LinkedList<DataBean>>() {
			}.getType();
			
			data = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
}
