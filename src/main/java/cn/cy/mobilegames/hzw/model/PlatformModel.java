/*
 * A top-up platform option: id, display name and discount, each stored as a string with a getter
 * and setter.
 */
package cn.cy.mobilegames.hzw.model;

//充值平台
public class PlatformModel {

	private String id;
	private String platform;	// 平台名称
	/**
	 * discount is text; parse it before doing any arithmetic.
	 */
	private String discount;	// 折扣

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
