/*
 * Dialog listing six auto-match sliding styles. It ticks the stored choice, and tapping an option
 * saves its index to preferences, ticks it and closes.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obrovel.rinfrared.R;

import utils.SP_Util;

/** 
* @类描述   遥控器样式
*/
public class DialogSelectAutomatchStyle extends BaseDialog
{
	/**
	 * An option's position in this array is the value stored in preferences.
	 */
	private int[] ids = { R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_automatchslidingstyle);
		for (int i = 0; i < ids.length; i++)
		{
			// Copied to a final local so that each listener keeps its own position.
			final int index = i;
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SP_Util.setAutomatchSlidingStyle(index, getThis());
					((TextView) findViewById(ids[index])).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected, 0);
					finish();
				}
			});
		}
		// The stored value must be 0 to 5, or the array lookup throws.
		int nowIndex = SP_Util.getAutomatchSlidingStyle(getThis());
		((TextView) findViewById(ids[nowIndex])).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected, 0);
	}

	public void cancel(View v)
	{
		finish();
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
		
	}

	@Override
	public void doMessage(Message msg) {
		
	}

	
}
