/*
 * A SimpleAdapter whose rows are TextViews, with row 0 styled as a heading: it gets its own
 * background and the colour given at construction. Every other row gets no background and the text
 * colours taken from the first view the adapter built, so a recycled view is reset either way.
 */
package weldanor.nynews.custom.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import weldanor.nynews.R;

public class CategoryTitleAdapter extends SimpleAdapter {
	
	private int titleNameColor;

	private ColorStateList rowColors;

	public CategoryTitleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int titleNameColor) {
		super(context, data, resource, from, to);
		
		this.titleNameColor = titleNameColor;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The row layout's root must itself be a TextView, or this cast throws.
		TextView textView = (TextView) view;
		// The first view comes fresh from the layout: its colours are the ordinary rows' ones.
		if (rowColors == null) {
			rowColors = textView.getTextColors();
		}
		
		if(position == 0){
			textView.setBackgroundResource(R.drawable.category_list_activity_title_bg);
			textView.setTextColor(titleNameColor);
		} else {
			// A reused view may have been row 0's.
			textView.setBackgroundDrawable(null);
			textView.setTextColor(rowColors);
		}
		
		return view;
	}

}
