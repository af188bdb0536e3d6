/*
 * One user message: id, title, HTML content, send time and read time, all strings with accessors.
 */
package cn.cy.mobilegames.hzw.model;

//消息
public class MessageInfo {

	private String id;
	private String title;
	private String content;	// html内容
	private String addtime;	// 发送时间
	/**
	 * No boolean read flag exists in this class, so any read check has to test this string.
	 */
	private String readtime;	// 空表示未读

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getReadtime() {
		return readtime;
	}
	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}
}
