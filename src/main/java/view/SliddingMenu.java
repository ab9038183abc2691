/*
 * Scroll position alone drives the menu: scrollX 0 shows the whole menu, and scrollX equal to the
 * menu width hides it. onMeasure sizes the menu and content from the available width, and onLayout
 * puts the view at the open or closed end. Touches and toggleMenu settle on one end with a smooth
 * scroll. Every scroll change reapplies the chosen effect to the menu and content views found in
 * onMeasure.
 */
package view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.nineoldandroids.view.ViewHelper;
import com.view.Util;

/**
 * Side menu: a HorizontalScrollView whose one child is a horizontal LinearLayout holding the menu
 * (first) and the content (second). Scrolled fully right the menu is closed.
 */
public class SliddingMenu extends HorizontalScrollView {

	// 0 QQ (content shrinks, menu grows), 1 push-pull (plain slide), 2 flip (menu turns in)
	private static final int EFFECT_QQ = 0;
	private static final int EFFECT_PUSH = 1;
	private static final int EFFECT_FLIP = 2;

	private View mMenu, mContent;
	private int mWidth, mMenuWidth;
	private int mMenuRightPadding;
	private boolean isOpen = false;
	private int mEffect = EFFECT_QQ;

	public SliddingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mMenuRightPadding is the width of content left showing beside the fully open menu.
		mMenuRightPadding = Util.dpToPx(context.getResources(), 80);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Sizes are set only when the width changes, so repeated measure passes do not keep
		// resetting layout params. If the padding comes to 240 px, a 1080 px width gives the menu
		// 840 px and the content the full 1080 px.
		if (w > 0 && w != mWidth && getChildCount() > 0) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			mMenu = wrapper.getChildAt(0);
			mContent = wrapper.getChildAt(1);
			mWidth = w;
			mMenuWidth = w - mMenuRightPadding;
			mMenu.getLayoutParams().width = mMenuWidth;
			mContent.getLayoutParams().width = w;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only a changed layout jumps to the stored end, which keeps the menu closed at start and
		// in its last state after a resize.
		if (changed)
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// With an 840 px menu, releasing at scrollX 420 or more closes the menu and anything less
		// opens it; returning true keeps the scroll view's own fling from running.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// settle on the nearer side instead of flinging
			if (getScrollX() >= mMenuWidth / 2)
				closeMenu();
			else
				openMenu();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		// isOpen changes at once while the smooth scroll is still running, so a layout change
		// during the animation jumps straight to the new end.
		isOpen = true;
	}

	private void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		isOpen = false;
	}

	/** Focus moving inside the menu or the content leaves the menu where it is. */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	/** Closes the menu when it shows more than half, as a released drag settles. */
	public void toggleMenu() {
		if (getScrollX() < mMenuWidth / 2)
			closeMenu();
		else
			openMenu();
	}

	/** Picks the sliding style (0 QQ, 1 push-pull, 2 flip), as stored by DialogSelectSlidingStyle. */
	public void setEffect(int effect) {
		mEffect = effect;
		applyEffect(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		applyEffect(l);
	}

	private void applyEffect(int scrollX) {
		if (mMenu == null || mMenuWidth <= 0)
			return;
		// 1 closed, 0 open
		float scale = Math.min(1f, Math.max(0f, scrollX * 1.0f / mMenuWidth));
		// Every transform is cleared first so that switching effects leaves nothing over from the
		// previous one.
		resetViews();
		switch (mEffect) {
		// Example at scrollX 420 of 840: scale is 0.5, so the menu shifts 840 * 0.5 * 0.7 = 294
		// px, scales to 0.85 at alpha 0.8, and the content scales to 0.9 about its left edge.
		case EFFECT_QQ:
			float menuScale = 1.0f - 0.3f * scale;
			ViewHelper.setTranslationX(mMenu, mMenuWidth * scale * 0.7f);
			ViewHelper.setScaleX(mMenu, menuScale);
			ViewHelper.setScaleY(mMenu, menuScale);
			ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
			float contentScale = 0.8f + 0.2f * scale;
			ViewHelper.setPivotX(mContent, 0);
			ViewHelper.setPivotY(mContent, mContent.getHeight() / 2);
			ViewHelper.setScaleX(mContent, contentScale);
			ViewHelper.setScaleY(mContent, contentScale);
			break;
		case EFFECT_FLIP:
			// the menu turns about its edge next to the content
			ViewHelper.setPivotX(mMenu, mMenuWidth);
			ViewHelper.setPivotY(mMenu, mMenu.getHeight() / 2);
			ViewHelper.setRotationY(mMenu, -90 * scale);
			break;
		default:
			// push-pull: menu and content slide together, untouched
			break;
		}
	}

	private void resetViews() {
		ViewHelper.setTranslationX(mMenu, 0);
		ViewHelper.setScaleX(mMenu, 1);
		ViewHelper.setScaleY(mMenu, 1);
		ViewHelper.setAlpha(mMenu, 1);
		ViewHelper.setRotationY(mMenu, 0);
		ViewHelper.setScaleX(mContent, 1);
		ViewHelper.setScaleY(mContent, 1);
	}
}
