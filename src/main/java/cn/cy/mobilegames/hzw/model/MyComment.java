/*
 * A comment the user wrote on an app: the comment id, the app's id, name and logo, the text, the
 * time and the author's user name, all as strings.
 */
package cn.cy.mobilegames.hzw.model;

//我的评论
public class MyComment {

	private String id;
	/**
	 * appid points at the app being commented on, while id identifies the comment record itself.
	 */
	private String appid;	// 应用id
	private String message;	// 评论内容
	private String dateline;	// 评论时间
	private String appname;	// 应用名称
	private String username;
	private String logo;	// 应用logo

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
