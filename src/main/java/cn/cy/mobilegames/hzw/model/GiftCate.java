/*
 * Serializable gift category with public logo, count and name fields; only count and name have
 * getters.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//礼包分类
public class GiftCate implements Serializable {

	/**
	 * A fixed id keeps serialized forms compatible across builds.
	 */
	private static final long serialVersionUID = -6670418272690235591L;

	public String logo;
	public String num;	// 数量
	public String typename;	// 分类名称

	public String getNum() {
		return num;
	}

	public String getTypename() {
		return typename;
	}

}
