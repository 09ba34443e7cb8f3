/*
 * Reads stored user details from the private SharedPreferences file named by
 * PreferenceConstants.Preference_UserInfo. The static methods open that file from a Context on
 * each call. An instance opens it once in its constructor and keeps it in sp.
 */
package weldanor.nynews.mypreference;

import android.content.Context;
import android.content.SharedPreferences;

import weldanor.nynews.constants.PreferenceConstants;

public class UserPreference {
    private SharedPreferences sp;

    /**
     * A flag of 1 returns the stored user id, 2 returns the user name, and any other value returns
     * the empty string. A missing key yields the literal text null, not a Java null.
     */
    public static String StaticGetUserInfo(Context context, int flag){
        SharedPreferences sp = context.getSharedPreferences(PreferenceConstants.Preference_UserInfo, Context.MODE_PRIVATE);
        String information = "";
        switch (flag) {
            case 1:
                information = sp.getString(PreferenceConstants.Preference_UserId, "null");
                break;
            case 2:
                information = sp.getString(PreferenceConstants.Preference_UserName, "null");
                break;
            default:
                break;
        }
        return information;
    }

    public static String StaticGetUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PreferenceConstants.Preference_UserInfo, Context.MODE_PRIVATE);
        return sp.getString(PreferenceConstants.Preference_UserName, "null");
    }

    public UserPreference(Context context){
        sp = context.getSharedPreferences(PreferenceConstants.Preference_UserInfo, Context.MODE_PRIVATE);
    }

    /**
     * Uses the preferences held since construction and returns the text null when no name is
     * stored.
     */
    public String getUserName() {
        return sp.getString(PreferenceConstants.Preference_UserName, "null");
    }
}
