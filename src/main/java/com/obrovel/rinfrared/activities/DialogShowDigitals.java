/*
 * Dialog showing numeric keys in a grid, loaded from DbManager's type "1" rows for the current
 * guid, or from the in-memory list when the shared STATE is MATCH. It raises the volume to maximum
 * on every resume.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.adapters.DigitalsAdapter;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;

import java.util.ArrayList;

import utils.DbManager;

/** 
* @类描述 	弹出对话框，数字键位
*/
public class DialogShowDigitals extends BaseDialog
{
	private GridView 			mGvDigitals			=	null;	    //数字键位
	private DigitalsAdapter 	mDigitalAdapter 	= 	null;
	private ArrayList<ButtonItem> vecObjDigitals	=	new ArrayList<ButtonItem>();//数字键位

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_digitals);
		// Relies on DbManager.ma already being set, because this screen does not create it. The
		// query runs even in MATCH state, where its result is then replaced.
		vecObjDigitals = DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(),"1");
		
		
		if(CP.getInstance().STATE == CP.getInstance().MATCH)
		{
			//数字按钮
			vecObjDigitals	=	CP.getInstance().getVecObjDigitals(); 	//数字按钮
		}
		mGvDigitals	=	(GridView)findViewById(R.id.gv);
		mDigitalAdapter = new DigitalsAdapter(this,vecObjDigitals);
		mGvDigitals.setAdapter(mDigitalAdapter);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
		
	}

	@Override
	public void doMessage(Message msg) {
		
	}

	/**
	 * The volume is set before super.onResume, on every return to the front.
	 */
	@Override
	protected void onResume()
	{
		((MyApplication)getApplication()).getVoice().setMaxVolume();
		super.onResume();
	}
}
