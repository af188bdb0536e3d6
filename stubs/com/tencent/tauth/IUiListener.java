/*
 * Stand-in for the Tencent QQ Connect SDK's result listener (the SDK can't be had here).
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
