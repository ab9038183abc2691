/*
 * Converts between screen pixels and the panel's grid of design units, storing the unit size
 * through SP_Util for later calls.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

//屏幕尺寸和按钮面板的单位换算
public class DensityUtil {
	// The button panel is this many design units wide.
	private static final int PANNEL_UNITS = 24;

	// Stores the design width (the portrait screen width in px), the px size of one design unit
	// and the screen density.
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The minimum of width and height gives the portrait width whatever the current
		// orientation; a 1080 by 1920 screen yields 1080 px and units of 1080 / 24 = 45 px.
		int width = Math.min(dm.widthPixels, dm.heightPixels);
		SP_Util.setDensignWidth(width, context);
		SP_Util.setDivide(width / (float) PANNEL_UNITS, context);
		SP_Util.setDensity(dm.density, context);
	}

	// Snaps a position in px to the nearest whole design unit, keeping a view of the given size
	// inside the parent.
	public static int initX(int position, int size, int parentSize, float divide) {
		int units = Math.round(position / divide);
		// Example with divide 45: position 100 rounds to 2 units (90 px). A 1000 px view in a 1080
		// px parent would then end at 1090, so the loop steps back to 1 unit and the method
		// returns 45. At 0 units the loop stops even if the view still overflows.
		while (units > 0 && (int) (units * divide) + size > parentSize)
			units--;
		if (units < 0)
			units = 0;
		return (int) (units * divide);
	}
}
