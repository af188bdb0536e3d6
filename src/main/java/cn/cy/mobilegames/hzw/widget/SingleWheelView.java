/*
 * A full-width dialog anchored to the bottom of the screen that holds one vertical wheel of
 * strings. setData fills the wheel, and the wheel's change listener keeps the selected index in
 * position. Tapping the next_tv view hands that index to the listener, together with the type
 * given to setMyClickListener, then dismisses the dialog. Without a listener the tap does nothing
 * and the dialog stays open.
 */
package cn.cy.mobilegames.hzw.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.AbstractWheelView;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import cn.cy.mobilegames.hzw.R;

import java.util.List;

public class SingleWheelView extends Dialog implements  android.view.View.OnClickListener{
	
	private WheelVerticalView itemWheel;
	private View view;
	/**
	 * Updated only by wheel changes, so it stays 0 until the user moves the wheel and is not reset
	 * by setData.
	 */
	private int position=0;
	private TextView nextTv;
	private Context mContext;
	private int type;

	public SingleWheelView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SingleWheelView(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	public SingleWheelView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}

	private void init(){
		view = View.inflate(mContext, R.layout.view_single_wheel, null);
		itemWheel = (WheelVerticalView) view.findViewById(R.id.item_wheel);
		nextTv = (TextView) view.findViewById(R.id.next_tv);
		Window window = getWindow();
		// Window features must be requested before setContentView, so this call has to come first.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		// Clearing the decor padding and using full width with bottom gravity makes the dialog
		// span the screen edge to edge at the bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		
		initWheel(itemWheel);
		nextTv.setOnClickListener(this);
	}
	
	private void initWheel(AbstractWheelView wheel) {
		wheel.setCyclic(false);
		// Ten rows are visible, and the wheel is not cyclic, so it stops at the first and last
		// items.
		wheel.setVisibleItems(10);
		wheel.setActiveCoeff(0.8f);
		wheel.setPassiveCoeff(0.6f);
		wheel.setSelectionDivider(new ColorDrawable(Color.BLACK));
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				position = newValue;
			}
		});
	}

	public void setData(List<String> list){
		// The list is copied into an Object array, and each item is shown in the R.id.text view of
		// the wheel_text_centered layout.
		CustomArrayWheelAdapter dataAdapter = new CustomArrayWheelAdapter(mContext, list.toArray());
		dataAdapter.setItemResource(R.layout.wheel_text_centered);
		dataAdapter.setItemTextResource(R.id.text);
		itemWheel.setViewAdapter(dataAdapter);
	}

	public void showPop(){
		this.show();
	}
	
	public void dismissPop(){
		this.dismiss();
	}
	
	private class CustomArrayWheelAdapter extends ArrayWheelAdapter<Object> {

		public CustomArrayWheelAdapter(Context context, Object[] items) {
			super(context, items);
			sharedConstructor();
		}

		private void sharedConstructor() {
			itemResourceId = R.layout.wheel_text_centered;
			itemTextResourceId = R.id.text;
			emptyItemResourceId = R.layout.wheel_text_centered;
			setTextColor(Color.parseColor("#999999"));

		}

		@Override
		protected void onConfigureTextView(TextView tv,boolean selectedItem) {
			super.onConfigureTextView(tv, selectedItem);
			// The selected row is dark grey #333333; the others use the lighter #999999 set in
			// sharedConstructor.
			if (selectedItem) {
				tv.setTextColor(Color.parseColor("#333333"));
			} else {
				tv.setTextColor(getTextColor());
			}
		}

		@Override
		protected int getDefaultTextStyle() {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The click reports both the wheel position and the type that was stored along with the
		// listener.
		case R.id.next_tv:
			if(myClickListener!=null){
				myClickListener.onClick(position,type);
				dismissPop();
			}
			break;

		default:
			break;
		}
	}
	
	private MyOnclickListener myClickListener;
	public void setMyClickListener(MyOnclickListener myClickListener,int type) {
		this.myClickListener = myClickListener;
		this.type = type;
	}
	
	public interface MyOnclickListener {
		void onClick(int position,int type);
	}
}
