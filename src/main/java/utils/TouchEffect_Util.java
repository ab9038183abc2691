/*
 * Builds View.OnTouchListener objects that give press feedback, such as scaling, text color,
 * background resource or color, or a color-matrix tint, and restore the idle look on ACTION_UP or
 * ACTION_CANCEL. Most getters cache listeners in a static map keyed by their arguments, so views
 * set up alike share one instance. Every listener returns false, so the view's own touch and click
 * handling still runs.
 */
package utils;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.util.HashMap;

public class TouchEffect_Util {

	/**
	 * Keys join argument values with a marker per kind ("scale", "color", "back"), so different
	 * getters do not collide. Entries are never removed.
	 */
	static HashMap<String, View.OnTouchListener> map = new HashMap<String, OnTouchListener>();

	//缩放
	public static View.OnTouchListener getTouchScaleEffect(float c) {
		// For example, c = 0.9f gives the key "scale0.9".
		String key = "scale" + c;
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);
		} else {
			o = new MyTouchScaleEffect(c);
			map.put(key, o);
		}
		return o;

	}
	
	//文字颜色改变
	public static View.OnTouchListener getTouchColorEffect(int down_color,int up_color) {
		// For example, down 1 and up 2 give "1color2". That differs from the "1back2" key of
		// getTouchBackEffect.
		String key = down_color+"color"+up_color;
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);

		} else {
			o = new MyTouchColorEffect(down_color,up_color);
			map.put(key, o);
		}
		return o;

	}
	
	/**
	 * Nothing is ever stored under this key, so each call returns a new MyPressEffect. That
	 * matters because each one remembers a single view's previous background.
	 */
	public static View.OnTouchListener getPressEffect(int down_color) {
		String key = down_color+"back";
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);

		} else {
			o = new MyPressEffect(down_color);
		}
		return o;

	}
	
	//背景改变
	public static View.OnTouchListener getTouchBackEffect(int down_color,int up_color) {
		String key = down_color+"back"+up_color;
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);

		} else {
			o = new MyTouchBackEffect(down_color,up_color);
			map.put(key, o);
		}
		return o;

	}

	
	public static View.OnTouchListener getTouchColorAndBackgroundEffect(int down_color,int up_color,int down_background,int up_background) {
		String key = down_color+"color"+up_color+" "+down_background+"back"+up_background;
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);

		} else {
			o = new MyTouchColorAndBackgroundEffect(down_color,up_color,down_background,up_background);
			map.put(key, o);
		}
		return o;

	}
	
	public static View.OnTouchListener getTouchColorEffectOther(int down_color,int up_color,View view) {
		// The key includes the view's toString, but it is never stored, so each call builds a new
		// listener.
		String key = down_color+"color"+up_color+view;
		View.OnTouchListener o;
		if (map.containsKey(key)) {
			o = map.get(key);

		} else {
			o = new MyTouchColorEffectOther(down_color,up_color,view);
		}
		return o;

	}

	//背景色改变
	public static View.OnTouchListener getTouchDarkEffect(float x,float y,float z,float c) {
		// The map is written but not read here, so every call makes a new listener and replaces
		// any earlier entry for the same values.
		String key = "x"+x+"y"+y+"z"+z+"c"+c;
		View.OnTouchListener o;
			o = new MyTouchDarkEffect(x,y,z,c);
			map.put(key, o);
		return o;
	}
	
	//背景添加
	public static View.OnTouchListener getTouchDarkEffect(float x,float y,float z,float c,String res) {
		// Not cached. The returned listener loads its drawables again on every press.
		return new MyTouchLightEffect(x,y,z,c,res);
}

	/**
	 * Saves the view's current background on DOWN, shows the resource, and puts the saved drawable
	 * back on UP or CANCEL. One instance should serve one view at a time.
	 */
	private static class MyPressEffect implements OnTouchListener {
		private int downColor;
		Drawable upBackground;

		public MyPressEffect(int downColor) {
			this.downColor = downColor;
		}

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				 upBackground=v.getBackground();
				v.setBackgroundResource(downColor);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundDrawable(upBackground);
				break;
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(upBackground);
				break;
			}

			return false;
		}
	}
	
	private static class MyTouchScaleEffect implements OnTouchListener{
		private float c;
		
		public MyTouchScaleEffect(float c){
			this.c=c;
			
		}

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Scales about the view's centre. fillAfter keeps the pressed size until UP or
				// CANCEL plays the reverse animation. For example, c = 0.9 shrinks the view to 90%
				// and then back to 100%.
				ScaleAnimation sa = new ScaleAnimation(1, c, 1, c,v.getWidth()/2.0f, v.getHeight()/2.0f);
				sa.setFillAfter(true);
				v.setAnimation(sa);
				v.startAnimation(sa);
			} else if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL ) {
				ScaleAnimation sa = new ScaleAnimation(c, 1, c, 1,v.getWidth()/2.0f, v.getHeight()/2.0f);
				sa.setFillAfter(true);
				v.setAnimation(sa);
				v.startAnimation(sa);
			}

			return false;
		}
		
	}
	
	/**
	 * The touched view must be a TextView or a subclass; otherwise the cast throws
	 * ClassCastException.
	 */
	private static class MyTouchColorEffect implements OnTouchListener {
		private int downColor;
		private int upColor;

		public MyTouchColorEffect(int downcolor,int upcolor) {
			this.downColor = downcolor;
			this.upColor=upcolor;
		}

		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				((TextView) view).setTextColor(downColor);
				break;
			case MotionEvent.ACTION_UP:
				((TextView) view).setTextColor(upColor);
				break;
			case MotionEvent.ACTION_CANCEL:
				((TextView) view).setTextColor(upColor);
				break;
			}
			return false;
		}

	}
	
