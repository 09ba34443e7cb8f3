/*
 * Holds four String fields of one picture post (allpic, message, pid and subject), each with a
 * plain getter and setter and no checks or conversions.
 */
package weldanor.nynews.bean;

public class PicContent {
	private String allpic;
	private String message;
	private String pid;
	private String subject;
	
	public String getAllpic() {
		return allpic;
	}

	public String getMessage() {
		return message;
	}

	public String getPid() {
		return pid;
	}

	public String getSubject() {
		return subject;
	}

	public void setAllpic(String allpic) {
		this.allpic = allpic;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
