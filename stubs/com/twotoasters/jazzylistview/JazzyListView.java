// Stand-in for the JazzyListView library's JazzyListView (not served by the registry): a ListView that keeps the transition effect it is given.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {
	private int transitionEffect = 0;

	public JazzyListView(Context context) {
		super(context);
	}

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JazzyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTransitionEffect(int transitionEffect) {
		this.transitionEffect = transitionEffect;
	}
}
