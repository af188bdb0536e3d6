/*
 * Carries one recommended search word with its font size and color, all as plain strings.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

public class SearchRecom implements Serializable {
	private static final long serialVersionUID = 2702457591962459296L;
	
	public String fontsize;
	public String color;
	public String word;
}
