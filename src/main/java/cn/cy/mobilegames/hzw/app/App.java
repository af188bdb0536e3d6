/*
 * Application base class that tracks opened activities through weak references, so they can be
 * collected, and finishes those still alive on exit().
 */
package cn.cy.mobilegames.hzw.app;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的Activity, 退出应用时全部关闭
 */
public class App extends Application {

	private List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();

	public void registerActivity(Activity activity) {
		// Entries are removed only by exit(), so the list keeps growing as activities register.
		mActivities.add(new WeakReference<Activity>(activity));
	}

	/** 关闭所有还在的Activity */
	public void exit() {
		for (WeakReference<Activity> ref : mActivities) {
			Activity activity = ref.get();
			// References already cleared or activities already finishing are skipped.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivities.clear();
	}
}
