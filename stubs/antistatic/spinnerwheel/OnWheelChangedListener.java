/*
 * Small working replacement for the android-spinnerwheel library's change listener (the library
 * can't be had here): told each time the wheel's current item changes.
 */
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
