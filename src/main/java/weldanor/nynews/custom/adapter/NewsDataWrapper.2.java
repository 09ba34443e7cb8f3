package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the standard row's views as its tag, so recycled rows skip findViewById.
 */
final class NewsDataWrapper {
	final NewsListAdapter2 adapter;
	public ImageView imageView;
	public TextView titleView;
	public TextView descrView;
	public TextView gentieView;
	public NewsDataWrapper(NewsListAdapter2 adapter,ImageView imageView,
			TextView titleView,TextView descrView,TextView gentieView){
		this.adapter = adapter;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descrView = descrView;
		this.gentieView = gentieView;
	}
}
