/*
 * Draws a given bitmap at the top-left and centres a bold blue text label over the view. The touch
 * listener from TouchEffect_Util is attached at construction.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import utils.TouchEffect_Util;

@SuppressLint("DrawAllocation")
public class CustomView extends View {

	private String t;
	private Bitmap b;

	public CustomView(Context context, AttributeSet attrs, int defStyle,
			String t, Bitmap b) {
		super(context, attrs, defStyle);
		this.t = t;
		this.b = b;
		setOnTouchListener(mOnTouchListener);
	}

	public CustomView(Context context, String t, Bitmap b) {
		this(context, null, 0, t, b);
	}

	public CustomView(Context context, AttributeSet attrs, String t, Bitmap b) {
		this(context, attrs, 0, t, b);
	}

	/**
	 * Field initialisers run right after super() and before the rest of the constructor body, so
	 * this listener exists when the constructor attaches it.
	 */
	private OnTouchListener mOnTouchListener = TouchEffect_Util
			.getTouchDarkEffect(1f, 1f, 1f, 0.4f);

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(b, 0, 0, null);
		Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		countPaint.setColor(Color.BLUE);
		countPaint.setTextSize(20f);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		countPaint.setTextAlign(Paint.Align.CENTER);

		Rect textBounds = new Rect();
		countPaint.getTextBounds(t, 0, t.length(), textBounds);

		// The bounds top is negative above the baseline, so this is the full glyph height.
		int textHeight = textBounds.bottom - textBounds.top;
		Log.i("TAG", "bounds: left = " + textBounds.left + ", right = "
				+ textBounds.right + ", top = " + textBounds.top + ", bottom = "
				+ textBounds.bottom);
		// Centre alignment makes x the horizontal centre, and shifting the baseline down by half
		// the text height centres it vertically; e.g. view height 100 and text height 14 give a
		// baseline of 57.
		canvas.drawText(t, this.getWidth() / 2,
				this.getHeight() / 2 + textHeight / 2, countPaint);
	}
}
