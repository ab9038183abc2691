/*
 * Loads PNGs from the assets folder "image/" and keeps drawables in a static map of soft
 * references, so the garbage collector can free them under memory pressure. The asset folder that
 * is read depends on the style prefix stored by SP_Util. The class also scales and rotates
 * bitmaps, and converts RGB byte frames to ARGB pixel arrays.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.obrovel.rinfrared.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：利用软引用图片加载
 */
public class BitmapHelper {
	/**
	 * Keyed by the full asset path (style prefix plus name for control buttons). A value may be a
	 * soft reference to null when loading failed.
	 */
	private static Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private static Drawable drawable;

	/**
	 * A reference cleared by the garbage collector, or holding a failed null load, reads as null
	 * and triggers a reload and re-insert. So a missing asset is retried on every call.
	 */
	public static Drawable getButtonDrawable(Context context, String imageUrl, Boolean ifControlButton) {

		if (ifControlButton) {
			imageUrl = SP_Util.getStyleSet(context) + imageUrl;
		}
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				drawable = softReference.get();
			} else {
				imageCache.remove(imageUrl);
				drawable = loadImageFromUrl(imageUrl);
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
			}
		} else {
			drawable = loadImageFromUrl(imageUrl);
			imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
		}

		return drawable;
	}

	/**
	 * Always loads from assets and overwrites any cached entry for the prefixed key.
	 */
	public static Drawable getDrawableNotInCache(Context context, String imageUrl) {
		imageUrl = SP_Util.getStyleSet(context) + imageUrl;
		drawable = loadImageFromUrl(imageUrl);
		imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
		return drawable;
	}

	/**
	 * Reads from the "white/" folder and leaves the cache untouched.
	 */
	public static Drawable getDrawableNotInCache(String imageUrl) {

		drawable = loadImageFromUrl("white/" + imageUrl);

		return drawable;
	}

	protected static Drawable loadImageFromUrl(String imageUrl) {

		Drawable drawable = null;
		// Needs MainActivity.ma to be set. Any failure, including a missing asset, is swallowed
		// and null is returned.
		try (InputStream is = MainActivity.ma.getResources().getAssets().open("image/" + imageUrl + ".png")) {
			drawable = Drawable.createFromStream(is, "src");
		} catch (Exception e) {
		}
		return drawable;
	}

	protected static Bitmap loadBitmapFromUrl(String imageUrl) {

		// Unlike loadImageFromUrl, this wraps every failure in a RuntimeException.
		try (InputStream is = MainActivity.ma.getResources().getAssets().open("image/" + imageUrl + ".png")) {

			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {

			throw new RuntimeException(e);

		}

	}

	public static Bitmap getBitmap(String path, int width, int height) {

		Bitmap b = null;
		try (InputStream is = MainActivity.ma.getResources().getAssets().open("image/" + path + ".png")) {
			b = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed decode leaves b null, and zoomImg then returns null.
		return zoomImg(b, width, height);

	}

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		if (null == bm) {
			return null;
		}

		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
	}

	/**
	 * Rotates about the center. If degrees is 0 or the bitmap is null, the input is returned as
	 * is, and the original is also returned when memory runs out.
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2,
					(float) b.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				if (b != b2) {
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
				// 内存不足时返回原始的bitmap对象
			}
		}
		return b;
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * 将一个byte转换为10进制的int(0-255)
	 *
	 * @param data
	 * @return
	 */
	public static int convertByteToInt(byte data) {

		// Masking after the shift removes sign extension. For byte -1: (-1 >> 4) & 0x0F = 15 and
		// the low nibble is 15, giving 15*16+15 = 255.
		int highBit = (data >> 4) & 0x0F;
		int lowBit = 0x0F & data;

		return highBit * 16 + lowBit;
	}


	public static int[] convertBitmapToColor(Bitmap bitmap) {
		int[] color = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(color, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return color;
	}

	/**
	 * 将byte数组转换为颜色数组
	 *
	 * @param data
	 * @return
	 */
	public static int[] convertByteToColor(byte[] data) {
		int size = data.length;
		if (size == 0) {
			return null;
		}

		// 理论上data的长度应该是3的倍数，这里做个兼容
		int arg = 0;
		// Example: 7 bytes gives arg 1 and 3 pixels. Bytes 0 to 5 fill the first two pixels, the
		// last pixel is opaque black and byte 6 is ignored.
		if (size % 3 != 0) {
			arg = 1;
		}

		// 一般RGB字节数组的长度应该是3的倍数，
		// 不排除有特殊情况，多余的RGB数据用黑色0XFF000000填充
		int[] color = new int[size / 3 + arg];
		int red, green, blue;

		if (arg == 0) {
			for (int i = 0; i < color.length; ++i) {
				red = convertByteToInt(data[i * 3]);
				green = convertByteToInt(data[i * 3 + 1]);
				blue = convertByteToInt(data[i * 3 + 2]);

				// 获取RGB分量值通过按位或生成int的像素值
				color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
			}
		} else {
			for (int i = 0; i < color.length - 1; ++i) {
				red = convertByteToInt(data[i * 3]);
				green = convertByteToInt(data[i * 3 + 1]);
				blue = convertByteToInt(data[i * 3 + 2]);
				color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
			}
			color[color.length - 1] = 0xFF000000;
		}

		return color;
	}

	/**
	 * 将接收字节数组转为位图
	 *
	 * @param frame
	 * @return
	 */
	Bitmap decodeFrameToBitmap(byte[] frame) {
		int[] colors = convertByteToColor(frame);
		if (colors == null) {
			return null;
		}

		// Stride and width are 1280 and height is 720, so the frame must give at least 921,600
		// colors, which is 2,764,800 bytes.
		return Bitmap.createBitmap(colors, 0, 1280, 1280, 720,
				Bitmap.Config.ARGB_8888);
	}

}
