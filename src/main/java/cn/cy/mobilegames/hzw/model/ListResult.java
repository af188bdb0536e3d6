/*
 * Carries a list request's status, message, paging and raw list text.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//请求列表结果
public class ListResult implements Serializable {

	private static final long serialVersionUID = 6525846442485335214L;
	
	public int status;
	public String msg;		// 消息提示
	public int totalpage;	// 总页数
	/**
	 * count is text even though totalpage is an int.
	 */
	public String count;	// 总数
	public String list;
	
}
