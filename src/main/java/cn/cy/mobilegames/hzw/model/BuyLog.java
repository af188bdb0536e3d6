/*
 * Pairs a package id with its package name for logging and database storage.
 */
package cn.cy.mobilegames.hzw.model;

import android.content.ContentValues;

//游戏包购买记录
public class BuyLog {
	public String pId;
	public String packageName;
	
	public String toString() {
		String temp = pId + " " + packageName;
		return temp;
	}
	
	/**
	 * Adds two columns to the caller's values and leaves other keys untouched.
	 */
	public void onAddToDatabase(ContentValues data) {
		data.put("p_id", pId);
		data.put("p_package_name", packageName);
	}
}
