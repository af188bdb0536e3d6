/*
 * One app comment as a plain bean. Every field is a String, the date included, and there is a
 * getter and setter for each.
 */
package cn.cy.mobilegames.hzw.model;

//应用评论
public class AppComment {

	private String id;
	private String appid;	// 应用id
	private String message;	// 评论内容
	private String dateline;	// 评论时间
	/**
	 * The commenter's id, name and avatar are carried with the comment, so a list can show them
	 * without looking up the user.
	 */
	private String uid;
	private String username;
	private String userlogo;	// 用户头像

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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserlogo() {
		return userlogo;
	}
	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}
}
