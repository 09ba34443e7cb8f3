/*
 * Describes one picture category: its id, a picture id string, the category name, and a flag that
 * tells whether its pictures are loading. All state is private and reached only through getters
 * and setters.
 */
package weldanor.nynews.bean;

public class PicCategoryTitle {
	private int id;
	//图片id
	private String picUrlId;
	//图片分栏的名字
	private String PicCategoryName;
	//是不是在加载图片
	private boolean isLoading;
	public int getId() {
		return id;
	}
	public boolean getIsLoading(){
		return isLoading;
	}
	public String getPicCategoryName() {
		return PicCategoryName;
	}
	public String getPicUrlId() {
		return picUrlId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	public void setPicCategoryName(String picCategoryName) {
		PicCategoryName = picCategoryName;
	}
	public void setPicUrlId(String picUrlId) {
		this.picUrlId = picUrlId;
	}
	
}
