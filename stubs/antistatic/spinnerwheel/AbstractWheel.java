/*
 * Small working replacement for the android-spinnerwheel library's AbstractWheel, which can't be
 * had here; written from the app's calls only. It holds the items (through the adapter), the
 * current item and its listeners, and scrolls vertically: drag, fling, then settle on the item
 * nearest the middle; a tap brings the tapped item to the middle.
 */
package antistatic.spinnerwheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public abstract class AbstractWheel extends View {
	protected AbstractWheelTextAdapter viewAdapter;
	protected int visibleItems = 5;
	protected boolean cyclic;
	protected int currentItem;
	/** 滚动位置, 像素: 第 n 项在中间时为 n * itemHeight */
	protected int position;
	protected int itemHeight;
	protected boolean scrolling;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float downY, lastY;
	private boolean moved, flinging;

	public AbstractWheel(Context context, AttributeSet attrs) {
		// XML attributes such as visibleItems and isCyclic are ignored here, unlike the library,
		// which reads them; use the setters instead.
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		currentItem = 0;
		position = 0;
		onAdapterChanged();
		requestLayout();
		invalidate();
	}

	protected abstract void onAdapterChanged();

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 滚到 pos; 停在中间的那一项成为当前项 */
	private void scrollToPosition(int pos) {
		int count = itemsCount();
		if (!cyclic) {
			pos = Math.max(0, Math.min(pos, (count - 1) * itemHeight));
		}
		position = pos;
		int item = Math.round((float) pos / itemHeight);
		if (cyclic) {
			item = (item % count + count) % count;
		}
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	/** 平滑滚到第 k 格 (循环时 k 可超出范围) */
	private void settle(int k) {
		if (!cyclic) {
			k = Math.max(0, Math.min(k, itemsCount() - 1));
		}
		scroller.startScroll(0, position, 0, k * itemHeight - position, 300);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0 || itemHeight == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			flinging = false;
			downY = lastY = event.getY();
			moved = false;
			scrolling = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > touchSlop) {
				moved = true;
			}
			if (moved) {
				scrollToPosition(position + (int) (lastY - event.getY()));
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int middle = Math.round((float) position / itemHeight);
			if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
				settle(middle + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
			} else if (moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
				velocityTracker.computeCurrentVelocity(1000);
				int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
				int max = cyclic ? Integer.MAX_VALUE / 2 : (itemsCount() - 1) * itemHeight;
				scroller.fling(0, position, 0, -(int) velocityTracker.getYVelocity(), 0, 0, min, max);
				flinging = true;
				invalidate();
			} else {
				settle(middle);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollToPosition(scroller.getCurrY());
		} else if (flinging) {
			flinging = false;
			settle(Math.round((float) position / itemHeight));
		} else if (scrolling && velocityTracker == null) {
			scrolling = false;
			invalidate();
		}
	}
}
