/*
 * Bundles a list of news entries, a list of gift packs and a count, all stored and returned by
 * reference.
 */
package cn.cy.mobilegames.hzw.model;

import java.util.List;

public class GiftListInfo {
	private List<AdApps> news;
	private List<GameGiftInfo> packs;
	/**
	 * num is separate from the list sizes, and nothing here keeps it equal to them.
	 */
	private int num;

	public void setNews(List<AdApps> news) {
		this.news = news;
	}

	public List<AdApps> getNews() {
		return this.news;
	}

	public void setPacks(List<GameGiftInfo> packs) {
		this.packs = packs;
	}

	public List<GameGiftInfo> getPacks() {
		return this.packs;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
