/*
 * Reads and sets the brightness of the given activity's window only. The system setting is left
 * alone, and the change does not reach other activities.
 */
package weldanor.nynews.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Brightness of one activity's window (WindowManager.LayoutParams.screenBrightness: 0 to 1, or a
 * negative value to follow the system setting).
 */
public class SetBrightness {

	/**
	 * @return the window's current brightness, as setBrightness3 takes it back (a negative value
	 *         means the window follows the system setting)
	 */
	public static float getScreenBrightness(Activity activity) {
		// Reading this before a change and passing it back to setBrightness3 restores the window
		// exactly, including a negative "follow the system" value.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * @param brightness
	 *            on the system's scale of 0 to 255, e.g. 1 gives the dimmest lit screen
	 */
	public static void setBrightness(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps the 0-255 scale onto the window's 0-1 scale: 255 gives 1.0 and 1 gives 1/255, about
		// 0.0039. The value is not clamped, so numbers above 255 go above 1.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * @param brightness
	 *            on the window's scale, as getScreenBrightness returns it
	 */
	public static void setBrightness3(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Taken unchanged, so a value saved by getScreenBrightness round-trips.
		lp.screenBrightness = brightness;
		activity.getWindow().setAttributes(lp);
	}
}