private static class MyTouchBackEffect implements OnTouchListener {
		
		/**
		 * These are resource ids passed to setBackgroundResource, not color values.
		 */
		private int downColor;
		private int upColor;

		public MyTouchBackEffect(int downcolor,int upcolor) {
			this.downColor = downcolor;
			this.upColor=upcolor;
		}

		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				view.setBackgroundResource(downColor);
				
				break;
			case MotionEvent.ACTION_UP:
				view.setBackgroundResource(upColor);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundResource(upColor);
				break;
			}
			return false;
		}
	
	   }

	/**
	 * Recolors the stored view instead of the touched one, so touching one view can change another
	 * view's text color.
	 */
	private static class MyTouchColorEffectOther implements OnTouchListener {
		private int downColor;
		private int upColor;
		private View view;

		public MyTouchColorEffectOther(int downcolor,int upcolor,View v) {
			this.downColor = downcolor;
			this.upColor=upcolor;
			this.view=v;
		}

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				((TextView) view).setTextColor(downColor);
				break;
			case MotionEvent.ACTION_UP:
				((TextView) view).setTextColor(upColor);
				break;
			case MotionEvent.ACTION_CANCEL:
				((TextView) view).setTextColor(upColor);
				break;
			}
			return false;
		}

	}
	
	//两个颜色与背景同时改变
private static class MyTouchColorAndBackgroundEffect implements OnTouchListener {
		
	    private int downColor;
		private int upColor;
		private int downBack;
		private int upBack;

		public MyTouchColorAndBackgroundEffect(int downcolor,int upcolor,int downb,int upb) {
			this.downColor = downcolor;
			this.upColor=upcolor;
			this.downBack=downb;
			this.upBack=upb;
		}

