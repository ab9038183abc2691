/*
 * Finds a view by id inside a View or, otherwise, an Activity, cast to the caller's type.
 */
package utils;

import android.app.Activity;
import android.view.View;

public final class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(Object object, int id) {
		return object instanceof View ? (T) ((View) object).findViewById(id)
				: (T) ((Activity) object).findViewById(id);
	}

}
