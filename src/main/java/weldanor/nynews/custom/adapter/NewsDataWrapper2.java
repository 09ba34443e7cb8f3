/*
 * Holds the text view and three image views of a second-type NewsListAdapter2 row, stored as the
 * row's tag so a recycled row reuses them without looking them up again.
 */
package weldanor.nynews.custom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsDataWrapper2 {
	final NewsListAdapter2 adapter;
	public ImageView imageView0,imageView1,imageView2;
	public TextView textView;
	public NewsDataWrapper2(NewsListAdapter2 adapter,TextView textView,
			ImageView imageView0,ImageView imageView1,ImageView imageView2){
		this.adapter = adapter;
		this.textView = textView;
		this.imageView0 = imageView0;
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
	}
}
