/*
 * A topic page with id, logo, name, summary, time and view count, each a string with a getter and
 * setter.
 */
package cn.cy.mobilegames.hzw.model;

//专题
public class Subject {

	private String id;
	private String logo;
	private String subjectname;	// 专题名称
	private String summary;
	/**
	 * dateline is stored as given; no format is applied here.
	 */
	private String dateline;
	/**
	 * viewnum is text; parse it before comparing counts, since "900" sorts after "1000" as a
	 * string.
	 */
	private String viewnum;	// 浏览数

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSubjectname() {
		return subjectname;
	}
	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getViewnum() {
		return viewnum;
	}
	public void setViewnum(String viewnum) {
		this.viewnum = viewnum;
	}
}
