/*
 * Serializable news list entry with public string fields and read-only getters; since the fields
 * are public, they are assigned directly.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//资讯列表项
public class InfoBrief implements Serializable {

	private static final long serialVersionUID = 3562081947365012245L;

	public String newid;	// 资讯id
	public String title;
	public String description;
	public String logo;
	/**
	 * Seconds held as text; multiply by 1000 before building a Date, e.g. "60" becomes 60000 ms.
	 */
	public String dateline;	// 发布时间(秒)
	public String viewnum;	// 浏览数
	/**
	 * categoryid has no getter and is read through the public field.
	 */
	public String categoryid;	// 分类id
	public String catename;	// 分类名称

	public String getNewid() {
		return newid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLogo() {
		return logo;
	}

	public String getDateline() {
		return dateline;
	}

	public String getViewnum() {
		return viewnum;
	}

	public String getCatename() {
		return catename;
	}

}
