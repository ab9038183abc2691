/*
 * Keeps database files in a "control_air" folder on external storage up to date with the copies
 * bundled under the "data/" assets. A file is copied when missing and replaced when the version
 * recorded through SP_Util is lower than SdcardDbVersion's. The air database ships as a zip that
 * is unpacked with GBK file names. One lazily created instance holds the target path.
 */
package com.obrovel.rinfrared.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import utils.FileUtil;
import utils.SP_Util;
import utils.SdcardDbVersion;
import utils.ZipUtil;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CopyData {
	private static CopyData instance;

	public static CopyData getInstance() {
		if (instance == null) {
			instance = new CopyData();
		}
		return instance;
	}

	/**
	 * Resolved once, when the single instance is created.
	 */
	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/control_air";

	/**
	 * Whether the zip exists decides the path; when it exists but is outdated, the zip and the
	 * unpacked db are both deleted, since copyairdb only unpacks when the db is absent.
	 */
	public void copyAirData(Context context) {
		File file_target = new File(path);
		if (!file_target.exists()) {
			file_target.mkdirs();
		}
		if (!new File(path, "ac_brand.zip").exists()) {
			copyairdb(context);
		} else {
			if (SP_Util.getDb_Version(context, "ac_brand.db") < SdcardDbVersion.getInstance().getVersion(
					"ac_brand.db")) {
				File file = new File(path + File.separator + "ac_brand.zip");
				file.delete();
				File file2 = new File(path + File.separator + "ac_brand.db");
				file2.delete();
				copyairdb(context);
			}
		}
	}

	public void copyairdb(Context context) {
		FileUtil.copyTo(context, "data/" + "ac_brand.zip", path, "ac_brand.zip");
		if (!new File(path, "ac_brand.db").exists()) {
			try {
				ZipUtil.getInstance().unZip(path + "/ac_brand.zip", path + "/", "GBK");
				// The version is recorded only after a successful unzip, so a failed unzip leaves
				// the old version and the next outdated check deletes and retries.
				SP_Util.setDb_Version(SdcardDbVersion.getInstance().getVersion("ac_brand.db"), context,
						"ac_brand.db");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies one asset as is and records its current version.
	 */
	public void copydb(Context context, String name) {
		FileUtil.copyTo(context, "data/" + name, path, name);
		SP_Util.setDb_Version(SdcardDbVersion.getInstance().getVersion(name), context, name);
	}

	/**
	 * For databases shipped unzipped: missing files are copied, present ones are replaced only
	 * when their recorded version is lower.
	 */
	public void copy(Context context, String name) {
		File file_target = new File(path);
		if (!file_target.exists()) {
			file_target.mkdirs();
		}
		if (new File(path + File.separator + name).exists()) {
			if (SP_Util.getDb_Version(context, name) < SdcardDbVersion.getInstance().getVersion(name)) {
				File file = new File(path + File.separator + name);
				file.delete();
				copydb(context, name);
			}
		} else {// 如果不存在,将对应文件名目录下的文件复制到外部存储卡中来
			copydb(context, name);
		}
	}
}
