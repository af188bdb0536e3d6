/*
 * Small working replacement for the android-spinnerwheel library's WheelVerticalView (the library
 * can't be had here): the vertical wheel the app's layouts place.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheelView {

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
