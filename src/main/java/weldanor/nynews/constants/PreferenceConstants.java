/*
 * Holds the string names for stored preference files and keys: the signed-in user, a second user
 * record for the search bar, profile detail fields, weather, ltId, a time value, a bitmap URL and
 * four right-menu entries. Unlike Constant, these fields are not final. They are therefore read at
 * run time rather than copied into callers.
 */
package weldanor.nynews.constants;

public class PreferenceConstants {
	public static String Preference_UserInfo="UserInfo";
	public static String Preference_UserName="UserName";
	public static String Preference_UserPassWord="UserPassWord";
	public static String Preference_UserId="UserId";
	/**
	 * 搜索栏（用户名、uid）
	 */
	public static String Preference_UserInfo2="UserInfo2";
	/**
	 * Preference_UserName2 and Preference_UserId2 hold the same key strings as Preference_UserName
	 * and Preference_UserId. Written into one preferences file, the two pairs would address the
	 * same entries.
	 */
	public static String Preference_UserName2="UserName";
	public static String Preference_UserId2="UserId";
	//个人信息, email, regdate(注册时间), credits, touxiang(头像)
	public static String Detail_Useremail="email";
	public static String Detail_Userregdate="regdate";
	public static String Detail_Usercredits="credits";
	public static String Detail_Usertouxiang="touxiang";
	
	
	public static String Preference_Weather="Weather";
	public static String Preference_ltId="ltId";
	public static String Preference_time="currentTime";
	public static String Preference_bitmapurl="bitmapurl";
	
	//持久话保存rightmenu中的应用
	public static String Preference_RightMenu_WMH="RightMenu_WMH";
	public static String Preference_RightMenu_WML="RightMenu_WML";
	public static String Preference_RightMenu_WM="RightMenu_WM";
	public static String Preference_RightMenu_Local="RightMenu_Local";
}
