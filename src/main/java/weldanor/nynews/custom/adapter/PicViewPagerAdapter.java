/*
 * Pages through a fixed list of views in a ViewPager, using each view itself as its page key.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PicViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views = null;
	private int size;
	public PicViewPagerAdapter(Context context,ArrayList<View> views){
		this.views = views;
		// The count is taken once here, so views added or removed later do not change getCount.
		size = views == null ? 0 : views.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		System.out.println("destroy is "+position);
		container.removeView(views.get(position));
	}
	@Override
	public int getCount() {
		return size;
	}
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		System.out.println("instantiate is "+position);
		// The page is added at the front of the container, and the returned view is matched back
		// by identity in isViewFromObject.
		container.addView(views.get(position), 0);
		return views.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
