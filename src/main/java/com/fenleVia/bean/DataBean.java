/*
 * Holds one card's fields as strings, produced in lists by ParseJson.parseDataBean and passed to
 * DataActivity2 as a Serializable extra; it offers getters only.
 */
package com.fenleVia.bean;

import java.io.Serializable;

/**
 * 卡牌数据
 */
public class DataBean implements Serializable {
	private String titlepic;// 卡牌图（相对地址）
	private String title;
	private String text;// 技能
	private String type;// 卡牌类型
	private String zy;// 职业
	private String xyd;// 稀有度
	private String sskz;// 所属卡组
	private String fjhd;// 分解获得
	private String hcxy;// 合成需要

	public String getTitlepic() {
		return titlepic;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public String getZy() {
		return zy;
	}

	public String getXyd() {
		return xyd;
	}

	public String getSskz() {
		return sskz;
	}

	public String getFjhd() {
		return fjhd;
	}

	public String getHcxy() {
		return hcxy;
	}
}
