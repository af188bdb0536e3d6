/*
 * A promotion channel with id, name, review type and status, all plain strings with accessors.
 */
package cn.cy.mobilegames.hzw.model;

//推广渠道
public class PromotionChannelsInfo {

	private String id;	// 渠道id
	private String name;
	private String checkType;	// 审核类型
	/**
	 * status is an uninterpreted string; no codes are defined or checked here.
	 */
	private String status;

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
	public String getCheckType() {
		return checkType;
	}
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
