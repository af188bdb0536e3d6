/*
 * Callbacks reporting success or failure of a permission request, keyed by requestCode.
 */
package cn.cy.mobilegames.hzw.permission;

public interface PermissionInterface {
	
	void requestPermissionsSuccess(int requestCode);
	
	void requestPermissionsFail(int requestCode);
}
