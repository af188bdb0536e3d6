/*
 * Carries the details of an available client update as serializable public fields.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class ClientUpdate implements Serializable{
	
	private static final long serialVersionUID = -2945741268568458461L;

	public String version;
	/**
	 * Unlike the String version field, this value is held as an int.
	 */
	public int upversion;
	public String content;
	public String downurl;
	public String updatetime;				//更新时间
	public String shimingrenzheng;			//是否实名认证:1(必要) 0(非必要)
	
}
