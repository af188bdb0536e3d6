/*
 * Callbacks to query and change whether a download, identified by its id, is selected.
 */
package cn.cy.mobilegames.hzw.util;

public interface DownloadSelectListener {

	boolean isDownloadSelected(long downloadId);

	void onDownloadSelectionChanged(long downloadId, boolean selected);
}
