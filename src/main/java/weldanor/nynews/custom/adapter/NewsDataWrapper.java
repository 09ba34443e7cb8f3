package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the standard row's views. owner records the adapter that created the row.
 * Caches the standard row's views as its tag, so recycled rows skip findViewById.
 */
final class NewsDataWrapper {
	final NewsListAdapter owner;
	final NewsListAdapter2 adapter;
	public ImageView imageView;
	public TextView titleView;
	public TextView descrView;
	public TextView gentieView;
	public NewsDataWrapper(NewsListAdapter owner,ImageView imageView, TextView titleView, TextView descrView, TextView gentieView) {
		this.owner=owner;
		this.adapter = null;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descrView = descrView;
		this.gentieView = gentieView;
	}
	public NewsDataWrapper(NewsListAdapter2 adapter,ImageView imageView,
			TextView titleView,TextView descrView,TextView gentieView){
		this.owner = null;
		this.adapter = adapter;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descrView = descrView;
		this.gentieView = gentieView;
	}
}
