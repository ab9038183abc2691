/*
 * Fragment counterpart of BaseActivity, with a 500 ms tap throttle, a LoadingDialog built on
 * attach, and a handler that sends msg.what 0 to doWebMessage and -1 to doMessage while ignoring
 * other codes. Unlike the activity version, a network failure shows no toast here and is left to
 * the subclass through doMessage.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obrovel.rinfrared.R;

import view.LoadingDialog;

@SuppressLint({ "NewApi", "HandlerLeak" })
public abstract class BaseFragment extends Fragment
{
	protected View mRootView;
	protected long lastBackTime = System.currentTimeMillis() - 2000; // 方式双点，上次按钮点击时间
	protected long nowBackTime = System.currentTimeMillis(); // 方式双点，本次按钮点击时间
	/**
	 * 判断是否可以继续点击默认位500毫秒点击时间间隔
	 * 
	 * @return 是，否
	 */
	public Boolean ifCanDoClick()
	{
		// Uses the same shifting scheme as BaseActivity but with a 500 ms gap, so taps 400 ms
		// apart are rejected.
		lastBackTime = nowBackTime;
		nowBackTime = System.currentTimeMillis();
		return (nowBackTime - lastBackTime) > 500;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Built after super.onAttach, so getThis already returns the host activity.
		mDialog = new LoadingDialog(getThis());
		mDialog.setMessage(getString(R.string.getdataing));
	}
	
	public Activity getThis()
	{
		// getActivity returns null while the fragment is not attached.
		return getActivity();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public abstract void doWebMessage(String data, int requestCode);

	public abstract void doMessage(Message msg);

	protected final int State_notweb = -1;
	protected final int State_web = 0;

	protected Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case State_notweb:// 因为网络问题获得数据失败
				doMessage(msg);
				break;
			case State_web:// 请求服务器数据成功
				doWebMessage((String) msg.obj, msg.arg1);
				break;
			default:
				
				break;
			}
		}
	};
	protected LoadingDialog mDialog = null;
}
