/*
 * Draws a vertical index bar of strings spaced evenly down the view and reports the one under the
 * finger. setPys and onSizeChanged both feed resetHeight, which derives the text height, the gap
 * and each entry's x offset. onDraw and getTouchedPy both step by divide plus height, so drawing
 * and hit testing stay aligned. Touches pick the entry under the finger and ignore repeated moves
 * over the same entry. The picked entry is highlighted, shown in a toast and passed to the
 * listener.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.entity.ChangePyIndexListener;

import java.util.ArrayList;

import utils.ToastUtils;

@SuppressLint("Recycle")
public class A_Z_sort extends View {
	private ChangePyIndexListener changerPyListener;
	// 颜色变化
	private int PressColor = Color.parseColor("#000000");
	private int UnpressColor = Color.parseColor("#a7c2d3");
	/**
	 * Switches between PressColor and UnpressColor during touches; the entry equal to selectedPy
	 * uses SelectedColor instead.
	 */
	private int TextColor = UnpressColor;
	private int SelectedColor = Color.parseColor("#00ffff");

	private int h = 0;
	private int w = 0;
	private int divide = 0;
	private int height = 0;
	/**
	 * Text height is kept at four times the gap between entries.
	 */
	private int ratio = 4;
	private float[] textX = null;
	
	private ArrayList<String> pys = null;
	private int size = 0;
	private Paint paint = new Paint();

	private String selectedPy = "#";
	private String downedPy = "";
	private Context context;
	
	public A_Z_sort(Context context) {
		super(context, null, 0);
	}

	public A_Z_sort(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// Only this constructor stores context and sets up the paint.
		this.context = context;
		initdata();
	}

	public A_Z_sort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getSelectedPy() {
		return selectedPy;
	}

	public void setSelectedPy(String selectedPy) {
		this.selectedPy = selectedPy;
		this.postInvalidate();
	}

	public void setChangerPyListener(ChangePyIndexListener changerPyListener) {
		this.changerPyListener = changerPyListener;
	}

	public ArrayList<String> getPys() {
		return pys;
	}

	public void setPys(ArrayList<String> pys) {
		this.pys = pys;
		size = pys.size();
		resetHeight();
	}

	public int getH() {
		return h;
	}

	public int getDivide() {
		return divide;
	}

	private void initdata() {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	private void resetHeight() {
		textX = new float[size];
		if (h > 0) {
			if (size > 0) {
				// Solves size*height + (size+1)*divide = h with height = ratio*divide; e.g. h=540
				// and size=10 give height 2160/51 = 42 and divide (540-420)/11 = 10.
				height = (h * ratio / ((ratio + 1) * size + 1));
				divide = ((h - height * size) / (size + 1));
				paint.setTextSize(height);
				// Shrinks the text in steps of 5 until the R.string.usually text fits the width,
				// then recomputes the gap for the smaller height.
				while (paint.measureText(MainActivity.ma.getString(R.string.usually)) > w) {
					height = height - 5;
					paint.setTextSize(height);
				}
				divide = ((h - height * size) / (size + 1));
			}
		}
	
		for(int i=0;i<size;i++){
			if(textX[i]==0){
				// textX was just reallocated as zeros, so every entry gets its horizontal centring
				// offset here.
				textX[i]=(w-paint.measureText(pys.get(i)))/2;
			}
		}
		initdata();
	}

	@Override
	protected void onDraw( Canvas canvas) {
		if (pys == null || pys.size() == 0 || pys.get(0).equals(""))
			return;
		for (int i = 0; i < size; i++) {
			paint.setColor(pys.get(i).equals(selectedPy)?SelectedColor:TextColor);
			// The baseline of entry i is (divide+height)*(i+1), e.g. 52, 104 and so on with the
			// numbers above.
			canvas.drawText(pys.get(i), textX[i], (divide + height) * (i + 1), paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.h = h;
		this.w = w;
		if (size > 0) {
			resetHeight();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			TextColor = PressColor;
		}
		else
		{
			TextColor = UnpressColor;
		}
		if (pys != null && pys.size() != 0) {
			String py;
			float y = event.getY();
			py = getTouchedPy(y);
			py = getNewSelectedPy(py);
			// Down records the entry and up or cancel clears it. A move over the recorded entry
			// returns early without notifying or redrawing. A move to a new entry records it and
			// falls through.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downedPy = py;
			} else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
				downedPy="";
			} else if(downedPy.equals(py)){
				return true;
			} else {
				downedPy = py;
			}
			// An empty result means the touch fell in a gap, so nothing is selected.
			if (!py.equals("")) {
				if (changerPyListener != null) {
					// 显示Toast;
					ToastUtils.showToast(this.context, py, 25);
					setSelectedPy(py);
					changerPyListener.changepy(py);
				}
			}
			invalidate();
		}
		return true;
	}

	private String getTouchedPy( float y) {
		String py = "";
		for (int j = 0; j < size; j++) {
			// Entry j occupies y in the band (divide+step*j, step*(j+1)), where step =
			// divide+height; e.g. entry 0 is 10 to 52 and entry 1 is 62 to 104, and the gaps match
			// nothing.
			if (y > (divide + (divide + height) * j)
					&& y < ((j + 1) * (divide + height))) {
				py = pys.get(j);
			}
		}
		return py;
	}

	/**
	 * Returns py only when it is in pys, and "" otherwise.
	 */
	private String getNewSelectedPy(String py) {
		String c = "";
		if (py.equals("")) {
			return c;
		} else {
			for (int j = 0, length = pys.size(); j < length; j++) {
				if (pys.get(j).equals(py)) {
					c = py;
					break;
				}
			}
		}
		return c;
	}

}
