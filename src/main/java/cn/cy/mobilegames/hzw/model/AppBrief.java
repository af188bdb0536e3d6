/*
 * The app detail response: a status code plus several sections, each still a raw JSON string for
 * the caller to parse.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//应用详情结果
public class AppBrief implements Serializable {

	private static final long serialVersionUID = 2730566213837093711L;

	/**
	 * The status field has no getter; it is read directly like the other public fields.
	 */
	public int status;
	public String list;		// 应用详情，json文本，按AppDetail解析
	public String lovelist;	// 猜你喜欢，json文本
	public String newslist;	// 相关资讯，json文本
	public String packlist;	// 相关礼包，json文本

	public String getLovelist() {
		return lovelist;
	}

	public String getNewslist() {
		return newslist;
	}

	public String getPacklist() {
		return packlist;
	}

}
