/*
 * Shows toasts with the given text, optionally centred on screen.
 */
package weldanor.nynews.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ShowToast {

	/**
	 * @param duration
	 *            Toast.LENGTH_SHORT (0) shows briefly; any other value (1, 2) shows long
	 * @param isCenter
	 *            true puts the toast in the middle of the screen, false leaves it at the
	 *            default place
	 */
	public static void showNewsToast(Context context, String content, int duration, boolean isCenter) {
		// Toast accepts only its two length constants, so every value other than LENGTH_SHORT is
		// mapped to LENGTH_LONG.
		Toast toast = Toast.makeText(context, content,
				duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		if (isCenter) {
			// The zero offsets put the toast exactly at the centre.
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	public static void ShowGeneralToast(Context context, String content) {
		// A short toast at the default position, with no duration or placement options.
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
