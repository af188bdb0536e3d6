/*
 * Groups one app with its gift packs: the app's id, logo and name, a pack count, and the list of
 * GiftInfo entries.
 */
package cn.cy.mobilegames.hzw.model;

import java.util.List;

//游戏及其礼包
public class GameGiftInfo {

	private String id;	// 应用id
	private String logo;
	private String name;	// 应用名称
	/**
	 * num is set separately from packs, so nothing here keeps it equal to packs.size().
	 */
	private int num;	// 礼包数
	private List<GiftInfo> packs;	// 礼包列表

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<GiftInfo> getPacks() {
		return packs;
	}
	public void setPacks(List<GiftInfo> packs) {
		// Stores the given list reference, so the caller and this object share the same list.
		this.packs = packs;
	}
}
