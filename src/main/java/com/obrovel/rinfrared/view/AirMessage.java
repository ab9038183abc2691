/*
 * A custom view that draws a temperature string followed by a degree-Celsius sign, plus an
 * optional mode icon and wind icon. init scales font sizes to the screen width and decodes every
 * icon up front. onSizeChanged fixes all positions once, from the first size it receives. setModel
 * and setwind pick a decoded icon by index and request a redraw, and onDraw paints the text and
 * icons from these fields.
 */
package com.obrovel.rinfrared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrovel.rinfrared.R;

import utils.SP_Util;

@SuppressLint("Recycle")
public class AirMessage extends View {

	
	private String t0 = "24";//显示的温度
	private String t1 = "\u2103";//℃符号
	private int t0Size = 80;//温度字体大小
	private int t1Size = 40;//温度单位字体大小
	/**
	 * Because the style is STROKE with width 1, text is drawn as glyph outlines.
	 */
	private Paint paint = new Paint();//画笔
	private int strockWidth = 1;//画笔线宽度
	
	private float t0Dw = 0;//温度数值坐标
	private float t0Dh = 0;
	private float t1Dw = 0;//温度单位坐标
	private float t1Dh = 0;
	private float m0Dw = 0;//模式坐标
	private float m0Dh = 0;
	private float w0Dw = 0;//风力坐标
	private float w0Dh = 0;
	private float rate=0.0f;
	private Bitmap[] models=null;
	private int[] modelIds={R.drawable.mode_auto,R.drawable.mode_cold,
			R.drawable.mode_drying,
			R.drawable.mode_wind,
			R.drawable.mode_warm};
	private Bitmap[] winds=null;
	private int[] windIds={R.drawable.wind_auto,R.drawable.wind_1,
			R.drawable.wind_2,
			R.drawable.wind_3};
	private Bitmap bitmap_model=null;
	private Bitmap bitmap_wind=null;
	/**
	 * Only stores the text; unlike setTemperature it requests no redraw, so the change shows at
	 * the next redraw.
	 */
	public void setTemp(String temperature) {
		t0 = temperature;
	}
	private Context mContext;
	/**
	 * 加载的时候调用
	 * @param context
	 */
	public AirMessage(Context context) {
		super(context, null,0);
		init();
	}
	
	public AirMessage(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}
	
	public AirMessage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		mContext=context;
	}
	 
        
	private void init() {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strockWidth);
		// Sizes scale against a width of 720: a width of 1080 gives rate 1.5, t0Size 120 and
		// t1Size 60.
		rate=(float) SP_Util.getDensignWidth(getContext())/720;
		t0Size=(int)(80*rate);
		t1Size=(int)(40*rate);
		
		int length=modelIds.length;
		models=new Bitmap[length];
		for (int i = 0; i < length; i++) {
			// A zero resource id leaves a null slot, which setModel or setwind would then select
			// as no icon.
			if (modelIds[i]==0) {
				models[i]=null;
			}else {
				models[i]=BitmapFactory.decodeResource(getResources(), modelIds[i]);
			}
		}
		length=windIds.length;
		winds=new Bitmap[length];
		for (int i = 0; i < length; i++) {
			if (windIds[i]==0) {
				winds[i]=null;
			}else {
				winds[i]=BitmapFactory.decodeResource(getResources(), windIds[i]);
			}
		}
	}
	
	public void initState(){
		// Blanks the reading with four spaces; invalidate here must run on the UI thread, unlike
		// the postInvalidate used by the setters.
		t0="    ";
		bitmap_model=null;
		bitmap_wind=null;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strockWidth);
		paint.setTextSize(t0Size);
		draw(t0Dw, t0Dh, t0, canvas);
		paint.setTextSize(t1Size);
		draw(t1Dw, t1Dh, t1, canvas);
		// Icons are drawn only after onSizeChanged has set their positions.
		if (m0Dw!=0) {
			if (bitmap_model!=null) {
				canvas.drawBitmap(bitmap_model, m0Dw, m0Dh, paint);
			}
		}
		if (w0Dw!=0) {
			if (bitmap_wind!=null) {
				canvas.drawBitmap(bitmap_wind, w0Dw, w0Dh, paint);
			}
		}
	}

	/**
	 * 绘制文字
	 * @param dx	x坐标
	 * @param dy	y坐标
	 * @param name  文字
	 * @param canvas 画布
	 */
	private void draw(float dx,float dy,String name,Canvas canvas) {
		canvas.drawText(name, dx, dy, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 根据画布的大小调整
		if (m0Dw==0) {
			// Positions are computed only for the first size; later size changes keep them. The
			// mode icon starts at a third of the width and the wind icon at two thirds, both
			// shifted 10*rate and centred vertically on the first icon's height.
			m0Dw=w/3+10*rate;
			m0Dh=h/2-models[0].getHeight()/2;
			
			w0Dw=w*2/3+10*rate;
			w0Dh=h/2-winds[0].getHeight()/2;
			if (t0Dw == 0) {
				t0Dw = w / 10;
				// The baseline sits half a text height below the middle, so the digits are roughly
				// centred vertically.
				t0Dh = h/2 + t0Size / 2-5;
			}
			if (t1Dw == 0) {
				paint.setTextSize(t0Size);
				// The unit is placed after the width of "10" at the temperature size plus 5 px, so
				// it follows a two-character reading whatever the current text is.
				float textlen=paint.measureText("10");
				t1Dw = w / 10 + textlen+5;
			}
			if (t1Dh == 0) {
				t1Dh = h/2+ t1Size/2;
			}
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	public void setTemperature(String temperature){
		t0=temperature;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}
	
	public void setModel(int modelId){
		// Integer.MAX_VALUE clears the icon; any other value indexes models directly, valid from 0
		// to 4, and throws ArrayIndexOutOfBoundsException outside that range.
		if (modelId!=Integer.MAX_VALUE) {
			bitmap_model=models[modelId];
		}else {
			bitmap_model=null;
		}
		
		postInvalidate();
	}
	
	public void setwind(int windId){
		// Same rule as setModel, with valid wind indexes from 0 to 3.
		if (windId!=Integer.MAX_VALUE) {
			bitmap_wind=winds[windId];
		}else {
			bitmap_wind=null;
		}
		
		postInvalidate();
	}
}
