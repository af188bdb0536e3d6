/*
 * A WebView subclass that adds nothing to the platform view beyond its two constructors.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 资讯正文的WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
