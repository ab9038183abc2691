/*
 * A plain FrameLayout with only the context constructor, so it is built in code rather than
 * inflated from XML.
 */
package com.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that wraps a pager page; the page is its first child (see
 * JazzyViewPagerAdapter.isViewFromObject).
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
