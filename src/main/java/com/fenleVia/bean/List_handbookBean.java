/*
 * Read-only holder of six strings for one handbook entry, parsed in lists for
 * Handbook_listAsyncTasck.
 */
package com.fenleVia.bean;

/**
 * 手册条目
 */
public class List_handbookBean {
	private String title;
	private String titlepic;
	private String smalltext;
	private String content1;
	private String content2;
	private String content3;

	public String getTitle() {
		return title;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public String getSmalltext() {
		return smalltext;
	}

	public String getContent1() {
		return content1;
	}

	public String getContent2() {
		return content2;
	}

	public String getContent3() {
		return content3;
	}
}
