/*
 * Wraps a bottom popup built from a layout with four buttons that all share the caller's click
 * listener, which tells them apart by view id. Callers create it, optionally add a title or reveal
 * the album button, then show, query and dismiss it through the wrapper.
 */
package cn.cy.mobilegames.hzw.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;

/**
 * 选择图片的底部弹窗: 拍照 / 从相册选择 / 选择默认头像 / 取消, 按钮的点击交给调用者处理.
 * 内含一个PopupWindow而不是继承它: 调用者传入 findViewById 的结果, 对 PopupWindow 的
 * showAtLocation(View/IBinder, ...) 两个重载会有歧义.
 */
public class SelectPicPopupWindow {

	private PopupWindow mPopupWindow;
	private View mMenuView;
	private View btnPickPhotoFromAlbum;
	private TextView tvTitle;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_user_select_head, null);
		btnPickPhotoFromAlbum = mMenuView.findViewById(R.id.btn_pick_photo_from_album);
		btnPickPhotoFromAlbum.setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_pick_photo_from_default).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_cancel_dialog).setOnClickListener(itemsOnClick);

		// The last argument makes the popup focusable, so it receives key input such as Back.
		mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.Dialog_AnimBottom);
		// A background drawable is set together with outside touches so that a tap outside the
		// popup dismisses it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * 在按钮上方显示标题
	 */
	public void setTitle(int resId) {
		// The title view is created once and inserted as the first child of the layout root, which
		// must be a ViewGroup; later calls only change its text.
		if (tvTitle == null) {
			tvTitle = new TextView(mMenuView.getContext());
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setPadding(0, 0, 0, Utils.dp2px(mMenuView.getContext(), 8));
			((ViewGroup) mMenuView).addView(tvTitle, 0);
		}
		tvTitle.setText(resId);
	}

	public void setPickPhotoFromAlbumVisible() {
		btnPickPhotoFromAlbum.setVisibility(View.VISIBLE);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
