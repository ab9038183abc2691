/*
 * Dialog telling the user they lack management rights; its single button closes it once the tap
 * passes ifCanDoClick.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.obrovel.rinfrared.R;

/** 
* @类描述 	弹出对话框，没有管理权限没有办法操作管控承
*/
public class DialogNoManage extends BaseDialog
{
	/**
	 * Set to the most recently created instance and not cleared when that instance finishes.
	 */
	public static DialogNoManage	ma	=	null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_no_manage);
		ma			=	this;
		Button sure =	(Button)findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(ifCanDoClick())finish();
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
