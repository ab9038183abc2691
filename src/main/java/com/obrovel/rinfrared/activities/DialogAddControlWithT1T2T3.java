/*
 * Control-key dialog that also takes brand and protocol from the launching Intent. On confirm it
 * sets the shared STATE to USE, posts an insertcount request with type, brand and model, and then
 * passes all five values to the callback.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obrovel.rinfrared.entity.CP;

import net.tsz.afinal.http.AjaxParams;

import utils.Afinal;
import utils.ToastUtils;

/** 
* @类描述   弹出对话框 添加控制键
*/
@SuppressLint("HandlerLeak")
public class DialogAddControlWithT1T2T3 extends DialogAddControlBase
{
	private String mBrand;
	private String mProtocol;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBrand = getIntent().getStringExtra("brand");
		mProtocol = getIntent().getStringExtra("protocol");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Hides BaseActivity.handler; doSure passes this one, so messages sent to it are only logged
	 * and do not reach the base dispatcher.
	 */
	protected Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			
			Log.e("asdf", (String) msg.obj);
		}
	};

	@Override
	public void doWebMessage(String data, int requestCode)
	{
		ToastUtils.log(data);
	}

	@Override
	public void doMessage(Message msg)
	{

	}

	@Override
	public void doSure()
	{
		CP.getInstance().STATE = CP.getInstance().USE;
		AjaxParams params = new AjaxParams();
		params.put("serv", "insertcount");
		params.put("type", mCategary);
		params.put("brand", mBrand);
		params.put("model", mProtocol);
		// Sent with request code 1 and this class's own handler.
		Afinal.postJson(mApplication.getURL(), params, handler, null, 1);
		newAndStudyCallback.newAndStudy(mCategary, mBrand, mProtocol, mTvScene.getText().toString(), mName);
	}
	

}
