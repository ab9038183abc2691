/*
 * Turns a list of ButtonItem into square text buttons for a grid or list. Each click goes to
 * doPlay, which checks the shared CP state. In edit mode, an item whose getIfd is "t" triggers the
 * optional recover and close listeners. Otherwise ButtonPlayUtil plays the item through the
 * current AirMessage. setChild swaps the list without refreshing the view.
 */
package com.obrovel.rinfrared.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.OnCloseListener;
import com.obrovel.rinfrared.entity.OnRecoverListener;
import com.obrovel.rinfrared.utils.ButtonPlayUtil;
import com.obrovel.rinfrared.view.AirMessage;

import java.util.ArrayList;

import utils.SP_Util;

public class DigitalsAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;

	ArrayList<ButtonItem> child = null;

	public void setRecoverListener(final OnRecoverListener listener) {
		mRecoverCallback = listener;
	}

	protected AirMessage mAirMessage;
	OnRecoverListener mRecoverCallback;
	OnCloseListener mCloseCallback;

	public void setmAirMessage(final AirMessage airMessage) {
		mAirMessage = airMessage;
	}

	public void setCloseListener(final OnCloseListener listener) {
		mCloseCallback = listener;
	}

	public void setChild(final ArrayList<ButtonItem> child) {
		this.child = child;
	}

	public DigitalsAdapter(final Context context, final ArrayList<ButtonItem> child) {
		mContext = context;
		this.child = child;
		mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// A null list counts as zero items, so nothing is drawn before setChild runs.
		return child == null ? 0 : child.size();
	}

	@Override
	public ButtonItem getItem(final int position) {
		return child.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is not reused, so every call builds a fresh button.
		final Button b = new Button(mContext);
		b.setTextColor(Color.parseColor("#06A1EF"));
		b.setTextSize(16);
		// The side length is one sixth of the value from getDensignWidth; for example, 720 gives a
		// 120 by 120 button.
		b.setLayoutParams(new AbsListView.LayoutParams(SP_Util.getDensignWidth(mContext) / 6, SP_Util.getDensignWidth(mContext) / 6));// 宽高
		b.setGravity(Gravity.CENTER);
		b.setText(getItem(position).getN());
		b.setBackgroundResource(R.drawable.bg_round_white);

		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// position is captured in the listener, so the button always acts on the item it
				// was built for.
				doPlay(position);

			}
		});
		return b;
	}

	private void doPlay(final int p) {

		// In edit mode, items whose getIfd is not "t" do nothing when clicked. Recover runs before
		// close, and each callback is skipped if it was not set.
		if (CP.getInstance().STATE == CP.getInstance().EDIT) {

			if (getItem(p).getIfd().equals("t")) {

				if (mRecoverCallback != null) {
					mRecoverCallback.onRecover(p);
				}
				if (mCloseCallback != null) {

					mCloseCallback.close();
				}
			}
		} else {
			ButtonPlayUtil.play(mContext, mAirMessage, getItem(p));
		}
	}
}
