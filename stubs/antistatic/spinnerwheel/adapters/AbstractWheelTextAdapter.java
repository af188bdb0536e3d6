/*
 * Small working replacement for the android-spinnerwheel library's text adapter, which can't be
 * had here; written from the app's calls only. Each item is a text, shown in a plain TextView or
 * in the item layout (and its text view) the subclass sets; onConfigureTextView styles it, knowing
 * whether it is the selected item.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	/** 没有设置条目布局时, 每一项是一个 TextView */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	protected static final int NO_RESOURCE = 0;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/** 空白项的布局 (非循环时首尾之外画的是空白) */
	protected int emptyItemResourceId;
	private int textColor = 0xFF585858;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		itemResourceId = TEXT_VIEW_ITEM_RESOURCE;
		itemTextResourceId = NO_RESOURCE;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public View getItem(int index, View convertView, ViewGroup parent, boolean selected) {
		if (convertView == null && itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
			convertView = new TextView(context);
			convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? convertView
				: convertView.findViewById(itemTextResourceId));
		// There is no index range check here, while the library's getItem gives null outside 0 to
		// count - 1.
		textView.setText(getItemText(index));
		onConfigureTextView(textView, selected);
		return convertView;
	}

	protected void onConfigureTextView(TextView view, boolean selectedItem) {
		view.setTextColor(textColor);
		view.setTypeface(Typeface.SANS_SERIF, getDefaultTextStyle());
		if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
			view.setGravity(Gravity.CENTER);
			view.setTextSize(18);
			view.setLines(1);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			view.setPadding(0, pad, 0, pad);
		}
	}

	protected int getDefaultTextStyle() {
		return Typeface.BOLD;
	}
}
