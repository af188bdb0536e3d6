/*
 * One user registered through a channel, kept as a plain bean with a getter and setter for each
 * field. Every field, ids and times included, is a String that is stored as given, with no parsing
 * or checks.
 */
package cn.cy.mobilegames.hzw.model;

//渠道用户
public class ChannelUserInfo {

	/**
	 * The uid and username identify the user, and appName names the app they registered through.
	 */
	private String uid;
	private String username;
	private String appName;	// 应用名称
	private String addtime;	// 注册时间
	/**
	 * The channel is stored by both name and id; nothing here keeps the two consistent.
	 */
	private String channelName;	// 渠道名称
	private String channelId;	// 渠道id
	private String logo;
	/**
	 * The registration ip and the last-login ip are separate fields, so they can differ.
	 */
	private String regip;	// 注册ip
	/**
	 * imei and imsi are stored as given, with no format check.
	 */
	private String imei;
	private String imsi;
	/**
	 * Like addtime, the last login time is a raw String and is never parsed into a date here.
	 */
	private String lastlogin;	// 最后登录时间
	private String lastip;	// 最后登录ip

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getRegip() {
		return regip;
	}
	public void setRegip(String regip) {
		this.regip = regip;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getLastlogin() {
		return lastlogin;
	}
	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}
	public String getLastip() {
		return lastip;
	}
	public void setLastip(String lastip) {
		this.lastip = lastip;
	}
}
