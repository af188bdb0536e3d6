/*
 * Holds a user-center profile summary as eleven private string fields, each exposed through a
 * setter and a getter. Flags such as ischecktell, ischeckmail, ischkbank and isunion are kept as
 * text rather than booleans, so callers compare strings instead of testing a boolean. No setter
 * validates or converts its argument, and a field never set reads back as null.
 */
package cn.cy.mobilegames.hzw.model;

public class UserCenterInfo {

	private String uid;
	private String username;
	private String userlogo;
	private String tell;
	private String email;
	private String count_credit;
	private String ischecktell;
	private String ischeckmail;
	private String groupname;
	private String ischkbank;
	private String isunion;
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}
	public String getUserlogo() {
		return userlogo;
	}
	public void setTell(String tell) {
		this.tell = tell;
	}
	public String getTell() {
		return tell;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	/**
	 * The credit count is stored as text; parsing a non-numeric value with Integer.parseInt throws
	 * NumberFormatException, so callers must handle that before doing arithmetic.
	 */
	public void setCount_credit(String count_credit) {
		this.count_credit = count_credit;
	}
	public String getCount_credit() {
		return count_credit;
	}
	public void setIschecktell(String ischecktell) {
		this.ischecktell = ischecktell;
	}
	public String getIschecktell() {
		return ischecktell;
	}
	public void setIscheckmail(String ischeckmail) {
		this.ischeckmail = ischeckmail;
	}
	public String getIscheckmail() {
		return ischeckmail;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setIschkbank(String ischkbank) {
		this.ischkbank = ischkbank;
	}
	public String getIschkbank() {
		return ischkbank;
	}
	public String getIsunion() {
		return isunion;
	}
	public void setIsunion(String isunion) {
		this.isunion = isunion;
	}
	
}
