/*
 * The app detail record parsed from the detail response's list field. The fields are public and
 * the getters add no conversion; star, tag and a few others are read directly.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//应用详情
public class AppDetail implements Serializable {

	private static final long serialVersionUID = -1409352317290568014L;

	/**
	 * Numeric values such as size, star, download count and score are held as Strings and are
	 * never parsed here.
	 */
	public String id;
	public String name;
	public String logo;
	public String size;
	public String star;	// 星级
	public String tag;
	public String downloadcount;	// 下载次数
	public String briefsummary;	// 一句话简介
	public String summary;	// html介绍
	/**
	 * A caller has to split this string to get the separate screenshot addresses.
	 */
	public String imgurl;	// 截图地址，以 @@@ 分隔
	public String imgtype;	// "k" 横屏截图
	public String sourceurl;	// 包名
	public String downurl;	// 下载地址
	public String versionCode;
	public String score;	// 评分
	public String wapurl;
	public String insteadhelp;	// html
	/**
	 * This is the only int field; the existing note says a value of 1 shows the recharge button.
	 */
	public int hasInstedplatform;	// 1 显示充值按钮

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getSize() {
		return size;
	}

	public String getTag() {
		return tag;
	}

	public String getDownloadcount() {
		return downloadcount;
	}

	public String getBriefsummary() {
		return briefsummary;
	}

	public String getSourceurl() {
		return sourceurl;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getScore() {
		return score;
	}

	public String getWapurl() {
		return wapurl;
	}

	public String getInsteadhelp() {
		return insteadhelp;
	}

	public int getHasInstedplatform() {
		return hasInstedplatform;
	}

}
