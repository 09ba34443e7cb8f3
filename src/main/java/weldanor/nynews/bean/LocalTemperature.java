/*
 * Public-field holder for four menu text strings, an image URL with its Bitmap, and an id.
 */
package weldanor.nynews.bean;

import android.graphics.Bitmap;

public class LocalTemperature {
	public String RightMenu_WMH,RightMenu_WM,RightMenu_WML,RightMenu_Local;
	public String bitmapurl;
	public Bitmap bitmap;
	public int ltId;
}
