/*
 * Backs a news list with maps that give a title, description, time text and thumbnail address.
 * getView inflates a row only once, keeps its views in a CollectNewsDataWrapper tag, then fills
 * them and starts a GetImage task for the thumbnail. refreshNewsList replaces the data only when
 * the first item's id differs.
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
import weldanor.nynews.http.GetImage;

public class CollectNewsListAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> newsList = null;
	private LayoutInflater inflater;

	private ImageView image;
	private TextView title;
	private TextView desrc;
	private TextView gentie;

	public CollectNewsListAdapter(Context context) {
		newsList = new ArrayList<Map<String, Object>>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends the items in order. The null branch matters only after setNewsList(null), when the
	 * given list itself becomes the data.
	 */
	public void addNewsList(ArrayList<Map<String, Object>> items) {
		ArrayList<Map<String, Object>> mArrayList = items;
		if (null == newsList) {
			newsList = mArrayList;
		} else {
			for (Map<String, Object> map : mArrayList) {
				newsList.add(map);
			}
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
		// The id is the map's hash code, which depends on its contents, so equal maps share an id.
		return newsList.get(position).hashCode();
	}

	public ArrayList<Map<String, Object>> getNewsList() {
		return newsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newslist_activity_list_item, parent, false);

			image = (ImageView) convertView.findViewById(R.id.newsImage);
			title = (TextView) convertView.findViewById(R.id.newsTitle);
			desrc = (TextView) convertView.findViewById(R.id.newsDesrc);
			gentie = (TextView) convertView.findViewById(R.id.gentie);

			convertView.setTag(new CollectNewsDataWrapper(this, image, title, desrc, gentie));
		} else {
			CollectNewsDataWrapper wrappers = (CollectNewsDataWrapper) convertView.getTag();

			image = wrappers.imageView;
			title = wrappers.titleView;
			desrc = wrappers.descrView;
			gentie = wrappers.gentieView;
		}
		title.setText((String) (newsList.get(position).get("newslist_item_title")));
		desrc.setText((String) (newsList.get(position).get("newslist_item_descr")));
		gentie.setText((String) (newsList.get(position).get("newslist_item_ptime")));
		// A fresh task starts on every bind, recycled rows included.
		new GetImage(image, (String) newsList.get(position).get("thumb")).execute(1, null, null);

		return convertView;
	}

	/**
	 * 判断请求的第一条新闻的id跟适配器第一条新闻的id是否相同，进而确定本次刷新是否改变了新闻内容。
	 */
	public boolean refreshNewsList(ArrayList<Map<String, Object>> allNews) {
		
		// Both lists must be non-empty, or get(0) throws. A null request id throws on equals,
		// while a null adapter id simply counts as different.
		String idInRequest = (String) allNews.get(0).get("id");
		String idInAdapter = (String) newsList.get(0).get("id");
		
		if(idInRequest.equals(idInAdapter)){
			return false;
		}else{
			// Clearing empties the old list for anyone holding it from getNewsList before the new
			// list takes its place.
			newsList.clear();
			newsList  = allNews;
			return true;
		}
	}

	public void setNewsList(ArrayList<Map<String, Object>> newsList) {
		this.newsList = newsList;
	}

}
