/*
 * A title and content string pair, parsed into lists for article lists and app recommendations.
 */
package com.fenleVia.bean;

/**
 * 列表项：标题和内容（猜你想要里 content 是下载地址）
 */
public class List_dataBean {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
