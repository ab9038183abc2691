/*
 * Shows a full-screen welcome image, sets up DensityUtil and Rotate_Util, and posts a message with
 * what = 1 after 1000 ms. doMessage, for any message, starts MainActivity and closes this screen.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrovel.rinfrared.R;

import utils.DensityUtil;
import utils.Rotate_Util;

public class ActivityWelcome extends BaseActivity {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setAdjustViewBounds(true);
		iv.setImageResource(R.drawable.icon_welcome);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(iv);

		
		DensityUtil.init(this);
		Rotate_Util.getInstance(this).setRotate();
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press returns false without calling the base class handler.
		return false;
	}

	@Override
	public void doWebMessage(String data, int requestCode) {

	}

	@Override
	public void doMessage(Message msg) {
		// msg.what is not checked, so any message handled here leaves for MainActivity.
		startActivity(new Intent(getApplicationContext(),  MainActivity.class));
		finish();
	}
}
