/*
 * Holds one game ticket entry as seven String properties, each with a plain setter and getter and
 * no validation.
 */
package cn.cy.mobilegames.hzw.model;

public class GameTicket {
	
	private String appid;
	private String uid;
	/**
	 * daibi and totaldaibi are separate text values, and no accessor derives one from the other.
	 */
	private String daibi;
	private String dateline;
	private String totaldaibi;
	private String name;
	private String logo;
	
	/**
	 * Each setter stores its argument as given, null included, and the matching getter returns it
	 * unchanged.
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAppid() {
		return appid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	public void setDaibi(String daibi) {
		this.daibi = daibi;
	}
	public String getDaibi() {
		return daibi;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getDateline() {
		return dateline;
	}
	public void setTotaldaibi(String totaldaibi) {
		this.totaldaibi = totaldaibi;
	}
	public String getTotaldaibi() {
		return totaldaibi;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLogo() {
		return logo;
	}
	
	
	
	

}
