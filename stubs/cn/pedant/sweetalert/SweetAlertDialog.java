/*
 * Small working replacement for the SweetAlertDialog library (the app's private copy), which can't
 * be had here; written from the app's calls only (the app builds only the normal type). A rounded
 * alert Dialog with a title, a content text and confirm / cancel buttons that run their
 * OnSweetClickListener; a button without a listener just closes the dialog.
 */
package cn.pedant.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
	public static final int NORMAL_TYPE = 0;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private TextView cancelButton;
	private OnSweetClickListener confirmListener;
	private OnSweetClickListener cancelListener;

	/**
	 * alertType is ignored, so every dialog looks like the normal type, unlike the library, which
	 * also draws error, success, warning and progress variants for its other types.
	 */
	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(dp(16), dp(10), dp(16), dp(16));
		root.setBackground(rounded(Color.WHITE));

		titleView = new TextView(context);
		titleView.setTextSize(19);
		titleView.setTextColor(Color.parseColor("#575757"));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, dp(10), 0, 0);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);

		contentView = new TextView(context);
		contentView.setTextSize(14);
		contentView.setTextColor(Color.parseColor("#797979"));
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(0, dp(10), 0, 0);
		contentView.setVisibility(View.GONE);
		root.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, dp(16), 0, 0);
		cancelButton = button(context, Color.parseColor("#C1C1C1"));
		cancelButton.setVisibility(View.GONE);
		buttons.addView(cancelButton);
		confirmButton = button(context, Color.parseColor("#8CD4F5"));
		confirmButton.setText("确定");
		buttons.addView(confirmButton);
		root.addView(buttons);

		setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private TextView button(Context context, int color) {
		TextView b = new TextView(context);
		b.setTextSize(16);
		b.setTextColor(Color.WHITE);
		b.setGravity(Gravity.CENTER);
		b.setPadding(dp(22), dp(8), dp(22), dp(8));
		b.setBackground(rounded(color));
		b.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(8), 0, dp(8), 0);
		b.setLayoutParams(lp);
		return b;
	}

	private GradientDrawable rounded(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(dp(6));
		return d;
	}

	private int dp(float v) {
		return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	public SweetAlertDialog setTitleText(String text) {
		titleView.setText(text);
		titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		contentView.setText(text);
		contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	/** 有取消文字时才显示取消按钮 */
	public SweetAlertDialog setCancelText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	/** 关闭; 窗口退出时播放对话框主题的退出动画 */
	public void dismissWithAnimation() {
		// This closes at once, unlike the library, which first runs its own out animation on the
		// dialog view and dismisses only when that ends.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			dismissWithAnimation();
		}
	}
}
