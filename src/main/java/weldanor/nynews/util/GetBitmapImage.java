/*
 * Loads pictures through a disk cache on external storage and writes pictures into a save folder.
 * getBitmap reads the cache under the name convertUrlToPicName derives from the URL, downloads
 * through synHttpGet on a miss, and writes the download back with saveBitmap so that the next call
 * finds it. The cache folder is the "cache" sub-folder of getSavePicDirectory. Readers and writers
 * both build the file name from convertUrlToPicName. writeBitmap picks PNG or JPEG from that
 * name's extension, so a file is always encoded as its name says. The methods are static and share
 * no state but the files.
 */
package weldanor.nynews.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.synHttpGet;

/**
 * Pictures on external storage. Pictures kept by name (the splash ad, pictures the user saves)
 * live in the folder Constant.SaveFilePath; downloaded pictures are cached by URL in its
 * sub-folder "cache", so a picture only counts as saved once the user saved it.
 */
public class GetBitmapImage {

	/**
	 * 得到图片：先读缓存，没有就下载并缓存
	 * @return null 当 url 为空或下载失败
	 */
	public static Bitmap getBitmap(String url) {
		// A null or blank URL returns null without touching disk or network.
		if (url == null || url.trim().equals("")) {
			return null;
		}
		// Flag 0 looks in the cache folder by the URL's derived name, so a picture the user saved
		// by name is never found here.
		Bitmap bitmap = getCacheImage(url, 0);
		if (bitmap == null) {
			try {
				// Any failure of the download, not only an IOException, ends as null, and null is
				// never cached.
				bitmap = synHttpGet.getHttpClientPic(url);
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}
			if (bitmap != null) {
				// The cache write keeps the picture for the next call; its success is not checked,
				// and the downloaded bitmap is returned either way.
				saveBitmap(bitmap, url);
			}
		}
		return bitmap;
	}

	/**
	 * @param flag
	 *            0: x is a picture's URL, read from the cache; 1: x is a file name in the save
	 *            folder, e.g. "nywnewsad.jpg"
	 * @return null when there is no such picture
	 */
	public static Bitmap getCacheImage(String x, int flag) {
		if (x == null) {
			return null;
		}
		File file;
		if (flag == 0) {
			// Flag 0 hashes the URL; any other flag value, not only 1, takes x as a plain file
			// name in the save folder.
			file = new File(getCacheDirectory(), convertUrlToPicName(x));
		} else {
			file = new File(getSavePicDirectory(), x);
		}
		// A missing file gives null without calling the decoder.
		if (!file.exists()) {
			return null;
		}
		// BitmapFactory.decodeFile also gives null for a file it cannot decode, such as a partly
		// written one.
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 缓存下载的图片，之后 getCacheImage(url, 0) 可读到
	 */
	public static void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap == null || url == null) {
			return;
		}
		// Written to the same path that getCacheImage(url, 0) reads.
		writeBitmap(bitmap, new File(getCacheDirectory(), convertUrlToPicName(url)));
	}

	/**
	 * 把图片保存到保存目录
	 * @param flag
	 *            0: x is the file name, e.g. "nywnewsad.jpg"; 1: x is the picture's URL, saved
	 *            as convertUrlToPicName(x)
	 * @return true when the file was written
	 */
	public static boolean saveBitmap2(Bitmap bitmap, String x, int flag) {
		if (bitmap == null || x == null) {
			return false;
		}
		String name = x;
		// Only flag 1 hashes the URL; 0 and every other value use x as the file name unchanged.
		if (flag == 1) {
			name = convertUrlToPicName(x);
		}
		return writeBitmap(bitmap, new File(getSavePicDirectory(), name));
	}

	/**
	 * @return true when a picture of this file name is in the save folder
	 */
	public static boolean isExistImage(String name) {
		// Checks only that the file exists in the save folder, not that it decodes.
		return new File(getSavePicDirectory(), name).exists();
	}

	/**
	 * The same URL always gives the same name: the MD5 of the URL in hex, then ".png" when the
	 * URL names a PNG, else ".jpg".
	 */
	public static String convertUrlToPicName(String url) {
		String hash;
		try {
			// An MD5 digest gives 16 bytes for any URL length, so the name always has 32 hex
			// digits before its extension.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(url.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// OR-ing with 0x100 forces three hex digits so that substring(1) keeps two with a
				// leading zero: byte 5 gives "105", then "05"; byte -1 masks to 0xff, gives "1ff",
				// then "ff".
				builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			hash = builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without MD5 or UTF-8, the name falls back to the hex of String.hashCode, which can
			// repeat for different URLs.
			hash = Integer.toHexString(url.hashCode());
		} catch (IOException e) {
			hash = Integer.toHexString(url.hashCode());
		}
		String path = url;
		// The query is cut off only to test the extension; the hash above still covers the whole
		// URL. For example, ".../a.PNG?w=1" tests ".../a.PNG", which ends with ".png" once
		// lower-cased, so the name ends ".png".
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		if (path.toLowerCase().endsWith(".png")) {
			return hash + ".png";
		}
		return hash + ".jpg";
	}

	/**
	 * @return the save folder on external storage, ending with a separator, e.g.
	 *         "/storage/emulated/0/nynews/"
	 */
	public static String getSavePicDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator
				+ Constant.SaveFilePath + File.separator;
	}

	private static String getCacheDirectory() {
		// The cache sits inside the save folder, so creating the cache's folders also creates the
		// save folder.
		return getSavePicDirectory() + "cache" + File.separator;
	}

	/**
	 * PNG for a ".png" file, JPEG otherwise.
	 */
	private static boolean writeBitmap(Bitmap bitmap, File file) {
		File folder = file.getParentFile();
		// mkdirs creates the whole missing chain. Its result is not checked; if it fails, opening
		// the stream throws and the method returns false.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		// The extension set by convertUrlToPicName, or the caller's own file name, chooses the
		// encoder, so a ".png" name is never filled with JPEG data.
		if (file.getName().toLowerCase().endsWith(".png")) {
			format = Bitmap.CompressFormat.PNG;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is the highest for JPEG; PNG is lossless and ignores it.
			boolean result = bitmap.compress(format, 100, out);
			out.flush();
			if (!result) {
				// A failed compress leaves a partial file. Deleting it keeps getCacheImage and
				// isExistImage from finding a broken picture later.
				file.delete();
			}
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			// After an IOException, any partial file is removed for the same reason.
			file.delete();
			return false;
		} finally {
			// The stream is null when the FileOutputStream constructor threw, so there is nothing
			// to close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
