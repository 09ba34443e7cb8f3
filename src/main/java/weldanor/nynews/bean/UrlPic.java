/*
 * Serializable holder for one headline picture item that Gson fills from matching keys; it has
 * getters only, so values come solely from deserialization.
 */
package weldanor.nynews.bean;

import java.io.Serializable;

/**
 * 头条图片新闻，由 Gson 按 json 的键 title、thumb、description 填充
 */
public class UrlPic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	//图片url
	private String thumb;
	//新闻描述
	private String description;

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescriptionString() {
		return description;
	}
}
