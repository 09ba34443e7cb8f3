/*
 * Holds the image, title and reply-text views of one PicListAdapter row, kept as the row's tag so
 * a recycled row skips findViewById.
 */
package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DataWrapper {
	final PicListAdapter adapter;
	public TextView Title;
	public TextView GenTie;
	public ImageView img;
	public DataWrapper(PicListAdapter adapter,ImageView img,TextView Title,TextView GenTie){
		this.adapter = adapter;
		this.Title = Title;
		this.GenTie = GenTie;
		this.img = img;
	}
}
