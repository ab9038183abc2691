/*
 * Animates a line of text drawn centred, with one character at a time enlarged and recoloured,
 * advancing every 300 ms. onSizeChanged measures the text at the small size to find the starting
 * offset and starts the runnable. The runnable moves index on and reposts itself, and onDraw lays
 * the characters out left to right.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LoadingView extends View {
	private Paint paint = new Paint();
	private String content = "Loading...";
	private int length = content.length();

	private int color0 = Color.parseColor("#ff0000");
	private int color1 = Color.parseColor("#00ffff");

	private int size0 = 30;
	private int size1 = 50;
	private int index = 0;

	private int rawWid = 0;
	private int rawHei = 0;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			index++;
			// Wraps around, e.g. with length 10, index 9 moves back to 0.
			index = index % length;
			postInvalidate();
			postDelayed(runnable, 300);
		}
	};

	public LoadingView(Context context) {
		super(context, null, 0);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		// Unlike the other constructors this one skips init, so the sizes stay unconverted.
		super(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setColorAndSize(Context context, int size0, int size1,
			int color0, int color1) {
		this.size0 = size0;
		this.size1 = size1;
		this.color0 = color0;
		this.color1 = color1;
		init(context);
	}

	public void setContent(String content) {
		this.content = content;
		length = content.length();
	}

	public void init(Context context) {
		// Converts the sizes from dp to pixels for the current display, and is called again by
		// setColorAndSize for new sizes.
		size0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				size0, context.getResources().getDisplayMetrics());
		size1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				size1, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int wid = 0;
		int height = 40;
		for (int i = 0; i < length; i++) {
			if (i == index) {
				paint.setTextSize(size1);
				paint.setColor(color1);
			} else {
				paint.setTextSize(size0);
				paint.setColor(color0);
			}
			canvas.drawText(content.substring(i, i + 1), rawWid + wid, rawHei
					+ height, paint);
			// Each character advances by its own measured width plus 5 pixels, so the enlarged
			// character pushes the ones after it along.
			wid += paint.measureText(content.substring(i, i + 1)) + 5;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		paint.setTextSize(size0);
		paint.setColor(color0);
		float content_w = paint.measureText(content);
		rawWid = (int) ((w - content_w) / 2);
		// Positions the start so the text block is vertically centred at the small size.
		rawHei = (h - size0) / 2;
		// Removing the callback first keeps a single loop running when the size changes more than
		// once.
		removeCallbacks(runnable);
		postDelayed(runnable, 300);
	}
}
