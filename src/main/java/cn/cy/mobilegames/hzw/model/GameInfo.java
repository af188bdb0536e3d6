/*
 * Describes one game in the user's game list: id, name, logo, type, time and size, plus a status
 * code and its display name. All are strings with plain accessors.
 */
package cn.cy.mobilegames.hzw.model;

//我的游戏 / 申请的游戏
public class GameInfo {

	private String id;
	private String name;
	private String logo;
	private String type;
	private String dateline;
	private String size;
	private String status;	// "4" 可生成包，"6" 可分享
	private String statusName;	// 状态名称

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
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * status is a string, so checks against "4" or "6" must use equals, not numeric comparison.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * statusName is stored separately and is never derived from status in this class.
	 */
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
