/*
 * Describes one game entry with nine public string fields, each also reachable through a getter
 * and setter. Instances are built either empty or through the eight-argument constructor, and the
 * class is serializable so an entry can be passed whole.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class TestAndOpen implements Serializable {
	private static final long serialVersionUID = 4597030729893811369L;

	public String getTesttype() {
		return testtype;
	}

	public void setTesttype(String testtype) {
		this.testtype = testtype;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getAddressnum() {
		return addressnum;
	}

	public void setAddressnum(String addressnum) {
		this.addressnum = addressnum;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	
	/**
	 * Fills every field except testtype, which stays null until setTesttype is called. All
	 * arguments are strings, so a swapped pair such as devid and appid still compiles; the order
	 * must stay logo, id, devid, appid, gamename, starttime, addressnum, downurl.
	 */
	public TestAndOpen(String logo, String id, String devid, String appid,
			String gamename, String starttime, String addressnum,
			String downurl) {
		super();
		this.logo = logo;
		this.id = id;
		this.devid = devid;
		this.appid = appid;
		this.gamename = gamename;
		this.starttime = starttime;
		this.addressnum = addressnum;
		this.downurl = downurl;
	}

	/**
	 * Leaves all nine fields null for callers that fill them one by one through the setters.
	 */
	public TestAndOpen() {
		super();
	}

	public String testtype;
	public String logo;
	public String id;
	public String devid;
	public String appid;
	public String gamename;
	public String starttime;
	public String addressnum;
	public String downurl;
}
