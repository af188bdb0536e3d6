/*
 * Small working replacement for the android-spinnerwheel library's AbstractWheelView, which can't
 * be had here; written from the app's calls only. It draws the items around the current one, the
 * middle one fully, the others faded by the active coefficient while scrolling and by the passive
 * one at rest, with the selection divider above and below the middle item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractWheelView extends AbstractWheel {
	private float activeCoeff = 1f;
	private float passiveCoeff = 1f;
	private Drawable selectionDivider;
	private SparseArray<View> itemViews = new SparseArray<View>();
	private LinearLayout itemsParent;

	public AbstractWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsParent = new LinearLayout(context);
	}

	public void setActiveCoeff(float coeff) {
		activeCoeff = coeff;
		invalidate();
	}

	public void setPassiveCoeff(float coeff) {
		passiveCoeff = coeff;
		invalidate();
	}

	public void setSelectionDivider(Drawable divider) {
		selectionDivider = divider;
		invalidate();
	}

	@Override
	protected void onAdapterChanged() {
		itemViews.clear();
		itemHeight = 0;
	}

	private View itemView(int index, boolean selected, int width) {
		View view = viewAdapter.getItem(index, itemViews.get(index), itemsParent, selected);
		itemViews.put(index, view);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, width, view.getMeasuredHeight());
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (itemsCount() > 0) {
			itemHeight = 0;
			itemHeight = itemView(0, currentItem == 0, width).getMeasuredHeight();
		}
		int height = itemHeight > 0 ? itemHeight * visibleItems
				: (int) (40 * visibleItems * getResources().getDisplayMetrics().density);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		int width = getWidth();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		float centerTop = getHeight() / 2f - itemHeight / 2f;
		int middle = Math.round((float) position / itemHeight);
		int half = getHeight() / itemHeight / 2 + 1;
		for (int k = middle - half; k <= middle + half; k++) {
			int index = cyclic ? (k % count + count) % count : k;
			if (index < 0 || index >= count) {
				continue;
			}
			boolean selected = k == middle;
			View view = itemView(index, selected, width);
			canvas.save();
			canvas.translate(0, centerTop + k * itemHeight - position);
			if (!selected) {
				// The alpha switches at once when scrolling stops, whereas the library fades it
				// with an animation.
				float coeff = scrolling ? activeCoeff : passiveCoeff;
				canvas.saveLayerAlpha(0, 0, width, itemHeight, (int) (255 * coeff));
			}
			view.draw(canvas);
			canvas.restore();
			if (!selected) {
				canvas.restore();
			}
		}
		if (selectionDivider != null) {
			int h = Math.max(1, (int) getResources().getDisplayMetrics().density);
			int top = (int) centerTop;
			selectionDivider.setBounds(0, top - h, width, top);
			selectionDivider.draw(canvas);
			selectionDivider.setBounds(0, top + itemHeight, width, top + itemHeight + h);
			selectionDivider.draw(canvas);
		}
	}
}
