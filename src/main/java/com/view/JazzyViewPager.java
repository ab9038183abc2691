/*
 * Extends ViewPager to transform the pages on either side of the scroll while the user swipes.
 * Adapters record each created page with setObjectForPosition. findViewFromObject turns an adapter
 * position back into its child view, and onPageScrolled uses that lookup on every scroll step to
 * animate the left and right pages with the selected effect. All pages are restored once scrolling
 * comes to rest, and with no effect set the pager behaves like a plain ViewPager.
 */
package com.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

/**
 * ViewPager that animates the two visible pages while paging, with the chosen TransitionEffect.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		CubeOut, Accordion, ZoomIn, Tablet, RotateDown
	}

	private static final float ZOOM_MIN = 0.5f;
	private static final float ROT_MAX = 15.0f;

	/**
	 * Null means no effect, and onPageScrolled then skips all transforms.
	 */
	private TransitionEffect mEffect = null;
	// adapter position -> object returned by instantiateItem
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
		// Clears the transforms left by the previous effect so that no page keeps a half-applied
		// look.
		for (int i = 0; i < getChildCount(); i++)
			reset(getChildAt(i));
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	public View findViewFromObject(int position) {
		Object obj = mObjs.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null)
			return null;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// The adapter decides whether a child belongs to the stored object, which lets a
			// wrapped page such as an OutlineContainer match through its inner view.
			if (adapter.isViewFromObject(v, obj))
				return v;
		}
		return null;
	}

	/**
	 * Shows the given item. A circular JazzyViewPagerAdapter (count Integer.MAX_VALUE) shows item 0
	 * at Integer.MAX_VALUE / 2, so the position is counted from there.
	 */
	public void setCurrentPosition(int position, boolean smoothScroll) {
		PagerAdapter adapter = getAdapter();
		// Integer.MAX_VALUE / 2 is 1073741823, so item 2 becomes page 1073741825, counted from the
		// same start index the adapter uses for item 0.
		if (adapter != null && adapter.getCount() == Integer.MAX_VALUE)
			position += Integer.MAX_VALUE / 2;
		setCurrentItem(position, smoothScroll);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect != null) {
			// Offsets below 0.0001 count as zero so that float noise at rest does not leave pages
			// slightly turned.
			if (offset < 0.0001f) {
				// at rest: every page back to normal
				for (int i = 0; i < getChildCount(); i++)
					reset(getChildAt(i));
			} else {
				View left = findViewFromObject(position);
				View right = findViewFromObject(position + 1);
				if (left != null)
					animate(left, offset, true);
				// The right page is 1 - offset of the way off screen. At offset 0.25 the left page
				// gets part 0.25 and the right page 0.75, so with CubeOut they turn 22.5 and -67.5
				// degrees.
				if (right != null)
					animate(right, 1 - offset, false);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	// Transforms a page that is 'part' (0..1) of the way off screen, to the left or to the right.
	private void animate(View v, float part, boolean isLeft) {
		int w = v.getMeasuredWidth();
		int h = v.getMeasuredHeight();
		switch (mEffect) {
		case CubeOut:
			ViewHelper.setPivotX(v, isLeft ? w : 0);
			ViewHelper.setPivotY(v, h * 0.5f);
			ViewHelper.setRotationY(v, (isLeft ? 90.0f : -90.0f) * part);
			break;
		case Accordion:
			ViewHelper.setPivotX(v, isLeft ? w : 0);
			ViewHelper.setPivotY(v, 0);
			ViewHelper.setScaleX(v, 1 - part);
			break;
		case ZoomIn:
			// ZOOM_MIN is the size reached fully off screen; part 0.5 gives 1 - 0.5 * 0.5 = 0.75.
			float scale = 1 - (1 - ZOOM_MIN) * part;
			ViewHelper.setPivotX(v, w * 0.5f);
			ViewHelper.setPivotY(v, h * 0.5f);
			ViewHelper.setScaleX(v, scale);
			ViewHelper.setScaleY(v, scale);
			break;
		case Tablet:
			ViewHelper.setPivotX(v, w * 0.5f);
			ViewHelper.setPivotY(v, h * 0.5f);
			ViewHelper.setRotationY(v, (isLeft ? 30.0f : -30.0f) * part);
			break;
		case RotateDown:
			// pages turn about their bottom centre, tilting away as they leave
			ViewHelper.setPivotX(v, w * 0.5f);
			ViewHelper.setPivotY(v, h);
			ViewHelper.setRotation(v, (isLeft ? -ROT_MAX : ROT_MAX) * part);
			break;
		}
	}

	private void reset(View v) {
		ViewHelper.setRotation(v, 0);
		ViewHelper.setRotationY(v, 0);
		ViewHelper.setScaleX(v, 1);
		ViewHelper.setScaleY(v, 1);
	}
}
