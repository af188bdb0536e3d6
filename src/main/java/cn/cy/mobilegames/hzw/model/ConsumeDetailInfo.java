/*
 * Holds one consumption record as plain strings: title, balance after it, transaction type, time,
 * order number and user name. Each field has a getter and setter with no checks, so any field
 * stays null until it is set.
 */
package cn.cy.mobilegames.hzw.model;

//单条消费详情
public class ConsumeDetailInfo {

	private String title;
	private String accountbalance;	// 账户余额
	private String trantype;	// 交易类型
	/**
	 * dateline is kept as text; no parsing or format is applied here.
	 */
	private String dateline;
	private String orderid;	// 订单号
	private String username;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAccountbalance() {
		return accountbalance;
	}
	public void setAccountbalance(String accountbalance) {
		this.accountbalance = accountbalance;
	}
	public String getTrantype() {
		return trantype;
	}
	public void setTrantype(String trantype) {
		this.trantype = trantype;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
