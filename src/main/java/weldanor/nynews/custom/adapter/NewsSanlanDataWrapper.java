/*
 * Holds a three-image row's title view and its three image views as the row's tag, so that
 * NewsListAdapter can rebind a recycled row without looking them up again; owner records the
 * adapter that made it.
 */
package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsSanlanDataWrapper {
	final NewsListAdapter owner;
	public TextView textView;
	public ImageView imageView0;
	public ImageView imageView1;
	public ImageView imageView2;
	public NewsSanlanDataWrapper(NewsListAdapter owner,TextView textView, ImageView imageView0, ImageView imageView1, ImageView imageView2) {
		this.owner=owner;
		this.textView = textView;
		this.imageView0 = imageView0;
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
	}
}
