/*
 * Read-only holder for user fields that Gson fills from same-named keys; all six are strings,
 * including regdate, so callers convert them themselves.
 */
package weldanor.nynews.bean;

/**
 * 用户详细信息，由 Gson 按 json 的同名键填充；regdate 为注册时间（unix 秒），touxiang 为头像 url
 */
public class UserInfo {
	private String uid, username, credits, email, regdate, touxiang;

	public String getCredits() {
		return credits;
	}

	public String getEmail() {
		return email;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}
}
