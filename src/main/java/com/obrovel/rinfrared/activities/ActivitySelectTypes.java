/*
 * Shows a grid of category icons and opens ActivitySelectBrands with the tapped category's name.
 * mTypeIcons and mListname are parallel arrays indexed by grid position, so their order must
 * match. Every size and spacing is SP_Util.getDensignWidth times n/310.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.CP;

import utils.SP_Util;
import utils.ToastUtils;

@SuppressLint("HandlerLeak")
public class ActivitySelectTypes extends BaseActivity {

	private GridView mGvType = null;// 种类列表
	private SelectAdapter mAdapter = null;
	// 种类列表图标
	public static int[] mTypeIcons = { R.drawable.scene_tv, R.drawable.scene_air, R.drawable.scene_std,
			R.drawable.scene_fan, R.drawable.scene_projector, R.drawable.scene_dvd, R.drawable.scene_hezi };
	/**
	 * Built in onCreate because getString needs the activity; its order must match mTypeIcons.
	 */
	private String[] mListname = null;// 种类名称

	private String mCategary = "";// 种类

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_select_type);
		mListname = new String[] { getString(R.string.tv), getString(R.string.air), getString(R.string.stb),
				getString(R.string.fan), getString(R.string.projector), getString(R.string.dvd),
				getString(R.string.hezi) };
		mGvType = (GridView) findViewById(R.id.types);
		mAdapter = new SelectAdapter(this);
		mGvType.setAdapter(mAdapter);
		// With a design width of 620, side padding is 18, top padding 46, spacing 40 and each icon
		// 168 square.
		mGvType.setPadding(SP_Util.getDensignWidth(getThis()) * 9 / 310, SP_Util.getDensignWidth(getThis()) * 23 / 310,
				SP_Util.getDensignWidth(getThis()) * 9 / 310, 0);
		mGvType.setHorizontalSpacing(SP_Util.getDensignWidth(getThis()) * 20 / 310);
		mGvType.setVerticalSpacing(SP_Util.getDensignWidth(getThis()) * 20 / 310);

	}

	public void back(View v) {
		finish();
	}

	public class SelectAdapter extends BaseAdapter {
		public int index;
		Context mContext;
		LayoutInflater mLayoutInflater;

		public SelectAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mTypeIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return mTypeIcons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView is built on every call; convertView is not reused.
			ImageView iv = new ImageView(mContext);

			iv.setLayoutParams(new AbsListView.LayoutParams(SP_Util.getDensignWidth(mContext) * 84 / 310, SP_Util.getDensignWidth(mContext) * 84 / 310));
			iv.setImageResource(mTypeIcons[position]);
			iv.setBackgroundResource(R.drawable.bg_gv_type_selecter);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When ifCanDoClick returns false, the tap does nothing.
					if (ifCanDoClick()) {

						mCategary = mListname[position];

						// Compared with a literal rather than R.string.air, so any name other than
						// this literal waits for the TV code set.
						if (mCategary.equals("空调")) {
							if (!CP.getInstance().getIfAirLoaded()) {
								ToastUtils.showToast(getThis(), getString(R.string.please_wait));
								return;
							}
						} else {
							if (!CP.getInstance().getIfTvLoaded()) {
								ToastUtils.showToast(getThis(), getString(R.string.please_wait));
								return;
							}
						}

						// Allowed positions are 0, 1, 2, 4, 5 and 6, so only position 3, the fan,
						// gets the not-yet-open toast.
						if (position != 0 && position != 1 && position != 2 && position != 4 && position != 5 && position != 6) {
							ToastUtils.showToast(getThis(), getString(R.string.yet_open_this));
							return;
						}
						Intent it = new Intent(getApplicationContext(), ActivitySelectBrands.class);
						// ActivitySelectBrands reads this "categary" extra to choose its list.
						it.putExtra("categary", mCategary);
						startActivity(it);
					}
				}
			});
			return iv;
		}
	}

	@Override
	public void doWebMessage(String data, int requestCode) {

	}

	@Override
	public void doMessage(Message msg) {

	}
}
