/*
 * A voucher tied to one app: token amount, app name, download count, size, star rating and logo,
 * all strings with accessors.
 */
package cn.cy.mobilegames.hzw.model;

//代金券
public class VoucherInfo {

	/**
	 * daibi is text, so a total across vouchers needs parsing each value first.
	 */
	private String daibi;	// 代币
	private String name;	// 应用名称
	private String downloadcount;
	private String size;
	/**
	 * star is a string as well; parse it before drawing a rating.
	 */
	private String star;	// 星级
	private String logo;

	public String getDaibi() {
		return daibi;
	}
	public void setDaibi(String daibi) {
		this.daibi = daibi;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDownloadcount() {
		return downloadcount;
	}
	public void setDownloadcount(String downloadcount) {
		this.downloadcount = downloadcount;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
