/*
 * Loads one bitmap through GetBitmapImage on a background thread and sets it on the given view on
 * the main thread. mode, list and position are written in doInBackground and read in
 * onPostExecute; AsyncTask runs these in that order.
 */
package weldanor.nynews.http;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import weldanor.nynews.util.GetBitmapImage;

/**
 * Loads one picture off the main thread (cache first, else download) and shows it in an
 * ImageView. Parameters of execute: the mode, then for mode 2 a list of rows and a position.
 * Mode 1 only shows the picture; mode 2 also keeps it in the row at that position under
 * "bitmap". When no picture comes back the view keeps what it shows.
 */
public class GetImage extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private String url;
	private int mode;
	private List<Map<String, Object>> list;
	private int position;

	public GetImage(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Bitmap doInBackground(Object... params) {
		// The first argument to execute must be an Integer; mode 2 also needs a List and an
		// Integer position, or the casts fail.
		mode = (Integer) params[0];
		if (mode == 2) {
			list = (List<Map<String, Object>>) params[1];
			position = (Integer) params[2];
		}
		return GetBitmapImage.getBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (mode == 2) {
			// In mode 2 the row gets the result even when it is null, so a failed load stores a
			// null "bitmap" entry.
			list.get(position).put("bitmap", bitmap);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
