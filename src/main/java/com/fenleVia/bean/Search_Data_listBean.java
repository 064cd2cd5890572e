/*
 * One search hit; Serializable because it travels inside SearchBean as an intent extra.
 */
package com.fenleVia.bean;

import java.io.Serializable;

/**
 * 搜索结果的一项：文章 id 和标题
 */
public class Search_Data_listBean implements Serializable {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
