/*
 * Control-key dialog whose confirm passes only the category, scene text and name to the callback.
 */
package com.obrovel.rinfrared.activities;

import android.os.Message;

/** 
* @类描述   弹出对话框 添加控制键
*/
public class DialogAddControlWithT1 extends DialogAddControlBase
{
	@Override
	public void doWebMessage(String data, int requestCode)
	{

	}

	@Override
	public void doMessage(Message msg)
	{

	}

	@Override
	public void doSure()
	{
		newAndStudyCallback.newAndStudy(mCategary, mTvScene.getText().toString(), mName);
	}

	

}
