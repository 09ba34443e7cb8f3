/*
 * Scales a bitmap to an exact width and height, without keeping the aspect ratio.
 */
package weldanor.nynews.util;

import android.graphics.Bitmap;

public class TransfromPicSize {

	/**
	 * 将图片缩放为指定的宽高
	 * @return 宽为 width、高为 height 的新位图
	 */
	public static Bitmap TransBigPic(int width, int height, Bitmap bitmap) {
		// Passing true filters while scaling, which smooths the result.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
