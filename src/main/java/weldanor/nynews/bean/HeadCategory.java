/*
 * Holds two int ids, one for the category list and one for the list behind the sliding header
 * pictures. The fields are public and also have getters and setters.
 */
package weldanor.nynews.bean;

public class HeadCategory {
	/**记录有哪执行分类list**/
	public int categoryListId;
	/**头部滑动图片，所属的id**/
	public int headPicListId;
	public int getCategoryListId() {
		return categoryListId;
	}
	public int getHeadPicListId() {
		return headPicListId;
	}
	public void setCategoryListId(int categoryListId) {
		this.categoryListId = categoryListId;
	}
	public void setHeadPicListId(int headPicListId) {
		this.headPicListId = headPicListId;
	}
}
