/*
 * Shows the favourites of the entry currently selected in CP as a grid, lets the user add one
 * through DialogAddFavouriate, remove items while in edit mode, or tap one to play its digital
 * value through PlayHelper. The items live in mFavouriateData, loaded by splitting the Qn and Qd
 * strings of CP's nowData. After each change updateQuick writes the list back as two joined
 * strings through DbManager and then reloads CP's data, so the next load sees the change.
 */
package com.obrovel.rinfrared.activities;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.adapters.FavouriateAdapter;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.FavouriateItem;
import com.obrovel.rinfrared.utils.PlayHelper;

import java.util.ArrayList;

import utils.DbManager;
import utils.IntentUtils;
import utils.TouchEffect_Util;

public class DialogShowFavouriate extends BaseDialog implements FavouriateAdapter.OnClickFavouriateItemListener{

	private Button mBtnFavouriateAdd,mBtnFavouriateEdit;
	
	private GridView mGvFavouriate;
	private FavouriateAdapter mFavouriateAdapter=null;
	/**
	 * setFavouriateData clears and refills this same list instead of replacing it, so the
	 * reference given to the adapter stays the one being edited.
	 */
	private ArrayList<FavouriateItem> mFavouriateData = new ArrayList<FavouriateItem>();
	
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	private int ADDFavouriate_REQUEST=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_favouriate);
		
		mBtnFavouriateAdd=(Button)findViewById(R.id.addfavouriate1);
		mBtnFavouriateEdit=(Button)findViewById(R.id.edit);
		mGvFavouriate=(GridView)findViewById(R.id.gv);
		// The list must be filled before the adapter is built and before ifShowEditButton reads
		// its size.
		setFavouriateData();
		mFavouriateAdapter=new FavouriateAdapter(getThis(),mFavouriateData);
		mGvFavouriate.setAdapter(mFavouriateAdapter);
		ifShowEditButton();
		mFavouriateAdapter.setOnClickFavouriateItemListener(this);
		mGvFavouriate.setHorizontalSpacing(10);
		mGvFavouriate.setVerticalSpacing(10);
		
		mBtnFavouriateAdd.setOnTouchListener(TouchEffect_Util.getTouchDarkEffect(1.0f, 1.0f, 1.0f, 0.4f));
		
		mBtnFavouriateAdd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(ifCanDoClick()){
					Intent intent=new Intent(getApplicationContext(),DialogAddFavouriate.class);
					startActivityForResult(intent, ADDFavouriate_REQUEST);
				}
			}
		});
		mBtnFavouriateEdit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(ifCanDoClick()){
					// Toggles the adapter's delete mode. The button text tells the direction:
					// showing the diy text means edit mode is being entered, so the text switches
					// to over and adding is hidden.
					mFavouriateAdapter.setIfDelete();
					mFavouriateAdapter.notifyDataSetInvalidated();
					if(mBtnFavouriateEdit.getText().toString().equals(getString(R.string.diy))){
						mBtnFavouriateEdit.setText(getString(R.string.over));
						mBtnFavouriateAdd.setVisibility(View.INVISIBLE);
					}else{
						mBtnFavouriateEdit.setText(getString(R.string.diy));
						mBtnFavouriateAdd.setVisibility(View.VISIBLE);
						// When edit mode ends, the edit button is hidden if every item was
						// deleted.
						ifShowEditButton();
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==ADDFavouriate_REQUEST&&resultCode==RESULT_OK){
			if(data!=null){
				// An item is added only when both the name and digital extras are present.
				if(data.getStringExtra("name")!=null&&data.getStringExtra("digital")!=null){
					FavouriateItem item=new FavouriateItem(data.getStringExtra("name"), data.getStringExtra("digital"));
					mFavouriateData.add(item);
					// The appended list is saved first, then setFavouriateData reloads it from
					// CP's refreshed nowData.
					updateQuick();
					setFavouriateData();
					mFavouriateAdapter.notifyDataSetInvalidated();
					ifShowEditButton();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClickFavouriateItem(int position) {
		if(mFavouriateAdapter.getIfDelete()){
			// In delete mode a tap removes and saves the item. The edit button's visibility is
			// only rechecked when edit mode ends.
			mFavouriateData.remove(position);
			mFavouriateAdapter.notifyDataSetInvalidated();
			updateQuick();
		}else{
			// Stops here when IntentUtils says so. Otherwise it vibrates for 100 ms and plays the
			// tapped item for the current guid.
			if(IntentUtils.ifGotoNoManageDialog(getThis()))return;
			Vibrator vibrator = (Vibrator) getApplicationContext()
					.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
			PlayHelper.getInstance().PlayQuick(CP.getInstance().getNowGuid(), 
					mFavouriateData.get(position).getDigital());
		}
	}
	
	/**
	 * Joins names and digitals with the split string between items, for example (A,1),(B,2) gives
	 * "A"+sep+"B" and "1"+sep+"2", and an empty list gives two empty strings. It then reloads
	 * CP.datas and resets nowData to the entry whose id matches getNowGuid.
	 */
	private void updateQuick(){
		int size=mFavouriateData.size();
		StringBuilder Names=new StringBuilder();
		StringBuilder Digitals=new StringBuilder();
		for(int i=0;i<size;i++){
			if(i>0){
				Names.append(mApplication.getSplitString());
				Digitals.append(mApplication.getSplitString());
			}
			Names.append(mFavouriateData.get(i).getName());
			Digitals.append(mFavouriateData.get(i).getDigital());
		}
		DbManager.ma.UpdateQuickData(CP.getInstance().getNowGuid(), Names.toString(), Digitals.toString());
		CP.getInstance().datas=DbManager.ma.AGetList(CP.getInstance().datas);
		int count=CP.getInstance().datas.size();
		for(int i=0;i<count;i++){
			if(CP.getInstance().datas.get(i).getId().equals(CP.getInstance().getNowGuid())){
				CP.getInstance().setNowData(CP.getInstance().datas.get(i));
			}
		}
		
	}
	
	private void ifShowEditButton(){
		if(mFavouriateData.size()>0){
			mBtnFavouriateEdit.setVisibility(View.VISIBLE);
		}else{
			mBtnFavouriateEdit.setVisibility(View.INVISIBLE);
		}
	}
	private void setFavouriateData(){
		mFavouriateData.clear();
		String Qn=CP.getInstance().nowData.getQn().trim();
		String Qd=CP.getInstance().nowData.getQd().trim();
		// Only Qd is checked for content. Items are paired by index, so Qn and Qd must split into
		// equal counts, and String.split treats the separator as a regular expression.
		if(Qd.length()>0){
			String[] Ns=Qn.split(mApplication.getSplitString()),
					 Ds=Qd.split(mApplication.getSplitString());
			FavouriateItem item;
			int size=Ns.length;
			for(int i=0;i<size;i++){
				item=new FavouriateItem(Ns[i], Ds[i]);
				mFavouriateData.add(item);
			}
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		((MyApplication)getApplication()).getVoice().setMaxVolume();
		super.onResume();
	}
	@Override
	public void doMessage(Message msg) {
	}
	@Override
	public void doWebMessage(String data, int requestCode) {
	}
}
