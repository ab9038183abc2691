/*
 * Extracts every entry of a zip file into a folder, through a single shared instance that holds no
 * state.
 */
package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//解压zip文件
public class ZipUtil {
	private static ZipUtil instance;

	public static ZipUtil getInstance() {
		if (instance == null) {
			instance = new ZipUtil();
		}
		return instance;
	}

	// Unpacks every entry of zipPath under outDir, reading entry names in the given charset
	// (e.g. "GBK"). Existing files are overwritten.
	public void unZip(String zipPath, String outDir, String charset) throws IOException {
		// An unknown charset name makes Charset.forName throw before the file is opened.
		ZipFile zip = new ZipFile(new File(zipPath), Charset.forName(charset));
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			// One buffer is reused for every entry, since each copy finishes before the next one
			// begins.
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(outDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				// An entry may come before its folder's own entry, or have no folder entry at all,
				// so the parent folder is created here.
				if (parent != null && !parent.exists())
					parent.mkdirs();
				InputStream is = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(target);
				try {
					int len;
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					// Closing in the inner finally releases each entry's streams even when a copy
					// fails, before the outer finally closes the archive.
					os.close();
					is.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
