/*
 * Turns a list of reply rows, each a map of string values, into list rows inflated from
 * followup_content_item. The list is replaced by setFllowUpContentList or refreshFllowUpList and
 * extended by addFllowUpContentList. getView recycles rows through ViewHolder tags and reads every
 * value through getText, so missing keys show as empty text. The subclass reuses the list, the
 * inflater and getText with its own layout.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;

/**
 * 帖子跟帖列表的适配器，每行为 GsonUtil.GeShiHuaPicContent 解析出的一条：
 * subject、message、author、dateline
 */
public class FollowUpContentAdapter extends BaseAdapter {

	/**
	 * Starts empty; the setters store the caller's list itself, so later changes the caller makes
	 * to that list show up here.
	 */
	protected ArrayList<Map<String, Object>> fllowUpList = null;
	protected LayoutInflater mInflater;

	public FollowUpContentAdapter(Context context) {
		fllowUpList = new ArrayList<Map<String, Object>>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 首次加载时使用，直接持有给定的列表
	 */
	public void setFllowUpContentList(ArrayList<Map<String, Object>> items) {
		fllowUpList = items;
	}

	/**
	 * 加载更多时使用，追加到当前列表之后
	 */
	public void addFllowUpContentList(ArrayList<Map<String, Object>> items) {
		// A null list is replaced by items, which then shares the caller's list; otherwise the
		// maps are appended in order.
		if (fllowUpList == null) {
			fllowUpList = items;
		} else {
			for (Map<String, Object> map : items) {
				fllowUpList.add(map);
			}
		}
	}

	/**
	 * 下拉刷新时使用，以重新获取的列表替换当前列表
	 */
	public void refreshFllowUpList(ArrayList<Map<String, Object>> items) {
		fllowUpList = items;
	}

	@Override
	public int getCount() {
		return fllowUpList.size();
	}

	@Override
	public Object getItem(int position) {
		return fllowUpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The map's hashCode serves as id, so rows with equal contents share an id and editing a
		// row's map changes it.
		return fllowUpList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated against parent without attaching, as ListView requires; a reused view brings
		// its holder back through the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.followup_content_item, parent, false);
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.followup_content_author);
			holder.dateline = (TextView) convertView.findViewById(R.id.followup_content_dateline);
			holder.subject = (TextView) convertView.findViewById(R.id.followup_content_subject);
			holder.message = (TextView) convertView.findViewById(R.id.followup_content_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = fllowUpList.get(position);
		holder.author.setText(getText(item, "author"));
		holder.dateline.setText(getText(item, "dateline"));
		String subject = getText(item, "subject");
		// 跟帖大多没有标题，没有时不占位置
		if (subject.trim().equals("")) {
			holder.subject.setVisibility(View.GONE);
		} else {
			// Visibility is reset in both branches because a recycled row may have had its subject
			// hidden.
			holder.subject.setVisibility(View.VISIBLE);
			holder.subject.setText(subject);
		}
		// 帖子内容带有 <br /> 等标签
		holder.message.setText(Html.fromHtml(getText(item, "message")));
		return convertView;
	}

	protected static String getText(Map<String, Object> item, String key) {
		// Missing or null values become empty text; any value present must be a String for the
		// cast.
		Object value = item.get(key);
		return value == null ? "" : (String) value;
	}

	static class ViewHolder {
		TextView author;
		TextView dateline;
		TextView subject;
		TextView message;
	}
}
