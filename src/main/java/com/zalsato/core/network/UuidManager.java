/*
 * Gives the device a persistent id by looking in three places in order. getPhoneUuid first reads
 * phone_uuid.tmp under the blm directory, then the same file under getStorageDir, then the
 * "dev_uuid" preference. Only when all three are empty does it create a random 32-character hex
 * UUID. A value found in preferences, or a newly made one, is saved to the getStorageDir file, and
 * a new one is also saved to preferences; in this class the blm copy is only ever read. Both
 * directories prefer external storage when it is mounted and otherwise use the app's files
 * directory.
 */
package com.zalsato.core.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class UuidManager {

	/**
	 * Builds the last path segment of getStorageDir from fixed bytes, using the platform default
	 * charset.
	 */
	private static String getDirName() {
		return new String(new byte[]{(byte) 0x79, (byte) 0x61, (byte) 0x79, (byte) 0x61});
	}

	public static String getPhoneUuid(Context context) {
		String tmp = readFileLine(getBlmDir(context) + "/uuinfo", "phone_uuid.tmp");
		// A value in the blm copy wins over every other source and is returned without writing
		// anywhere.
		if (!TextUtils.isEmpty(tmp)) {
			return tmp;
		}
		tmp = getStorageDir(context) + "/uuinfo";
		String rs = readFileLine(tmp, "phone_uuid.tmp");
		// readFileLine returns "" when the file is missing and null when it is empty, so both
		// cases are checked.
		if (rs == null || rs.length() == 0) {
			rs = getPref(context, "dev_uuid", "");
			if (TextUtils.isEmpty(rs)) {
				// Removing the dashes from the 36-character UUID text leaves 32 hex digits.
				rs = UUID.randomUUID().toString().replaceAll("-", "").trim();
				savePref(context, "dev_uuid", rs);
			}
			// Written back even when the id came from preferences, so a deleted file copy is
			// restored.
			writeFileLine(tmp, rs, "phone_uuid.tmp");
		}
		return rs;
	}

	public static String getStorageDir(Context context) {
		String saveDir = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			// Without the write permission, the app's files directory is used even though the card
			// is mounted, so the path can change between runs if the permission changes.
			if (hasWritePermission(context)) {
				saveDir = Environment.getExternalStorageDirectory().toString() + File.separator + getDirName();
			} else {
				saveDir = context.getFilesDir().getAbsolutePath() + File.separator + getDirName();
			}
		} else {
			saveDir = context.getFilesDir().getAbsolutePath() + File.separator + getDirName();
		}
		return saveDir;
	}

	public static String getBlmDir(Context context) {
		String blmDir = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			// Unlike getStorageDir, there is no permission check here; in this class the directory
			// is only read.
			blmDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "blm";
		} else {
			blmDir = context.getFilesDir().getAbsolutePath() + File.separator + "blm";
		}
		return blmDir;
	}

	/**
	 * Returns only the first line: "" if the file is missing or an IOException occurs, and null if
	 * the file is empty.
	 */
	private static String readFileLine(String fileDir, String fileName) {
		String s = "";
		BufferedReader in = null;
		try {
			File f = new File(fileDir + File.separator + fileName);
			if (f.exists()) {
				in = new BufferedReader(new FileReader(f));
			}
			if (in != null) {
				s = in.readLine();
			}
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return s;
	}

	/**
	 * Creates missing directories, then overwrites the file with val and no line terminator;
	 * failures, including mkdirs failing, are swallowed, so the caller still returns its id.
	 */
	private static void writeFileLine(String fileDir, String val, String fileName) {
		BufferedWriter out = null;
		try {

			File file = new File(fileDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			out = new BufferedWriter(new FileWriter(fileDir + File.separator + fileName));
			out.write(val);
			out.flush();
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * savePref and getPref share the private "jb_sp" preferences file.
	 */
	public static void savePref(Context context, String key, String value) {
		// commit() writes synchronously before returning.
		context.getSharedPreferences("jb_sp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getPref(Context context, String key, String defVal) {
		return context.getSharedPreferences("jb_sp", Context.MODE_PRIVATE).getString(key, defVal);
	}

	/**
	 * 判断程序是否有写扩展卡权限
	 */
	private static boolean hasWritePermission(Context c) {
		PackageManager pm = c.getPackageManager();
		if (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, c.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
}
