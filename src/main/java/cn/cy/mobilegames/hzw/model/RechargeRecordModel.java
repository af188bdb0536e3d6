/*
 * One entry in the user's top-up history: order number, pay time, app name, amount, a status
 * string and a logo.
 */
package cn.cy.mobilegames.hzw.model;

//充值记录
public class RechargeRecordModel {

	private String orderid;	// 订单号
	private String paytime;
	private String appname;
	private String amount;
	/**
	 * Shown as text only; no status codes are checked in this class.
	 */
	private String lan_status;	// 状态
	private String logo;

	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getLan_status() {
		return lan_status;
	}
	public void setLan_status(String lan_status) {
		this.lan_status = lan_status;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
