/*
 * Holds the summary values of one help topic behind private fields and plain getter and setter
 * pairs, none of which validate input.
 */
package cn.cy.mobilegames.hzw.model;

/*互助主题实体类*/
public class HelpInfo {
	private String id;
	private String description;	//互助描述
	private String supportamount;//支持人数
	private String helplogo;	//互助Logo
	private String title;		//互助主题
	private String dateline;	//发布提问时间
	private String user_realname;
	private String username;
	private String support;
	/**
	 * istop is text rather than a boolean, so callers compare its value themselves.
	 */
	private String istop;
	private String slusername;		//解答人用户名
	private String sluser_realname;	//解答人真实姓名
	/**
	 * needamount is text while getneed is an int, and nothing here relates the two.
	 */
	private String needamount;
	private int status;		//1是未解决,2是已解决
	private int statusname;	//1:已解决  2:互助中 3:已关闭
	/**
	 * getneed is an int here and defaults to 0, unlike the String of the same name in
	 * HelpDetailInfo.
	 */
	private int getneed;
	
	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * getUserRealname and setUserRealname read and write the same user_realname field as
	 * getUser_realname and setUser_realname, so either pair may be used.
	 */
	public String getUserRealname() {
		return user_realname;
	}
	public void setUserRealname(String user_realname) {
		this.user_realname = user_realname;
	}
	public String getHelplogo() {
		return helplogo;
	}
	public void setHelplogo(String helplogo) {
		this.helplogo = helplogo;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getSlusername() {
		return slusername;
	}
	public void setSlusername(String slusername) {
		this.slusername = slusername;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * status and statusname use different codes for solved: a solved topic has status 2 but
	 * statusname 1, so check which field a caller reads.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSupportamount() {
		return supportamount;
	}
	public void setSupportamount(String supportamount) {
		this.supportamount = supportamount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	public String getSupport() {
		return support;
	}
	public void setSupport(String support) {
		this.support = support;
	}
	public String getSluser_realname() {
		return sluser_realname;
	}
	public void setSluser_realname(String sluser_realname) {
		this.sluser_realname = sluser_realname;
	}
	public int getGetneed() {
		return getneed;
	}
	public void setGetneed(int getneed) {
		this.getneed = getneed;
	}
	public int getStatusname() {
		return statusname;
	}
	public void setStatusname(int statusname) {
		this.statusname = statusname;
	}
	public String getNeedamount() {
		return needamount;
	}
	public void setNeedamount(String needamount) {
		this.needamount = needamount;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	
	

}
