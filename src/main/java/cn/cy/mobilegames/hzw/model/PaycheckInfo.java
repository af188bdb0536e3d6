/*
 * Holds one payment record as nine private string fields, each read and written through its own
 * getter and setter pair. Every field starts as null and no setter checks or converts its
 * argument, so a getter returns exactly what was last stored, including null or an empty string.
 */
package cn.cy.mobilegames.hzw.model;

public class PaycheckInfo {
		
	private String orderid;
	private String dateline;
	private String amount;
	private String payfrom;
	private String paytype;
	private String tousername;
	private String title;
	private String username;
	private String paytitle;
	
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	/**
	 * The amount is kept as text, so a caller must parse it before doing any arithmetic.
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPayfrom() {
		return payfrom;
	}
	public void setPayfrom(String payfrom) {
		this.payfrom = payfrom;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getTousername() {
		return tousername;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPaytitle() {
		return paytitle;
	}
	public void setPaytitle(String paytitle) {
		this.paytitle = paytitle;
	}
	
}
