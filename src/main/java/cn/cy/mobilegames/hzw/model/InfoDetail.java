/*
 * Holds one news article's HTML body as a single string.
 */
package cn.cy.mobilegames.hzw.model;

//资讯详情
public class InfoDetail {

	private String content;	// html内容

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
