package cn.cy.mobilegames.hzw;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never puts their indicators into the TabWidget, so
 * MainTabActivity's getChildTabViewAt(2) would be null there. This shadow implements nothing, so the platform's
 * real TabHost runs (robolectric.properties names it).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Likewise for the tab specs, whose indicators Robolectric's shadow would keep to itself. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
