/*
 * Carries an opening picture entry's date and target in serializable form.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class OpenPicture implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Held as a long, so it defaults to 0 when never set.
	 */
	public long date;		//添加日期
	//直链url或者应用id: /^new|^[0-9]{8}$/
	public String list;
}
