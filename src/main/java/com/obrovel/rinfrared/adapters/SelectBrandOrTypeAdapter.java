/*
 * Adapts a list of BrandOrType rows to a list view. Each row gets a header layout or a brand
 * layout according to its parent flag, and recycled views are reused through the TextView kept in
 * their tag. The list is held by reference, not copied, so changes to it appear after the view
 * refreshes.
 */
package com.obrovel.rinfrared.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.BrandOrType;

import java.util.ArrayList;

/**
 * Brand (or place) list sorted by initial: a letter header row (view type 0) before each section
 * of brand rows (view type 1). Rows map one-to-one onto the list passed in.
 */
public class SelectBrandOrTypeAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ArrayList<BrandOrType> mData;

	public SelectBrandOrTypeAdapter(Context context, ArrayList<BrandOrType> data) {
		mLayoutInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows nothing instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public BrandOrType getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Boolean.TRUE.equals treats a null flag, as left by the no-argument BrandOrType
		// constructor, as false, so such rows get the brand layout.
		return Boolean.TRUE.equals(getItem(position).getmIfParent()) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		// Recycled views come back with the same view type, so their cached TextView fits.
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = mLayoutInflater.inflate(R.layout.brands_item_parent, parent, false);
				name = (TextView) convertView.findViewById(R.id.name);
			} else {
				convertView = mLayoutInflater.inflate(R.layout.brands_item, parent, false);
				name = (TextView) convertView.findViewById(R.id.brand);
			}
			// The tag holds the TextView so that a recycled view can be filled without another
			// findViewById.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(getItem(position).getName());
		return convertView;
	}
}
