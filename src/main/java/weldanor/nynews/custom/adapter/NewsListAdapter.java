/*
 * Feeds the main news list with two kinds of row, chosen by position: a standard row with
 * thumbnail, title, description and time, and a title with three images on every sixth row.
 * getView inflates the layout for the position's type on first use, caches its views in a
 * NewsDataWrapper or NewsSanlanDataWrapper tag, then fills them from the position's map and loads
 * images with GetImage. getViewTypeCount makes the list recycle each kind only into its own kind,
 * which the tag casts rely on. refreshNewsList swaps in new data only when the first id differs.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.GetImage;

public class NewsListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so addNewsList can append at once; setNewsList and refreshNewsList replace it.
	 */
	private ArrayList<Map<String, Object>> newsList = new ArrayList<Map<String, Object>>();

	private LayoutInflater inflater;

	/**
	 * These slots are reassigned on every getView call and hold only the current row's views
	 * between lookup and binding.
	 */
	private ImageView image;
	private TextView title;
	private TextView desrc;
	private TextView gentie;

	private ImageView image0;
	private ImageView image1;
	private ImageView image2;
	private TextView sanlantitle;

	public NewsListAdapter(Context context) {

		inflater = LayoutInflater.from(context);
	}

	public void addNewsList(ArrayList<Map<String, Object>> items) {
		for (Map<String, Object> map : items) {
			newsList.add(map);
		}
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return newsList.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// every sixth row is a three-image row
		if ((position + 1) % 6 == 0) {
			// For example, positions 5 and 11 are type_two, while 0 to 4 and 6 to 10 are type_one.
			return Constant.type_two;
		} else {
			return Constant.type_one;
		}
	}

	public ArrayList<Map<String, Object>> getNewsList() {
		return newsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed once, so that inflation, lookup and binding all agree.
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case Constant.type_one:
				convertView = inflater.inflate(R.layout.newslist_activity_list_item, parent, false);
				image = (ImageView) convertView.findViewById(R.id.newsImage);
				title = (TextView) convertView.findViewById(R.id.newsTitle);
				desrc = (TextView) convertView.findViewById(R.id.newsDesrc);
				gentie = (TextView) convertView.findViewById(R.id.gentie);
				convertView.setTag(new NewsDataWrapper(this, image, title, desrc, gentie));
				break;
			case Constant.type_two:
				convertView = inflater.inflate(R.layout.newslist_activity_list_item_scroll, parent, false);
				sanlantitle = (TextView) convertView.findViewById(R.id.sanlan_title);
				image0 = (ImageView) convertView.findViewById(R.id.image0);
				image1 = (ImageView) convertView.findViewById(R.id.image1);
				image2 = (ImageView) convertView.findViewById(R.id.image2);
				convertView.setTag(new NewsSanlanDataWrapper(this, sanlantitle, image0, image1, image2));
				break;
			}
		} else {
			switch (type) {
			case Constant.type_one:
				// The cast holds because the list hands back only a view of the same type.
				NewsDataWrapper wrapper = (NewsDataWrapper) convertView.getTag();
				image = wrapper.imageView;
				title = wrapper.titleView;
				desrc = wrapper.descrView;
				gentie = wrapper.gentieView;
				break;
			case Constant.type_two:
				NewsSanlanDataWrapper wrapper2 = (NewsSanlanDataWrapper) convertView.getTag();
				sanlantitle = wrapper2.textView;
				image0 = wrapper2.imageView0;
				image1 = wrapper2.imageView1;
				image2 = wrapper2.imageView2;
				break;
			}
		}
		switch (type) {
		case Constant.type_one:
			title.setText((String) (newsList.get(position).get("newslist_item_title")));
			desrc.setText((String) (newsList.get(position).get("newslist_item_descr")));
			gentie.setText((String) (newsList.get(position).get("newslist_item_ptime")));
			new GetImage(image, (String) newsList.get(position).get("thumb")).execute(1, null, null);
			break;
		case Constant.type_two:
			if (newsList.get(position) != null) {
				// A three-image row with id "0" (none came) is shown empty. The id must be a
				// non-null String, or the check throws.
				if (!((String) newsList.get(position).get("id")).equals("0")) {
					sanlantitle.setText((String) (newsList.get(position).get("title")));
					new GetImage(image0, (String) newsList.get(position).get("image0")).execute(1, null, null);
					new GetImage(image1, (String) newsList.get(position).get("image1")).execute(1, null, null);
					new GetImage(image2, (String) newsList.get(position).get("image2")).execute(1, null, null);
				} else {
					sanlantitle.setText("");
					image0.setImageDrawable(null);
					image1.setImageDrawable(null);
					image2.setImageDrawable(null);
				}
			}
			break;
		}
		return convertView;
	}

	/**
	 * Must cover every value getItemViewType returns (type_one and type_two).
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public boolean refreshNewsList(ArrayList<Map<String, Object>> allNews) {
		String idInRequest = (String)allNews.get(0).get("id");
		// Throws on an empty list or a null request id. Equal ids mean nothing new, and the data
		// stays as it is.
		String idInAdapter = (String)newsList.get(0).get("id");
		if(idInRequest.equals(idInAdapter)){
			return false;
		}else{
			// Clearing empties the old list for anyone holding it from getNewsList before the new
			// list replaces it.
			newsList.clear();
			newsList = allNews;
			return true;
		}
	}

	public void setNewsList(ArrayList<Map<String, Object>> newsList) {
		this.newsList = newsList;
	}
}
