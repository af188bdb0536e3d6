/*
 * Search reply grouping three result lists (games, news and gift packs) plus a status code. Each
 * list is null until it is assigned.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;
import java.util.List;

//搜索结果
public class SearchWordInfo implements Serializable {

	private static final long serialVersionUID = -8395410215633820957L;

	/**
	 * status has no getter and is read through the public field.
	 */
	public int status;
	public List<SoftList> applist;		// 游戏
	public List<InfoBrief> newslist;	// 资讯
	public List<GiftInfo> packlist;		// 礼包

	public List<SoftList> getApplist() {
		return applist;
	}

	public List<InfoBrief> getNewslist() {
		return newslist;
	}

	public List<GiftInfo> getPacklist() {
		return packlist;
	}

}
