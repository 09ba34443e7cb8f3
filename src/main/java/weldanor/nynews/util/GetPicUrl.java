/*
 * Turns the string array of picture categories into PicCategoryTitle objects, one per item, in
 * array order.
 */
package weldanor.nynews.util;

import android.content.Context;

import java.util.ArrayList;

import weldanor.nynews.R;
import weldanor.nynews.bean.PicCategoryTitle;

public class GetPicUrl {

	/**
	 * 读取图片栏目，数组 R.array.pics_title_catoge 的每项为 "topicid|栏目名"
	 * @return 每个栏目：id 为其序号，picUrlId 为 topicid，名字，isLoading 为 true（尚未加载）
	 */
	public static ArrayList<PicCategoryTitle> GetPicUrlCategory(Context context) {
		ArrayList<PicCategoryTitle> categories = new ArrayList<PicCategoryTitle>();
		String[] items = context.getResources().getStringArray(R.array.pics_title_catoge);
		for (int i = 0; i < items.length; i++) {
			// split takes a regular expression, so "[|]" is needed to match a literal bar. An item
			// without a bar gives a one-element array, and item[1] then throws.
			String[] item = items[i].split("[|]");
			PicCategoryTitle category = new PicCategoryTitle();
			// The id is the item's position in the array, so it changes if the resource's order
			// changes.
			category.setId(i);
			category.setPicUrlId(item[0].trim());
			category.setPicCategoryName(item[1].trim());
			category.setIsLoading(true);
			categories.add(category);
		}
		return categories;
	}
}
