package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the standard row's views. owner records the adapter that created the row.
 */
final class NewsDataWrapper {
	final NewsListAdapter owner;
	public ImageView imageView;
	public TextView titleView;
	public TextView descrView;
	public TextView gentieView;
	public NewsDataWrapper(NewsListAdapter owner,ImageView imageView, TextView titleView, TextView descrView, TextView gentieView) {
		this.owner=owner;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descrView = descrView;
		this.gentieView = gentieView;
	}
}
