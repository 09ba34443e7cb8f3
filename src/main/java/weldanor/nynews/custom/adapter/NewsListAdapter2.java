/*
 * Feeds a list view from a list of string-keyed maps and draws each row in one of three layouts
 * chosen by its position. getItemViewType picks the layout, getView inflates or recycles a row of
 * that layout, then fills it from the map at that position, starting image loads through GetImage.
 * The lookups go into shared instance fields that each getView call overwrites before binding. The
 * data list can be replaced (setNewsList, refreshNewsList) or extended (addNewsList), and getCount
 * always reflects the list currently held.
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

public class NewsListAdapter2 extends BaseAdapter {
	/**
	 * Layout type codes returned by getItemViewType; they must stay within 0 to
	 * getViewTypeCount()-1, so 0, 1 and 2.
	 */
	public static final int type_one = 0;
	public static final int type_two = 1;
	public static final int type_three = 2;
	
	private LayoutInflater inflater = null;
	private TextView gentie = null,desrc = null,title = null,sanlantitle = null;
	private ImageView image = null,image0 = null,image1 = null, image2 = null,imageAD = null;
	
	/**
	 * Each map is one row; which keys are read depends on the row's layout type.
	 */
	private ArrayList<Map<String, Object>> newsList = new ArrayList<Map<String,Object>>(); 
	
	/**
	 * Keeps the given list itself, so later changes made by the caller show up in this adapter.
	 */
	public void setNewsList(ArrayList<Map<String, Object>> newsList) {
		this.newsList = newsList;
	}

	public NewsListAdapter2(Context context){
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Appends the entries in order; duplicates are kept as separate rows.
	 */
	public void addNewsList(ArrayList<Map<String, Object>> list){
		for(Map<String,Object> m : list){
			newsList.add(m);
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
		// The id is the map's hashCode, so two rows with equal contents get the same id.
		return newsList.get(position).hashCode();
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		// Below 7 only position 5 is type_two; above 6 every multiple of 6 is. Position 6 fails
		// the first test (6 is not above 6 and 7%6 is 1) and so becomes type_three. For example
		// positions 5, 12 and 18 are type_two, 6 is type_three, and 0 to 4, 7 to 11 and 13 are
		// type_one.
		if(position>6?position%6 == 0:(position+1)%6 == 0)
			return NewsListAdapter2.type_two;
		else if(position == 6)
			return NewsListAdapter2.type_three;
		else
			return NewsListAdapter2.type_one;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A new row is inflated for its type and its views are tagged onto it; type_three tags the
		// ImageView itself rather than a holder.
		if(convertView == null){
			switch(type){
				case type_one:
					convertView = inflater.inflate(R.layout.newslist_item, parent,false);
					image = (ImageView) convertView.findViewById(R.id.newslist_item_img);
					title = (TextView) convertView.findViewById(R.id.newslist_item_title);
					desrc = (TextView) convertView.findViewById(R.id.newslist_item_descr);
					gentie = (TextView) convertView.findViewById(R.id.newslist_item_gentie);
					NewsDataWrapper data0 = new NewsDataWrapper(this,image,title,desrc,gentie);
					convertView.setTag(data0);
					break;
				case type_two:
					convertView = inflater.inflate(R.layout.newslist_item2, parent,false);
					sanlantitle = (TextView) convertView.findViewById(R.id.newslist_text);
					image0 = (ImageView) convertView.findViewById(R.id.newslist_item_img0);
					image1 = (ImageView) convertView.findViewById(R.id.newslist_item_img1);
					image2 = (ImageView) convertView.findViewById(R.id.newslist_item_img2);
					NewsDataWrapper2 data1 = new NewsDataWrapper2(this,sanlantitle,image0,image1,image2);
					convertView.setTag(data1);
					break;
				case type_three:
					convertView = inflater.inflate(R.layout.newslist_item3, parent,false);
					imageAD = (ImageView) convertView.findViewById(R.id.newslist_item_img);
					convertView.setTag(imageAD);
					break;
			}
		}else{
			// The list view only hands back a recycled row of the same view type, so the tag cast
			// here matches what was stored for that type.
			switch(type){
				case type_one:
					 NewsDataWrapper data0 = ( NewsDataWrapper)convertView.getTag();
					 image = data0.imageView;
					 title = data0.titleView;
					 desrc = data0.descrView;
					 gentie = data0.gentieView;
					 break;
					 
				case type_two:
					NewsDataWrapper2 data1 = (NewsDataWrapper2)convertView.getTag();
					sanlantitle = data1.textView;
					image0 = data1.imageView0;
					image1 = data1.imageView1;
					image2 = data1.imageView2;
					break;
				case type_three:
					 imageAD = (ImageView) convertView.getTag();
					break;
			}
		}
		 // Binding runs for both new and recycled rows, so every view of a reused row is
		 // rewritten.
		 switch(type){
			 case type_one:
				 title.setText((String)newsList.get(position).get("newslist_item_title"));
				 desrc.setText((String)newsList.get(position).get("newslist_item_descr"));
				 // The gentie view shows the ptime entry.
				 gentie.setText((String)newsList.get(position).get("newslist_item_ptime"));
				 new GetImage(image,(String)newsList.get(position).get("thumb")).execute(1, null,null); 
				 break;
			 case type_two:
				 // Rows whose id is "0" are shown empty. Every row of this type needs an id string.
				 if(newsList.get(position) != null && !((String)newsList.get(position).get("id")).equals("0")){
					 sanlantitle.setText((String)newsList.get(position).get("title"));
					 new GetImage(image0,(String)newsList.get(position).get("image0")).execute(1, null,null);
					 new GetImage(image1,(String)newsList.get(position).get("image1")).execute(1, null,null);
					 new GetImage(image2,(String)newsList.get(position).get("image2")).execute(1, null,null);
				 }else{
					 sanlantitle.setText("");
					 image0.setImageDrawable(null);
					 image1.setImageDrawable(null);
					 image2.setImageDrawable(null);
				 }
				 break;
			 case type_three:
				 new GetImage(imageAD,"http://img.example/Zhaopin/th.jpg").execute(1,null,null);
				 break;
		 }
	
		return convertView;
	}
	
	public ArrayList<Map<String, Object>> getNewsList() {
		return newsList;
	}
	/**
	 * Returns true and adopts newlist when its first id differs from the current first id,
	 * otherwise keeps the current list and returns false. Both lists need at least one entry, or
	 * get(0) throws.
	 */
	public boolean refreshNewsList(ArrayList<Map<String , Object>> newlist){
		boolean flag = true;
		String newId = (String)newlist.get(0).get("id");
		String oldId = (String)newsList.get(0).get("id");
		if(!newId.equals(oldId)){
			// The old list is emptied before being dropped, so anyone still holding it from
			// getNewsList or setNewsList sees it empty.
			this.newsList.clear();
			this.newsList = newlist;
		}else{
			flag = false;
		}
		return flag;
	}
}
