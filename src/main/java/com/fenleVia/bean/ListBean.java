/*
 * Wraps the banner image addresses; a null list means PictureAsyncTasck downloads nothing.
 */
package com.fenleVia.bean;

import java.util.LinkedList;

/**
 * 首页图片地址列表
 */
public class ListBean {
	private LinkedList<String> list;

	public LinkedList<String> getList() {
		return list;
	}
}
