/*
 * Activity base for dialog screens that adds the dialog_anim_scale window animation on top of
 * BaseActivity's setup.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.obrovel.rinfrared.R;

@SuppressLint("HandlerLeak")
public abstract class BaseDialog extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.dialog_anim_scale);
	}

}
