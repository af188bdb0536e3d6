/*
 * Declares a single no-argument callback that implementers run to reload their data.
 */
package cn.cy.mobilegames.hzw.interfaces;

//刷新数据接口
public interface RefreshData {
	
	public void refresh();
}
