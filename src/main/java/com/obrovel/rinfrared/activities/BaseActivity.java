/*
 * Base for the app's activities. onCreate registers the activity with ActivityTack, records the
 * application object, applies the saved orientation, creates a LoadingDialog and registers a
 * receiver for ACTION_CLOSE_SYSTEM_DIALOGS, which onDestroy unregisters. Subclasses get results
 * through handler, which routes by msg.what to a failure toast, doWebMessage or doMessage.
 * ifCanDoClick throttles repeated taps, and onResume reapplies the keep-screen-on preference each
 * time the activity comes back to the front.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obrovel.rinfrared.R;

import utils.HomeKeyEventBroadCastReceiver;
import utils.SP_Util;
import utils.ToastUtils;

import view.LoadingDialog;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends Activity
{
	private ActivityTack tack = ActivityTack.getInstanse();
	/**
	 * Static, so each activity's onCreate overwrites it with the same application object.
	 */
	protected static MyApplication mApplication;				//MyApplication
	/**
	 * Starts two seconds back, but ifCanDoClick overwrites it with nowBackTime before comparing,
	 * so the first call measures its gap from creation time and a tap within 300 ms of creation is
	 * rejected.
	 */
	protected long lastBackTime = System.currentTimeMillis() - 2000;	//方式双点，上次按钮点击时间
	protected long nowBackTime = System.currentTimeMillis(); 			//方式双点，本次按钮点击时间
	
	private HomeKeyEventBroadCastReceiver homeReceiver;//recent键广播
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The listener returns false, so touches are never consumed and still reach the views as
		// usual.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {  
	        public boolean onTouch(View v, MotionEvent event)  

	        {  
	            return false;  
	        }  
	    });
		tack.addActivity(this);
		mApplication = (MyApplication) this.getApplication();
		setRequestedOrientation(SP_Util.getOrientation(getApplicationContext()));
		mDialog = new LoadingDialog(this);
		homeReceiver = new HomeKeyEventBroadCastReceiver();
		// A failure to register is only printed, and the unregister in onDestroy is guarded the
		// same way.
		try
		{
			registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取本Activity
	 * @return 本Activity
	 */
	public Activity getThis(){
		return this;
	}
	
	/**
	 * 判断是否可以继续点击默认位300毫秒点击时间间隔
	 * @return 是，否
	 */
	public Boolean ifCanDoClick()
	{
		// Each call shifts both times even when it returns false. Example: taps at 1000 and 1200
		// ms give a gap of 200, which is false; a third tap at 1450 gives 250, still false,
		// because the rejected tap became the new base.
		lastBackTime=nowBackTime;
		nowBackTime=System.currentTimeMillis();
		return (nowBackTime-lastBackTime)>300;
	}
	
	public abstract void doWebMessage(String data, int requestCode);

	public abstract void doMessage(Message msg);

	protected Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A what of -1 shows the network failure toast, 0 passes msg.obj (which must be a
			// String) and arg1 as the request code to doWebMessage, and any other what goes to
			// doMessage.
			switch (msg.what)
			{
			case -1:// 因为网络问题获得数据失败
				Log.v("test", getString(R.string.neterror));
				ToastUtils.showFailedToast(getThis());
				break;
			case 0:// 请求服务器数据成功
				doWebMessage((String) msg.obj, msg.arg1);
				break;
			default:
				doMessage(msg);
				break;
			}
		}
	};
	protected LoadingDialog mDialog = null;

	@Override
	public void finish()
	{
		super.finish();
		// Only finish removes the activity from the tracker; destruction that does not pass
		// through finish leaves it listed.
		tack.removeActivity(this);
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which is caught here.
		try
		{
			getThis().unregisterReceiver(homeReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	public void setLight(Context context){
		boolean screenLight = SP_Util.getScreenlight(context);
		if(screenLight){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume, so the keep-screen-on flag is already set when the window
		// returns.
		setLight(getThis());
		super.onResume();
	}
}
