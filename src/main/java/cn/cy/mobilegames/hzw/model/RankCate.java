/*
 * Holds one ranking category, with a count, id, tag name, logo and English name kept as public
 * strings, and is serializable so it can be passed whole.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class RankCate implements Serializable {
	private static final long serialVersionUID = 4597030729893811369L;
	public String nums;

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	/**
	 * The Categoryid accessor pair reads and writes the public id field, so both routes always see
	 * the same value.
	 */
	public String getCategoryid() {
		return id;
	}

	public void setCategoryid(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTagName() {
		return tagname;
	}

	/**
	 * The camel-cased accessor names still map to the lowercase tagname field.
	 */
	public void setTagName(String tagname) {
		this.tagname = tagname;
	}

	public String getEngname() {
		return engname;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public String id;
	public String tagname;
	public String logo;
	public String engname;
}
