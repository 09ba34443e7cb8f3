/*
 * Holds one picture topic as twelve String fields, each with a getter and setter and no parsing or
 * checks. Numeric-looking values such as tid, replies, views and dateline stay strings, so any
 * arithmetic or sorting must convert them first.
 */
package weldanor.nynews.bean;

public class PicTop {
	/**
	 * Every field stays null until its setter runs, because nothing here fills in defaults.
	 */
	private String author,authorid,dateline,fid,lastpost,lastposter,replies,tid,views,subject,suoluetu,touxiang;
	public String getAuthor() {
		return author;
	}
	public String getAuthorid() {
		return authorid;
	}
	public String getDateline() {
		return dateline;
	}
	public String getFid() {
		return fid;
	}
	public String getLastpost() {
		return lastpost;
	}
	public String getLastposter() {
		return lastposter;
	}
	public String getReplies() {
		return replies;
	}
	public String getSubject() {
		return subject;
	}
	public String getSuoluetu() {
		return suoluetu;
	}
	public String getTid() {
		return tid;
	}
	public String getTouxiang() {
		return touxiang;
	}
	public String getViews() {
		return views;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}
	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSuoluetu(String suoluetu) {
		this.suoluetu = suoluetu;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
	public void setViews(String views) {
		this.views = views;
	}
}
