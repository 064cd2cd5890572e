/*
 * Middle level of a search result; a null or empty list is reported as no matches by
 * SearchAsyncTasck.
 */
package com.fenleVia.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 搜索结果的 data 部分
 */
public class Search_DataBean implements Serializable {
	private LinkedList<Search_Data_listBean> list;

	public LinkedList<Search_Data_listBean> getList() {
		return list;
	}
}
