/*
 * Result of a client update check: how urgent the update is, the new version's code and name,
 * notes, time and the APK download address.
 */
package cn.cy.mobilegames.hzw.model;

//客户端更新信息
public class UpdateInfo {

	/**
	 * Ints default to 0, so an unset updateLevel reads as already current.
	 */
	private int updateLevel;	// 0 已是最新 1 可选更新 2 强制更新
	/**
	 * Held as an int, so it compares numerically (12 > 11), unlike versionName, which is text.
	 */
	private int versionCode;
	private String versionName;
	private String description;	// 更新说明
	private String updateTime;
	private String apkUrl;	// 下载地址

	public int getUpdateLevel() {
		return updateLevel;
	}
	public void setUpdateLevel(int updateLevel) {
		this.updateLevel = updateLevel;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
