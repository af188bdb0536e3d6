/*
 * One top-up record: order number, app logo and name, time, amount, channel name and commission,
 * all strings with plain accessors.
 */
package cn.cy.mobilegames.hzw.model;

//充值明细
public class RechargeInfo {

	private String orderid;	// 订单号
	private String logo;
	private String appName;
	private String dateline;
	/**
	 * amount and brokerage are both text, so any sum or ratio needs parsing first; nothing here
	 * links one to the other.
	 */
	private String amount;
	private String channelName;
	private String brokerage;	// 佣金

	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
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
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
}
