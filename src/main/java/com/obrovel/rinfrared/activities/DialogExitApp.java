/*
 * Exit confirmation screen built directly on BaseActivity, so it has no dialog scale animation.
 * Confirm restores the voice and rotation state and then asks ActivityTack to exit; cancel only
 * closes this screen.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.obrovel.rinfrared.R;

import utils.Rotate_Util;
import utils.ViewFinder;

/** 
* @类描述 	弹出对话框，退出程序
*/
public class DialogExitApp extends BaseActivity
{
	private Button sure;
	private Button cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pop_exit);
		sure = ViewFinder.findViewById(this, R.id.sure);
		cancel = ViewFinder.findViewById(this, R.id.cancel);
		sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((MyApplication)getThis().getApplication()).getVoice().recovery();
				// Both restorations run before exit, while getThis still refers to a live
				// activity.
				Rotate_Util.getInstance(getThis()).recover();
				ActivityTack.getInstanse().exit(getThis());
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel is not throttled by ifCanDoClick.
				finish();
			}
		});
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
		
	}

	@Override
	public void doMessage(Message msg) {
		
	}
}
