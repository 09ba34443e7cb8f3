/*
 * Checks for a newer app version. getVersonNameOrCode reads the installed version name, fetches
 * the server's version reply, lets GsonUtil put it in a map under "versionname" and compares both
 * with compareVersion. The two public fields stay filled afterwards, so the caller can show them.
 */
package weldanor.nynews.update;

import android.content.Context;

import java.util.HashMap;

import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.parsejson.GsonUtil;

/**
 * Compares the newest version the server offers with the installed one. Blocks on the network,
 * so call it off the main thread.
 */
public class CheckVersion {
	// 服务器上的最新版本名
	public String getVersionName;
	// 当前安装的版本名
	public String curVersionName;

	/**
	 * Fills getVersionName and curVersionName.
	 * 
	 * @return 1 when the server's version is newer than the installed one, else 0 (also when the
	 *         server or the installed version cannot be read)
	 */
	public int getVersonNameOrCode(Context context) {
		try {
			curVersionName = new GetCurrentVesion(context).getVersionName();
			String resource = synHttpGet.getHttpGetContent(Constant.GETLASTNEWSVESIONURL);
			// trim() needs a non-null reply; any exception in this block, including one from
			// parsing, ends in 0.
			if (resource.trim().equals("")) {
				return 0;
			}
			HashMap<String, String> storage = new HashMap<String, String>();
			GsonUtil.GeShiHuaVesion(resource, storage);
			getVersionName = storage.get("versionname");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		if (getVersionName == null || curVersionName == null) {
			return 0;
		}
		// Only a strictly newer server version gives 1; equal or older gives 0.
		if (compareVersion(getVersionName, curVersionName) > 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Compares dotted versions number by number, e.g. "1.10" is newer than "1.9" and "1.2" equals
	 * "1.2.0". Non-digits in a part are ignored.
	 * 
	 * @return above 0 when first is newer, 0 when equal, below 0 when older
	 */
	private int compareVersion(String first, String second) {
		// Splits on a literal dot; "1.10" against "1.9" gives parts 1,10 and 1,9, so the second
		// part decides because 10 is greater than 9.
		String[] firstParts = first.trim().split("\\.");
		String[] secondParts = second.trim().split("\\.");
		int length = Math.max(firstParts.length, secondParts.length);
		for (int i = 0; i < length; i++) {
			// Missing parts count as 0, so "1.2" against "1.2.0" runs three rounds and ends equal.
			long a = i < firstParts.length ? partValue(firstParts[i]) : 0;
			long b = i < secondParts.length ? partValue(secondParts[i]) : 0;
			if (a != b) {
				return a > b ? 1 : -1;
			}
		}
		return 0;
	}

	private long partValue(String part) {
		// Keeps only digits, e.g. "3beta" gives 3 and "rc" gives 0.
		String digits = part.replaceAll("\\D", "");
		if (digits.equals("")) {
			return 0;
		}
		return Long.parseLong(digits);
	}
}
