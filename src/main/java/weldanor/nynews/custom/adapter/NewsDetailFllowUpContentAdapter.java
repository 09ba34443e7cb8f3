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

/**
 * 新闻评论列表的适配器，每行为 GsonUtil.GeShiHuaNewsDetailFllowUp 解析出的一条：
 * username、message、dateline、ip、support
 */
public class NewsDetailFllowUpContentAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> fllowUpList = null;
	private LayoutInflater mInflater;
	private Context context;

	public NewsDetailFllowUpContentAdapter(Context context) {
		this.context = context;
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
	public void refreshFllowUpContentList(ArrayList<Map<String, Object>> items) {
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
		return fllowUpList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		holder.ip.setText(context.getString(R.string.nc_followup_ip, getText(item, "ip")));
		holder.dateline.setText(getText(item, "dateline"));
		holder.message.setText(getText(item, "message"));
		holder.support.setText(context.getString(R.string.nc_followup_support, getText(item, "support")));
		return convertView;
	}

	private String getText(Map<String, Object> item, String key) {
		Object value = item.get(key);
		return value == null ? "" : (String) value;
	}

	static class ViewHolder {
		TextView username;
		TextView ip;
		TextView dateline;
		TextView message;
		TextView support;
	}
}
