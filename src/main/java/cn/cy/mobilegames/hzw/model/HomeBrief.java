/*
 * Holds each home page section as a single String field.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class HomeBrief implements Serializable {

	/**
	 * Equal to GiftInfo's id, which is harmless because ids are checked per class.
	 */
	private static final long serialVersionUID = 4597030729893811369L;
	public String adapps;	// 风云榜结果 adapps ,phbapps ， hotapp
	public String phbapps;
	public String hotapps;
	public String newapps;
	public String packinfos;	 
	public String recomapps;	// 编辑推荐 recomapps 
	public String news;
	public String newsad;

}
