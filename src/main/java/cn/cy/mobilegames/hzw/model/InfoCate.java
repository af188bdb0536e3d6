/*
 * One news category: its id, its name, and its articles as an unparsed JSON string.
 */
package cn.cy.mobilegames.hzw.model;

//资讯分类
public class InfoCate {

	private String id;	// 分类id
	private String name;	// 分类名称
	private String news;	// 该分类的资讯，json文本，按InfoBrief解析

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the raw JSON text; callers parse it themselves, and it is null until set.
	 */
	public String getNews() {
		return news;
	}
	public void setNews(String news) {
		this.news = news;
	}
}
