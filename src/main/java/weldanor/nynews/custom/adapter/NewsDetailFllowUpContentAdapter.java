/*
 * Shows news comment rows using FollowUpContentAdapter's list, inflater and getText, with its own
 * layout and ViewHolder; ip and support are inserted into formatted string resources through the
 * stored context.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;

/**
 * 新闻评论列表的适配器，每行为 GsonUtil.GeShiHuaNewsDetailFllowUp 解析出的一条：
 * username、message、dateline、ip、support
 */
public class NewsDetailFllowUpContentAdapter extends FollowUpContentAdapter {

	/**
	 * Kept for getString with format arguments; the parent keeps only the inflater.
	 */
	private Context context;

	public NewsDetailFllowUpContentAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 下拉刷新时使用，以重新获取的列表替换当前列表
	 */
	public void refreshFllowUpContentList(ArrayList<Map<String, Object>> items) {
		// Replaces the whole list through the parent's refresh method, after which the caller must
		// notify the list view.
		refreshFllowUpList(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The nested ViewHolder hides the parent's class of the same name, so the tag set and read
		// here is always this adapter's holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_followup_content_item, parent, false);
			holder = new ViewHolder();
			holder.username = (TextView) convertView.findViewById(R.id.news_followup_username);
			holder.ip = (TextView) convertView.findViewById(R.id.news_followup_ip);
			holder.dateline = (TextView) convertView.findViewById(R.id.news_followup_dateline);
			holder.message = (TextView) convertView.findViewById(R.id.news_followup_message);
			holder.support = (TextView) convertView.findViewById(R.id.news_followup_support);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = fllowUpList.get(position);
		holder.username.setText(getText(item, "username"));
		// ip becomes the format argument of nc_followup_ip; a missing ip is passed as empty text,
		// not null.
		holder.ip.setText(context.getString(R.string.nc_followup_ip, getText(item, "ip")));
		holder.dateline.setText(getText(item, "dateline"));
		// Unlike the parent, the message is set as plain text, without Html.fromHtml.
		holder.message.setText(getText(item, "message"));
		holder.support.setText(context.getString(R.string.nc_followup_support, getText(item, "support")));
		return convertView;
	}

	/**
	 * Caches the five views of one comment row.
	 */
	static class ViewHolder {
		TextView username;
		TextView ip;
		TextView dateline;
		TextView message;
		TextView support;
	}
}
