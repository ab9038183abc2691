/*
 * Copies bundled assets to files on storage, with helpers that prepare the target file and close
 * streams without throwing.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//文件的复制和创建
public class FileUtil {
	// Copies an asset to dir/name, creating dir when missing. Returns false if the copy failed.
	public static boolean copyTo(Context context, String assetName, String dir, String name) {
		InputStream is = null;
		OutputStream os = null;
		try {
			// Any IOException from creating, opening, reading or writing lands in the catch, and
			// the method then returns false.
			File file = createFile(dir, name);
			is = context.getAssets().open(assetName);
			os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed here on success and on failure; close skips a stream that
			// was never opened and is still null.
			close(is);
			close(os);
		}
	}

	// Makes the folder and an empty file dir/name (an existing file is emptied).
	public static File createFile(String dir, String name) throws IOException {
		File folder = new File(dir);
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder, name);
		if (file.exists())
			file.delete();
		// Deleting first means createNewFile always starts from an empty file instead of returning
		// false for an existing one.
		file.createNewFile();
		return file;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
