/*
 * Static helpers for one shared progress dialog and for confirm/cancel alerts. startProgressDialog
 * first dismisses the previous dialog, so the field refers to at most one, and stopProgressDialog
 * releases it. All alert variants go through show() and differ only in where their texts come
 * from.
 */
package cn.cy.mobilegames.hzw.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.pedant.sweetalert.SweetAlertDialog;

/**
 * 进度对话框(同一时间只有一个)和确认对话框
 */
public class DialogUtil {

	private static ProgressDialog mProgressDialog;

	public static void startProgressDialog(Activity activity, String msg) {
		stopProgressDialog();
		// Checked after stopping, so a finishing activity is left with no dialog at all.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setIndeterminate(true);
		// ProgressBar starts and stops this animation itself.
		mProgressDialog.setIndeterminateDrawable(new LoadingDrawable(activity));
		// Outside touches are ignored; the back key is not blocked here.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/** 没有显示的进度框时什么也不做 */
	public static void stopProgressDialog() {
		if (mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				// 所属Activity已销毁
			}
			// Cleared even if dismiss threw, so the next start does not try that dialog again.
			mProgressDialog = null;
		}
	}

	/** 确定/取消对话框, 确定执行confirm(由它自己关闭对话框), 取消关闭对话框 */
	public static void showDefaultDialog(Context context, String title, String msg,
			SweetAlertDialog.OnSweetClickListener confirm) {
		show(context, title, msg, "确定", "取消", confirm, null);
	}

	public static void showDefaultDialog(Context context, String title, int msgRes,
			SweetAlertDialog.OnSweetClickListener confirm) {
		show(context, title, context.getString(msgRes), "确定", "取消", confirm, null);
	}

	public static void showUserDefineDialog(Context context, int titleRes, int msgRes, int confirmRes,
			int cancelRes, SweetAlertDialog.OnSweetClickListener confirm,
			SweetAlertDialog.OnSweetClickListener cancel) {
		// Every resource id is resolved through the given context before the dialog is built.
		show(context, context.getString(titleRes), context.getString(msgRes), context.getString(confirmRes),
				context.getString(cancelRes), confirm, cancel);
	}

	private static void show(Context context, String title, String msg, String confirmText, String cancelText,
			SweetAlertDialog.OnSweetClickListener confirm, SweetAlertDialog.OnSweetClickListener cancel) {
		SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
		dialog.setTitleText(title);
		dialog.setContentText(msg);
		dialog.setConfirmText(confirmText);
		dialog.setCancelText(cancelText);
		dialog.setConfirmClickListener(confirm);
		// 没有取消监听时, 点取消只关闭对话框
		dialog.setCancelClickListener(cancel);
		dialog.show();
	}
}
