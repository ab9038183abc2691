/*
 * Shows FavouriateItem rows with a name, a digital value and a delete icon, reusing row views
 * through ViewHolder. setIfDelete flips the delete mode, which shows or hides the icon on every
 * row as rows are bound. Each row click passes its position to the single
 * OnClickFavouriateItemListener.
 */
package com.obrovel.rinfrared.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.FavouriateItem;

import java.util.ArrayList;

public class FavouriateAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	ArrayList<FavouriateItem> data = null;
	Boolean ifDelete = false;

	public Boolean getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete() {
		// Rows already on screen keep their icon until getView runs for them again.
		ifDelete = !ifDelete;
	}

	OnClickFavouriateItemListener mFavouriateItemCallback;

	public void setOnClickFavouriateItemListener(final OnClickFavouriateItemListener listener) {
		mFavouriateItemCallback = listener;
	}

	/**
	 * Gets the list position of the clicked row.
	 */
	public interface OnClickFavouriateItemListener {
		public void onClickFavouriateItem(final int position);

	}

	public FavouriateAdapter(final Context context, final ArrayList<FavouriateItem> data) {
		mContext = context;
		this.data = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public FavouriateItem getItem(final int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already holds its views in the tag, so inflation and lookups happen only
		// for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.favouriate_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.digital = (TextView) convertView.findViewById(R.id.digital);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (ifDelete) {
			holder.delete.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so the name and digital value do not shift between
			// the two modes.
			holder.delete.setVisibility(View.INVISIBLE);
		}

		holder.name.setText(getItem(position).getName());
		holder.digital.setText(getItem(position).getDigital());

		// The listener is set again on every bind because a recycled row may have shown another
		// position. The callback must be set before any click, since it is called without a check.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				mFavouriateItemCallback.onClickFavouriateItem(position);

			}
		});
		return convertView;

	}

	private static class ViewHolder {
		private TextView name;
		private TextView digital;
		private ImageView delete;
	}

}
