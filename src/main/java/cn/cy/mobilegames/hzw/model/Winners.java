/*
 * One prize winner: user id, name, avatar, time added, phone and address, each a string with a
 * getter and setter.
 */
package cn.cy.mobilegames.hzw.model;

//中奖者
public class Winners {

	private String uid;
	private String username;
	private String userlogo;
	/**
	 * addtime is kept as text with no parsing here.
	 */
	private String addtime;
	/**
	 * tell and address are stored exactly as given, with no formatting applied.
	 */
	private String tell;	// 电话
	private String address;	// 地址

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
	public String getUserlogo() {
		return userlogo;
	}
	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getTell() {
		return tell;
	}
	public void setTell(String tell) {
		this.tell = tell;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
