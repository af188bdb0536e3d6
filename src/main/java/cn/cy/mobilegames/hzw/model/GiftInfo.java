/*
 * Describes one gift pack and its app, with every field public and most fields also reachable
 * through a getter and setter pair. Because the fields are public, code may read or write them
 * directly, bypassing the accessors, which do no checks in any case.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//礼包实体类
public class GiftInfo implements Serializable {

	/**
	 * Serialization checks this id only against the same class, so HomeBrief using the same number
	 * does not link the two.
	 */
	private static final long serialVersionUID = 4597030729893811369L;
	public String packid;		//礼包id
	public String packname;		//礼包名称
	public String logo;			//应用logo
	public String addressnum;	//兑换地址数量
	/**
	 * starttime and endtime are plain text, and nothing here checks that the end comes after the
	 * start.
	 */
	public String starttime;	//开始时间
	public String endtime;		//结束时间
	
	public String name;			//应用名称
	public String size;			//应用大小
	public String appid;
	public String isget;
	/**
	 * nums is text while num below is an int; they are separate fields and neither is computed
	 * from the other.
	 */
	public String nums;
	public String packcontent;
	public String packtype;		//随机号：（静态码 ）动态码
	public String allnums;		//全部兑换完的数目（user/10）
	public String card;			//此礼包绑定的卡
	public String briefsummary;
	public String packlist;
	public String packurl;
	public String packuse;
	public String packfl;
	public String gamestates;	//游戏状态
	/**
	 * isios and isandroid have no accessors, so they are read and written only through the fields.
	 */
	public String isios;
	public String isandroid;
	public String wapurl;
	public String tyname;
	/**
	 * The field named get has the accessors getGet and setGet.
	 */
	public String get;
	public String usecredit;
	/**
	 * cardnum is text and separate from card above, and no accessor combines them.
	 */
	public String cardnum;
	/**
	 * Defaults to zero when never set, because it is a primitive int.
	 */
	public int num;		//可兑换总数
	
	/**
	 * The accessors are listed in a different order from the field declarations, so look up a
	 * property by name.
	 */
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getAddressnum() {
		return addressnum;
	}
	public void setAddressnum(String addressnum) {
		this.addressnum = addressnum;
	}
	public String getPackname() {
		return packname;
	}
	public void setPackname(String packname) {
		this.packname = packname;
	}
	public String getPackid() {
		return packid;
	}
	public void setPackid(String packid) {
		this.packid = packid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getIsget() {
		return isget;
	}
	public void setIsget(String isget) {
		this.isget = isget;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getPacklist() {
		return packlist;
	}
	public void setPacklist(String packlist) {
		this.packlist = packlist;
	}
	public String getPackurl() {
		return packurl;
	}
	public void setPackurl(String packurl) {
		this.packurl = packurl;
	}
	public String getPackcontent() {
		return packcontent;
	}
	public void setPackcontent(String packcontent) {
		this.packcontent = packcontent;
	}
	public String getPackuse() {
		return packuse;
	}
	public void setPackuse(String packuse) {
		this.packuse = packuse;
	}
	public String getBriefsummary() {
		return briefsummary;
	}
	public void setBriefsummary(String briefsummary) {
		this.briefsummary = briefsummary;
	}
	public String getPacktype() {
		return packtype;
	}
	public void setPacktype(String packtype) {
		this.packtype = packtype;
	}
	public String getPackfl() {
		return packfl;
	}
	public void setPackfl(String packfl) {
		this.packfl = packfl;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getGamestates() {
		return gamestates;
	}
	public void setGamestates(String gamestates) {
		this.gamestates = gamestates;
	}
	public String getWapurl() {
		return wapurl;
	}
	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
	public String getTyname() {
		return tyname;
	}
	public void setTyname(String tyname) {
		this.tyname = tyname;
	}
	public String getAllnums() {
		return allnums;
	}
	public void setAllnums(String allnums) {
		this.allnums = allnums;
	}
	public String getGet() {
		return get;
	}
	public void setGet(String get) {
		this.get = get;
	}
	public String getUsecredit() {
		return usecredit;
	}
	public void setUsecredit(String usecredit) {
		this.usecredit = usecredit;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

}
