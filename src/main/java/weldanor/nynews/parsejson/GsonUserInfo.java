/*
 * Turns the server's user reply into a UserInfo with Gson, after trimming it and stripping one
 * enclosing pair of parentheses.
 */
package weldanor.nynews.parsejson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import weldanor.nynews.bean.UserInfo;

public class GsonUserInfo {

	/**
	 * @param json
	 *            the server's reply, one object wrapped in parentheses, e.g.
	 *            ({"uid":"1","username":"a",...}); the wrapping parentheses are optional
	 * @return the user, or null when the reply is not a user object (no uid)
	 */
	public static UserInfo getUserInfo(String json) {
		json = json.trim();
		if (json.startsWith("(") && json.endsWith(")")) {
			// Removes one outer pair only, e.g. ({"uid":"1"}) becomes {"uid":"1"}.
			json = json.substring(1, json.length() - 1);
		}
		UserInfo userInfo = null;
		try {
			userInfo = new Gson().fromJson(json, UserInfo.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
		// Gson gives null for empty input, and a reply object without uid is rejected too.
		if (userInfo == null || userInfo.getUid() == null) {
			return null;
		}
		return userInfo;
	}
}
