/*
 * Property animations for views, built with the nineoldandroids library: flip-ins on rotationY,
 * slides from either edge, alpha fade-ins and text color cycling. Each call builds new animators
 * and starts them at once, and no references to them are kept.
 */
package utils;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画工具类
 */
public class Animate_Util {

	/**
	 * rotationY goes from 270 to 360, the last quarter turn, so the view ends facing front. The
	 * keyframes 0.25, 1, 1 bring alpha to full at 250 ms of the 500 ms run and hold it there.
	 */
	public static void rotateHalf(View v) {
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator animRotate = ObjectAnimator
				.ofFloat(v, "rotationY", 270, 360);
		ObjectAnimator animAlpha = ObjectAnimator.ofFloat(v, "alpha", 0.25f, 1,
				1);
		animSet.playTogether(animRotate, animAlpha);
		animSet.setDuration(500).start();
	}

	public static void rightIn(View v) {
		AnimatorSet animSet = new AnimatorSet();
		// Starts one view width to the right. If the view has not been laid out yet, getWidth is 0
		// and no slide is seen.
		ObjectAnimator animSlide = ObjectAnimator.ofFloat(v, "translationX",
				v.getWidth(), 0f);
		ObjectAnimator animRotate = ObjectAnimator.ofFloat(v, "rotationY", 270,
				360);
		animSet.playTogether(animSlide, animRotate);
		animSet.setDuration(800).start();
		// The fade uses an 800 ms delay, so it starts just as the 800 ms slide ends.
		shaning(v, 800, 300, 0);

	}

	public static void leftIn(View v) {
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator animSlide = ObjectAnimator.ofFloat(v, "translationX",
				-v.getWidth(), 0f);
		// 450 down to 360 turns the view in the opposite direction to rightIn's 270 to 360.
		ObjectAnimator animRotate = ObjectAnimator.ofFloat(v, "rotationY", 450,
				360);
		animSet.playTogether(animSlide, animRotate);
		animSet.setDuration(800).start();
		shaning(v, 800, 300, 0);

	}

	/**
	 * Alpha reaches 1 halfway through duration and then holds. A repeatCount of 0 plays the
	 * animation once.
	 */
	public static void shaning(View v, int delay, int duration, int repeatCount) {
		ValueAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1, 1);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.setRepeatCount(repeatCount);
		anim.start();
	}

	public static void textcolor(TextView v, int delay, int duration,
			int repeatCount, int fromColor, int toColor) {
		ValueAnimator colorAnim = ObjectAnimator.ofInt(v, "textColor",
				fromColor, toColor);
		colorAnim.setDuration(duration);
		// ArgbEvaluator blends each color channel separately. Interpolating the packed int
		// directly would mix channels.
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		colorAnim.setStartDelay(delay);
		colorAnim.setRepeatCount(repeatCount);
		colorAnim.start();
	}
}
