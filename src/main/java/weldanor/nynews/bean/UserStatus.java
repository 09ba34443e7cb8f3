/*
 * Carries a user name, password and user id as Strings, plus an int result code that stays 0 until
 * setResult is called.
 */
package weldanor.nynews.bean;

public class UserStatus {
	private String userName,passWord,userId;
	private int result;

	public String getPassWord() {
		return passWord;
	}

	public int getResult() {
		return result;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
