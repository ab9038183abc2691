// Stand-in for the afinal library's FinalBitmap (not served by the registry): only the creation and configuration that the app calls.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {
	private String diskCachePath;
	private int memoryCacheSize;
	private int loadThreadSize = 3;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap configDiskCachePath(String path) {
		if (path != null && path.trim().length() != 0)
			diskCachePath = path;
		return this;
	}

	public FinalBitmap configMemoryCacheSize(int size) {
		memoryCacheSize = size;
		return this;
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		if (size >= 1)
			loadThreadSize = size;
		return this;
	}
}
