/*
 * Highlights the tapped category in the MoreNewsActivity grid. Each visible cell is first reset to
 * the normal background and black text, then the tapped cell gets the checked background and red
 * text.
 */
package weldanor.nynews.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import weldanor.nynews.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final MoreNewsActivity	activity;

	CategoryItemClickListener(final MoreNewsActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		TextView menuText;
		// The cast expects every grid cell's root view to be a TextView.
		for (int i = 0; i < parent.getChildCount(); i++) {
			menuText = (TextView) parent.getChildAt(i);
			menuText.setBackgroundResource(R.drawable.category_title_normol);
			menuText.setTextColor(activity.getResources().getColor(android.R.color.black));
		}
		// The tapped child; position counts adapter items, not visible children.
		menuText = (TextView) view;
		menuText.setBackgroundResource(R.drawable.category_title_checked);
		menuText.setTextColor(activity.getResources().getColor(R.color.red));
	}
}
