/*
 * Shows the channel grid with a back button. onCreate sets the layout, attaches BackClickListener
 * to the button and then calls initHeadCategory. That method joins the public and more channel
 * arrays, keeps each entry's display text and binds it to the grid through a SimpleAdapter, with
 * CategoryItemClickListener handling taps.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.util.Concat2Array;

public class MoreNewsActivity extends Activity {
	private Button	category_arrow_up;

	private GridView titlecategory;

	/**
	 * 返回
	 */
	private View.OnClickListener	listener	= new BackClickListener(this);

	public void initHeadCategory() {

		ArrayList<Map<String, String>> maplist = new ArrayList<Map<String, String>>();
		String[] category = null;

		String[] cates1 = getResources().getStringArray(R.array.new_channel_public);
		String[] cates2 = getResources().getStringArray(R.array.new_channel_more);
		category = Concat2Array.Concat2StringArray(cates1, cates2);

		for (int i = 0; i < category.length; i++) {
			// split takes a regex, so "[|]" matches a literal pipe: for example "a|b" gives two
			// parts and only "b" is shown. Entries that do not split into exactly two parts are
			// dropped.
			String[] itemString = category[i].split("[|]");
			if (itemString.length == 2) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("category_pic_title_text", itemString[1]);
				maplist.add(map);
			}
		}

		SimpleAdapter titleCategoryAdapter = new SimpleAdapter(this, maplist,
				R.layout.category_pic_title_item, new String[] { "category_pic_title_text" },
				new int[] { R.id.category_pic_title_text });
		// grid view
		titlecategory = (GridView) findViewById(R.id.titlecategory);
		// A transparent selector hides the default press highlight, leaving the backgrounds set by
		// CategoryItemClickListener as the only selection cue.
		titlecategory.setSelector(new ColorDrawable(Color.TRANSPARENT));
		titlecategory.setAdapter(titleCategoryAdapter);
		titlecategory.setOnItemClickListener(new CategoryItemClickListener(this));
		// end grid view
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morenews_view);

		// 返回按钮
		category_arrow_up = (Button) findViewById(R.id.category_arrow_up);
		category_arrow_up.setOnClickListener(listener);
		// 初始化标题设置
		initHeadCategory();

	}

}
