/*
 * Holds one news item, filled through its setters by a parser; readers get back only content,
 * copyfrom, inputtime and title.
 */
package weldanor.nynews.bean;

/**
 * 新闻详情，由 GsonUtil.GeShiHuaNewsContext 填充；inputtime 已是日期文字
 */
public class NewsDetail {
	/**
	 * The only numeric field, so a parser must convert a textual id before calling setId.
	 */
	private int id;
	private String thumb;
	private String description;
	private String title;
	private String url;
	private String inputtime;
	private String copyfrom;
	private String content;

	public String getContent() {
		return content;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public String getInputtime() {
		return inputtime;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
