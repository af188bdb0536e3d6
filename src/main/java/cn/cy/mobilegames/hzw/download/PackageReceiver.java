/*
 * Keeps download status and the session's installed and upgrade records in step with system
 * package broadcasts. Each broadcast takes the package name from the data string after the colon,
 * so "package:com.example.app" gives "com.example.app". On an install, the package's download
 * status is set to 260 and it is recorded as installed; if it was in the session's update list,
 * its upgrade row is dropped first. On a removal, the status is set to 200 and the package leaves
 * the installed list, and a full removal also takes it off that list. Other package actions are
 * only logged.
 */
package cn.cy.mobilegames.hzw.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.UpgradeInfo;
import cn.cy.mobilegames.hzw.util.DBUtils;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.HashMap;

public class PackageReceiver extends BroadcastReceiver {
    private static Context mContext;
    private static DownloadManager mDownloadManager;
    private String action;
    private String packageName;
    private String scheme;
    private Session session;
    private HashMap<String, UpgradeInfo> datas = new HashMap<String, UpgradeInfo>();

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        session = Session.get(context);
        // Replaces the field's initial empty map on every broadcast; the ADDED branch guards
        // against a null result.
        datas = session.getUpdateList();
        mDownloadManager = DownloadManager.getInstance(mContext);
        action = intent.getAction();
        try {
            scheme = intent.getScheme();
            // A missing data string, or one without a colon, throws here; the catch below swallows
            // it, so that broadcast is ignored.
            packageName = intent.getDataString().split(":")[1];
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                mDownloadManager.updateStatusByPkgName(packageName, 260);
                Utils.D(" ACTION_PACKAGE_ADDED  pkgName " + packageName + " scheme " + scheme);
                // For a package found in the update list, the upgrade row is deleted. Its removal
                // from the installed list is undone by the add that follows, so it ends up
                // recorded as installed.
                if (datas != null && datas.containsKey(packageName)) {
                    session.removeInstalledApp(packageName);
                    DBUtils.removeUpgrade(mContext, packageName);
                }
                session.addInstalledApp(packageName);
                mDownloadManager.updateStatusByPkgName(packageName, 260);
            } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                Utils.D(" ACTION_PACKAGE_CHANGED  pkgName " + packageName + " scheme " + scheme);
            } else if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(action)) {
                Utils.D(" ACTION_PACKAGE_DATA_CLEARED  pkgName " + packageName + " scheme " + scheme);
            } else if (Intent.ACTION_PACKAGE_FIRST_LAUNCH.equals(action)) {
                Utils.D(" ACTION_PACKAGE_FIRST_LAUNCH  pkgName " + packageName + " scheme " + scheme);
            } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                Utils.D(" ACTION_PACKAGE_FULLY_REMOVED  pkgName " + packageName + " scheme " + scheme);
                session.removeInstalledApp(packageName);
            } else if (Intent.ACTION_PACKAGE_NEEDS_VERIFICATION.equals(action)) {
                Utils.D(" ACTION_PACKAGE_NEEDS_VERIFICATION  pkgName " + packageName + " scheme " + scheme);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                mDownloadManager.updateStatusByPkgName(intent.getDataString().split(":")[1], 200);
                Utils.D(" ACTION_PACKAGE_REMOVED  pkgName " + packageName + " scheme " + scheme);
                session.removeInstalledApp(packageName);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                Utils.D(" ACTION_PACKAGE_REPLACED  pkgName " + packageName + " scheme " + scheme);
            } else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
                Utils.D(" ACTION_PACKAGE_RESTARTED  pkgName " + packageName + " scheme " + scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
