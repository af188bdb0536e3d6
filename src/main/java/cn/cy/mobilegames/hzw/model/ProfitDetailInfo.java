/*
 * One earnings record whose id field carries the order number, with a title, the amount paid and
 * the time as strings.
 */
package cn.cy.mobilegames.hzw.model;

//收益明细
public class ProfitDetailInfo {

	private String id;	// 订单号
	private String title;
	/**
	 * paymoney is text, so summing entries means parsing each one first.
	 */
	private String paymoney;	// 金额
	private String dateline;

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
	public String getPaymoney() {
		return paymoney;
	}
	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
}
