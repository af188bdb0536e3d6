/*
 * Plain data holder for settlement bank details: bank type, account holder name, account number
 * and bank address. Each is a String exposed through a getter and setter with no validation or
 * defaults.
 */
package cn.cy.mobilegames.hzw.activity;

//结算信息
public class BillingInformation {

	private String banktype;	// 开户银行
	private String fullname;	// 开户名
	private String account;	// 账号
	private String address;	// 开户地址

	public String getBanktype() {
		return banktype;
	}
	public void setBanktype(String banktype) {
		this.banktype = banktype;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
