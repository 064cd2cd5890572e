/*
 * Top level of a search result; Serializable so SearchAsyncTasck can pass it whole to
 * SearchListActivity.
 */
package com.fenleVia.bean;

import java.io.Serializable;

/**
 * 搜索结果：{"data":{"list":[...]}}
 */
public class SearchBean implements Serializable {
	private Search_DataBean data;

	public Search_DataBean getData() {
		return data;
	}
}
