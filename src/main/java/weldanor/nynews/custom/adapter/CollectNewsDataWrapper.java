/*
 * Holds the four views of one collected-news row, so that CollectNewsListAdapter can keep them as
 * the row's tag and reuse them when the row is recycled; owner records the adapter that built it.
 */
package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectNewsDataWrapper {
	final CollectNewsListAdapter owner;
	public ImageView imageView;
	public TextView titleView;
	public TextView descrView;
	public TextView gentieView;

	public CollectNewsDataWrapper(CollectNewsListAdapter owner, ImageView imageView, TextView titleView, TextView descrView, TextView gentieView) {
		this.owner = owner;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descrView = descrView;
		this.gentieView = gentieView;
	}
}
