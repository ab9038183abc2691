/*
 * Dialog listing three sliding styles. It ticks the stored one, and a tap either closes unchanged
 * or saves and ticks the new index before closing.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obrovel.rinfrared.R;

import utils.SP_Util;

/**
 * @类描述 遥控器样式
 */
public class DialogSelectSlidingStyle extends BaseDialog
{
	private int[] ids = { R.id.tv0, R.id.tv1, R.id.tv2 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_slidingstyle);
		int nowIndex = SP_Util.getSlidingStyle(getThis());
		// Stored values above 2 are clamped and saved back, so 4 becomes 2; negative values are
		// not caught.
		if(nowIndex > 2)
		{
			nowIndex = 2;
			SP_Util.setSlidingStyle(2, getThis());
		}
		((TextView) findViewById(ids[nowIndex])).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected, 0);
		for (int i = 0; i < ids.length; i++)
		{
			final int index = i;
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the current style again just closes, without writing preferences.
					if (SP_Util.getSlidingStyle(getThis()) == index)
						finish();
					else
					{
						SP_Util.setSlidingStyle(index, getThis());
						((TextView) findViewById(ids[index])).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected, 0);
						finish();
					}
				}
			});
		}
	}

	public void cancel(View v)
	{
		finish();
	}

	@Override
	public void doWebMessage(String data, int requestCode)
	{

	}

	@Override
	public void doMessage(Message msg)
	{

	}

}
