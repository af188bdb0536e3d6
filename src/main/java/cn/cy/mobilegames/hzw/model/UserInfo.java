/*
 * Holds a user's account data as twenty-two public string fields and one int, each also wrapped by
 * a getter and setter, and is serializable so the whole object can be passed or saved. Because the
 * fields are public, code can bypass the accessors. The accessors add no logic, so both routes
 * always agree.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
	
	/**
	 * Keeps serialized instances compatible while the class keeps this value. Changing it makes
	 * data written earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5804575897041749680L;

	public String getHelpamount() {
		return helpamount;
	}

	public void setHelpamount(String helpamount) {
		this.helpamount = helpamount;
	}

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}

	public String getLoginnum() {
		return loginnum;
	}

	public void setLoginnum(String loginnum) {
		this.loginnum = loginnum;
	}

	/**
	 * is_admin is text as well, so an admin check must compare strings, and it reads as null when
	 * never set.
	 */
	public String getIs_admin() {
		return is_admin;
	}

	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}

	public String getCount_credit() {
		return count_credit;
	}

	public void setCount_credit(String count_credit) {
		this.count_credit = count_credit;
	}

	public String getCount_experience() {
		return count_experience;
	}

	public void setCount_experience(String count_experience) {
		this.count_experience = count_experience;
	}
	
	/**
	 * The money-like values (money, quanmoney, profit, maxamount, helpamount) are all strings and
	 * keep whatever format they were stored in. They must be parsed before any comparison:
	 * compared as strings, "10" sorts before "9".
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getQuanmoney() {
		return quanmoney;
	}

	public void setQuanmoney(String quanmoney) {
		this.quanmoney = quanmoney;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupImg() {
		return groupImg;
	}

	public void setGroupImg(String groupImg) {
		this.groupImg = groupImg;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getIsunion() {
		return isunion;
	}

	public void setIsunion(String isunion) {
		this.isunion = isunion;
	}

	/**
	 * The token is not marked transient, so it is written out with the other fields whenever the
	 * object is serialized.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * helpcheck is the only int field. When it is never set it defaults to 0 rather than null, so
	 * 0 cannot be told apart from an unset value.
	 */
	public int getHelpcheck() {
		return helpcheck;
	}

	public void setHelpcheck(int helpcheck) {
		this.helpcheck = helpcheck;
	}

	public String getAddhelpnum() {
		return addhelpnum;
	}

	public void setAddhelpnum(String addhelpnum) {
		this.addhelpnum = addhelpnum;
	}

	public String getMaxamount() {
		return maxamount;
	}

	public void setMaxamount(String maxamount) {
		this.maxamount = maxamount;
	}

	public String uid;
	public String username;
	public String logo;
	public String nickname;
	public String email;
	public String tell;
	public String lastlogin;
	public String loginnum;
	public String is_admin;
	public String count_credit;
	public String count_experience;
	public String money;
	public String quanmoney;
	public String groupName;
	public String groupImg;
	public String profit;
	public String ordernum;
	public String isunion;
	public String token;
	public int helpcheck;
	public String addhelpnum;
	public String maxamount;
	public String helpamount;
}
