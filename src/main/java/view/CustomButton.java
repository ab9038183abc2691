/*
 * A Button subclass with only the context constructor, so it can be built in code but not inflated
 * from XML.
 */
package view;

import android.content.Context;
import android.widget.Button;

/** Button used for the panel keys; its look comes from the background image set by the panel. */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}
}
