/*
 * Binds maps with gentie_shu and main_theme entries to rows of two text views, caching each row's
 * views in a FollowUpDataWrapper tag. addPicItem appends data and setFollowUpItem swaps it.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;

public class FollowUpListAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> urlList = null;

	private LayoutInflater mInflater;
	private TextView gentie_shu;
	private TextView main_theme;

	public FollowUpListAdapter(Context context) {
		urlList = new ArrayList<Map<String, Object>>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends in order. After setFollowUpItem(null), the given list itself becomes the data.
	 */
	public void addPicItem(ArrayList<Map<String, Object>> items) {
		ArrayList<Map<String, Object>> mArrayList = items;
		if (urlList == null) {
			urlList = mArrayList;
		} else {
			for (Map<String, Object> map : mArrayList) {
				urlList.add(map);
			}
		}
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public Object getItem(int position) {
		return urlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's content hash, so equal maps share an id.
		return urlList.get(position).hashCode();
	}

	public ArrayList<Map<String, Object>> getUrlList() {

		return urlList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// With a null parent, the root's own layout params are not applied, and the list gives
			// the row default ones.
			convertView = mInflater.inflate(R.layout.followup_listitem, null);
			gentie_shu = (TextView) convertView.findViewById(R.id.followup_listitem_gentie_cont);
			main_theme = (TextView) convertView.findViewById(R.id.main_theme_cont);
			// The count view goes in the wrapper's Title slot and the theme view in GenTie; the
			// else branch reads them back the same way.
			convertView.setTag(new FollowUpDataWrapper(this, gentie_shu, main_theme));

		} else {
			FollowUpDataWrapper wrapper = (FollowUpDataWrapper) convertView.getTag();
			gentie_shu = wrapper.Title;
			main_theme = wrapper.GenTie;
		}

		if (urlList != null) {
			// A missing value shows empty, so a recycled row keeps no text from before.
			gentie_shu.setText((String) urlList.get(position).get("gentie_shu"));
			main_theme.setText((String) urlList.get(position).get("main_theme"));
		}
		return convertView;
	}

	public void setFollowUpItem(ArrayList<Map<String, Object>> items) {
		urlList = items;
	}

}
