/*
 * Carries the full detail of one help post, with all values held privately and exposed through
 * plain getter and setter pairs. Most values are text; only the image list is an array and the
 * status is an int. No accessor validates or copies anything, so the object only mirrors whatever
 * its setters were given.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//互助实体
public class HelpDetailInfo implements Serializable {

	/**
	 * Deserializing a saved instance fails with an InvalidClassException if this id differs from
	 * the one it was written with.
	 */
	private static final long serialVersionUID = 8053878902137471315L;
	/**
	 * tellnumber is kept as text, so leading zeros or symbols stay as given.
	 */
	private String tellnumber;
	private String id;
	private String title;
	private String description;
	/**
	 * The _one and _two fields form two further title, description and dateline groups, kept as
	 * separate fields rather than a list; their accessors sit at the end of the class.
	 */
	private String description_one;
	private String description_two;
	private String needamount;
	private String support;
	private String username;
	private String supportamount;
	private String helplogo;
	private String dateline;
	private String dateline_one;
	private String dateline_two;
	private String title_one;
	private String title_two;
	/**
	 * The array is stored and returned as the same reference, so a caller that changes its
	 * elements changes this object's images too; it is null until set.
	 */
	private String[] images;
	private String userlogo;
	private String slusername;
	private String sluser_realname;
	/**
	 * getneed is text here, unlike the int of the same name in HelpInfo.
	 */
	private String getneed;
	/**
	 * editcode is stored as given and is compared nowhere in this class.
	 */
	private String editcode;
	/**
	 * modifynum is text, and nothing here counts edits or increments it.
	 */
	private String modifynum;
	private String bianhao;	//微信互助贴编号
	/**
	 * An unset value reads as 0, which matches none of the listed codes, so code that reads it
	 * should handle that case.
	 */
	private int statusname; //1:已解决  2:互助中 3:已关闭

	public String getTellnumber() {
		return tellnumber;
	}

	public void setTellnumber(String tellnumber) {
		this.tellnumber = tellnumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNeedamount() {
		return needamount;
	}

	public void setNeedamount(String needamount) {
		this.needamount = needamount;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSupportamount() {
		return supportamount;
	}

	public void setSupportamount(String supportamount) {
		this.supportamount = supportamount;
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

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public String getSlusername() {
		return slusername;
	}

	public void setSlusername(String slusername) {
		this.slusername = slusername;
	}

	public String getSluser_realname() {
		return sluser_realname;
	}

	public void setSluser_realname(String sluser_realname) {
		this.sluser_realname = sluser_realname;
	}

	public String getUserlogo() {
		return userlogo;
	}

	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}

	public String getGetneed() {
		return getneed;
	}

	public void setGetneed(String getneed) {
		this.getneed = getneed;
	}
	public String getEditcode() {
		return editcode;
	}
	public void setEditcode(String editcode) {
		this.editcode = editcode;
	}
	public String getModifynum() {
		return modifynum;
	}
	public void setModifynum(String modifynum) {
		this.modifynum = modifynum;
	}
	public String getBianhao() {
		return bianhao;
	}
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
	public int getStatusname() {
		return statusname;
	}
	public void setStatusname(int statusname) {
		this.statusname = statusname;
	}
	public String getTitle_one() {
		return title_one;
	}
	public void setTitle_one(String title_one) {
		this.title_one = title_one;
	}
	public String getDescription_one() {
		return description_one;
	}
	public void setDescription_one(String description_one) {
		this.description_one = description_one;
	}
	public String getDateline_one() {
		return dateline_one;
	}
	public void setDateline_one(String dateline_one) {
		this.dateline_one = dateline_one;
	}
	public String getTitle_two() {
		return title_two;
	}
	public void setTitle_two(String title_two) {
		this.title_two = title_two;
	}
	public String getDescription_two() {
		return description_two;
	}
	public void setDescription_two(String description_two) {
		this.description_two = description_two;
	}
	public String getDateline_two() {
		return dateline_two;
	}
	public void setDateline_two(String dateline_two) {
		this.dateline_two = dateline_two;
	}

}
