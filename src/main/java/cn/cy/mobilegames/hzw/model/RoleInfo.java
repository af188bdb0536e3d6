/*
 * A player's role in one game: record and user ids, user name, game and app names, logo, server,
 * role name and level, and creation and update times. All are strings with accessors.
 */
package cn.cy.mobilegames.hzw.model;

//游戏角色
public class RoleInfo {

	private String id;
	private String uid;
	private String username;
	private String name;
	private String logo;
	private String appName;
	private String servername;	// 区服
	private String rolename;	// 角色名
	/**
	 * rolelevel is text, so sorting roles by level needs a numeric parse; compared as strings,
	 * "10" sorts before "9".
	 */
	private String rolelevel;	// 角色等级
	private String dateline;	// 创建时间
	/**
	 * updatetime and dateline are independent strings; nothing here orders them or sets one from
	 * the other.
	 */
	private String updatetime;	// 更新时间

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getServername() {
		return servername;
	}
	public void setServername(String servername) {
		this.servername = servername;
	}
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	public String getRolelevel() {
		return rolelevel;
	}
	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
