/*
 * Dialog showing custom keys in a grid. When the shared STATE is MATCH the list comes from memory;
 * when it is USE or EDIT it comes from DbManager's type "2" rows for the current guid. The adapter
 * gets the design panel's air message when there is one, and this dialog as its close listener, so
 * the adapter can dismiss it. A returned add result adds a round custom button to the design
 * panel, saves it and reloads the grid.
 */
package com.obrovel.rinfrared.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.adapters.DigitalsAdapter;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.OnCloseListener;

import java.util.ArrayList;

import utils.DbManager;
import utils.ToastUtils;
import utils.TouchEffect_Util;

/** 
* @类描述 	弹出对话框，自定义键位
*/
public class DialogShowCustom extends BaseDialog  implements OnCloseListener
{
	private GridView			mGvCustom			=	null;		//自定义
	private DigitalsAdapter 	mCustomAdapter 		= 	null;		//自定义
	
	private Button 				mBtnCustomAdd;									//自定义，添加按钮
	
	
	/**
	 * Request code matched in onActivityResult.
	 */
	private int 				ADDBUTTON_REQUEST	=	0;			//按钮添加标志返回
	private ArrayList<ButtonItem> vecObjCustom		=	new ArrayList<ButtonItem>();	//自定义

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_custom);
		mBtnCustomAdd		=	(Button)findViewById(R.id.add);
		mGvCustom			=	(GridView)findViewById(R.id.gv);
		// Created on demand with MainActivity.ma as its argument, because the USE and EDIT
		// branches and onActivityResult read from it.
		if(DbManager.ma==null)DbManager.ma = new DbManager(MainActivity.ma);
		// STATE is expected to be MATCH, USE or EDIT, since mCustomAdapter is used after this
		// chain without a null check.
		if(CP.getInstance().STATE == CP.getInstance().MATCH)
		{
			//自定义
			vecObjCustom	=	CP.getInstance().getVecObjCustom();	
			mCustomAdapter = new DigitalsAdapter(getThis(),vecObjCustom);
		}
		else if(CP.getInstance().STATE == CP.getInstance().USE)
		{
			//自定义
			vecObjCustom	=	DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(),"2");	//自定义
			mCustomAdapter = new DigitalsAdapter(getThis(),vecObjCustom);
		}
		else if(CP.getInstance().STATE == CP.getInstance().EDIT)
		{
			//自定义
			vecObjCustom	=	DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(),"2");	//自定义
			mCustomAdapter = new DigitalsAdapter(getThis(),vecObjCustom);
			mBtnCustomAdd.setVisibility(View.INVISIBLE);
		}
		
		// The air message is passed on only when the design panel has one.
		if(MainActivity.mFmain.mDesignPannel.getmAirMessage() != null)
		{
			mCustomAdapter.setmAirMessage(MainActivity.mFmain.mDesignPannel.getmAirMessage());
		}
		// Lets the adapter close this dialog through close().
		mCustomAdapter.setCloseListener(this);
		mGvCustom.setAdapter(mCustomAdapter);
		// The spacing value is in pixels.
		mGvCustom.setVerticalSpacing(20);
		mBtnCustomAdd.setOnTouchListener(TouchEffect_Util.getTouchDarkEffect(1.0f,1.0f,1.0f,0.4f));
		mBtnCustomAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ifCanDoClick();
			}
		});
		if(CP.getInstance().STATE == CP.getInstance().MATCH)
		{
			mBtnCustomAdd.setVisibility(View.INVISIBLE);
		}
		mBtnCustomAdd.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == ADDBUTTON_REQUEST && resultCode == RESULT_OK)
		{
			ToastUtils.showToast(getThis(), getString(R.string.addbutton) + data.getAction());
			MainActivity.mFmain.mDesignPannel.addCustomButtoon(data.getAction(), "round");
			MainActivity.mFmain.mDesignPannel.save2();
			// Reloads from the database after save2 so that the grid includes the new button.
			vecObjCustom = DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(),"2");
			mCustomAdapter = new DigitalsAdapter(getApplicationContext(),vecObjCustom);
			mGvCustom.setAdapter(mCustomAdapter);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void close()
	{
		finish();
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
	 * Raises the volume to maximum each time the dialog comes back to the front, before
	 * super.onResume.
	 */
	@Override
	protected void onResume()
	{
		((MyApplication)getApplication()).getVoice().setMaxVolume();
		super.onResume();
	}
	
	
}
