/*
 * Serializable app or game list entry with twenty public fields, all strings except the gift count
 * num. Each field has a read-only getter; with no setters, values are assigned to the fields
 * directly.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//应用/游戏列表项
public class SoftList implements Serializable {

	private static final long serialVersionUID = 7815029364471839520L;

	public String id;
	public String name;
	public String logo;
	public String size;
	public String star;	// 星级
	public String downloadcount;	// 下载次数
	public String sourceurl;	// 包名
	public String briefsummary;	// 一句话简介
	public String tagname;
	public String scpercent;
	public String downurl;	// 下载地址
	/**
	 * versioncode is text; compare it as a number, since "10" sorts before "9" as a string.
	 */
	public String versioncode;
	/**
	 * score and star are separate strings; nothing here derives one from the other.
	 */
	public String score;	// 评分
	public String uid;
	public String addressnum;
	public String gamename;
	public String testtype;
	/**
	 * appid is kept apart from id, and no code here ties the two together.
	 */
	public String appid;
	public String starttime;
	/**
	 * num is the only int field, so it reads 0 rather than null when never set.
	 */
	public int num;	// 礼包数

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

	public String getStar() {
		return star;
	}

	public String getDownloadcount() {
		return downloadcount;
	}

	public String getSourceurl() {
		return sourceurl;
	}

	public String getBriefsummary() {
		return briefsummary;
	}

	public String getTagname() {
		return tagname;
	}

	public String getScpercent() {
		return scpercent;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public String getScore() {
		return score;
	}

	public String getUid() {
		return uid;
	}

	public String getAddressnum() {
		return addressnum;
	}

	public String getGamename() {
		return gamename;
	}

	public String getTesttype() {
		return testtype;
	}

	public String getAppid() {
		return appid;
	}

	public String getStarttime() {
		return starttime;
	}

	public int getNum() {
		return num;
	}

}