		/**
		 * The background values are color ints for setBackgroundColor, unlike the resource ids
		 * used by MyTouchBackEffect.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				((TextView) v).setTextColor(downColor);
				v.setBackgroundColor(downBack);
				break;
			case MotionEvent.ACTION_UP:
				((TextView) v).setTextColor(upColor);
				v.setBackgroundColor(upBack);
				break;
			case MotionEvent.ACTION_CANCEL:
				((TextView) v).setTextColor(upColor);
				v.setBackgroundColor(upBack);
				break;
			}
			return false;
		}
	
	}
	
	private static class MyTouchDarkEffect implements OnTouchListener{
		private float x;
		private float y;
		private float z;
		private float c;
		
		/**
		 * This initializer runs before the constructor body, while x to c are still 0, so the
		 * array starts all zero. The constructor then replaces it with the real values.
		 */
		public float[] BT_SELECTED = new float[] {x, 0, 0, 0, 0,// R色彩
				0, y, 0, 0, 0,// G色彩
				0, 0, z, 0, 0,// B色彩
				0, 0, 0, c, 0// 透明色
		      };
		
		private  Drawable d;
		
		public MyTouchDarkEffect(float x,float y,float z,float c){
			this.x=x;
			this.y=y;
			this.z=z;
			this.c=c;
			this.BT_SELECTED= new float[] {x, 0, 0, 0, 0,// R色彩
					0, y, 0, 0, 0,// G色彩
					0, 0, z, 0, 0,// B色彩
					0, 0, 0, c, 0// 透明色
			      };
			  
			
		}

		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
	    			
	    			d=v.getBackground();
	    			if (d != null) {
	    				// mutate gives this drawable its own state, so the filter does not tint
	    				// other views that share the same drawable. The matrix scales red, green,
	    				// blue and alpha by x, y, z and c; 0.8 for each color, for example,
	    				// darkens it by 20%.
	    				d.mutate();
	    				d.setColorFilter(new ColorMatrixColorFilter(
	    						BT_SELECTED));
	    				v.setBackgroundDrawable(d);
	    			}
				
			}else if(event.getAction() == MotionEvent.ACTION_UP
					||event.getAction() == MotionEvent.ACTION_CANCEL){
				// A view with no background at DOWN leaves d null, so there is nothing to clear.
				if(d!=null){
				d.clearColorFilter();
				v.setBackgroundDrawable(d);
				}
	    		
			}
			
			return false;
		}
		
	}
	
	private static class MyTouchLightEffect implements OnTouchListener{
		private float x;
		private float y;
		private float z;
		private float c;
		private String r;
		
		/**
		 * c is still 0 when this initializer runs. The constructor rebuilds the array with x, y, z
		 * and c.
		 */
		public float[] BT_SELECTED = new float[] {1, 0, 0, 0, 0,// R色彩
				0, 1, 0, 0, 0,// G色彩
				0, 0, 1, 0, 0,// B色彩
				0, 0, 0, c, 0// 透明色
		      };
		
		public float[] BT_NOT_SELECTED = { 1, 0, 0, 0, 0,// R色彩
				0, 1, 0, 0, 0,// G色彩
				0, 0, 1, 0, 0,// B色彩
				0, 0, 0, 1, 0// 透明色
		};
		
		private  Drawable d;
		private  Drawable d1;
		
		public MyTouchLightEffect(float x,float y,float z,float c,String res){
			 this.c=c;
			 this.r=res;
			this.x=x;
			this.y=y;
			this.z=z;
			this.BT_SELECTED = new float[] {x, 0, 0, 0, 0,// R色彩
					0, y, 0, 0, 0,// G色彩
					0, 0, z, 0, 0,// B色彩
					0, 0, 0, c, 0// 透明色
			      };
			  
		}

		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
	    			
	    			  // Loads two separate copies: d1 is tinted and shown while pressed, and the
	    			  // untinted d is restored on UP or CANCEL.
	    			  d = BitmapHelper.getDrawableNotInCache(r);
	    			  
	    			  d1=BitmapHelper.getDrawableNotInCache(r);
	    			
	    			if (d1 != null) {
	    				d1.setColorFilter(new ColorMatrixColorFilter(
	    						BT_SELECTED));
	    				v.setBackgroundDrawable(d1);
	    			}
				
			}else if(event.getAction() == MotionEvent.ACTION_UP
					||event.getAction() == MotionEvent.ACTION_CANCEL){
				if(d!=null){
				v.setBackgroundDrawable(d);
				}
	    		
			}
			
			return false;
		}
		
	}
	
}
