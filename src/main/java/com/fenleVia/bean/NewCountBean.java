/*
 * Holds one count as text; NewCountAsyncTasck parses it and treats non-numeric text as 0.
 */
package com.fenleVia.bean;

/**
 * 某分类在服务器上的文章数
 */
public class NewCountBean {
	private String count;

	public String getCount() {
		return count;
	}
}
