/*
 * Expandable-list adapter that groups ControlItem entries either by type (getT1) or by scene
 * (getScene). setData rebuilds two parallel lists: parentList holds the distinct group keys in
 * first-seen order, and childList holds each group's items in their original order. Groups and
 * children are then read by index from these lists. setORDERTYPE switches the grouping and
 * regroups at once. setData(items) swaps the source list and regroups under the current order.
 * Child rows show the item name and an icon looked up from its type. A mark appears when the
 * item's id equals the current guid in CP. Neither setter calls notifyDataSetChanged, so the
 * caller refreshes the view.
 */
package com.obrovel.rinfrared.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.entity.Parameters;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MaincontrollistviewAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<ControlItem> mItems = null;

	/**
	 * Index j of parentList is the key of the items in childList.get(j).
	 */
	private ArrayList<String> parentList = new ArrayList<String>();
	private ArrayList<ArrayList<ControlItem>> childList = new ArrayList<ArrayList<ControlItem>>();
	public static final int BYTYPE = 0;
	public static final int BYSCENE = 1;
	/**
	 * Values other than BYTYPE and BYSCENE match no case in setData, which leaves both lists empty
	 * and shows no groups.
	 */
	private int ORDERTYPE = BYTYPE;

	public MaincontrollistviewAdapter(final ArrayList<ControlItem> mItems, final Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mItems = mItems;
		setData();
	}

	public void setORDERTYPE(final int orderType) {
		ORDERTYPE = orderType;
		setData();
	}

	public int getORDERTYPE() {
		return ORDERTYPE;
	}

	/**
	 * The first pass collects the distinct keys. The second pass appends each item to the group
	 * whose key equals its own. For example, types TV, Air, TV give groups [TV, Air] with children
	 * [[item0, item2], [item1]].
	 */
	public void setData() {
		parentList.clear();
		childList.clear();

		switch (ORDERTYPE) {
		case BYTYPE: {
			// mItems must not be null. Keys must be non-null too, because the second pass calls
			// equals on them.
			final int size = mItems.size();
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				if (!parentList.contains(item.getT1())) {
					parentList.add(mItems.get(i).getT1());
					childList.add(new ArrayList<ControlItem>());
				}
			}

			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				final int l = parentList.size();
				// The keys are distinct, so each item matches exactly one group even though every
				// group is checked.
				for (int j = 0; j < l; j++) {
					if (parentList.get(j).equals(item.getT1())) {
						childList.get(j).add(item);
					}
				}
			}
		}
			break;

		case BYSCENE: {
			final int size = mItems.size();
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				// Same two passes as the type grouping, keyed by scene.
				if (!parentList.contains(item.getScene())) {
					parentList.add(mItems.get(i).getScene());
					childList.add(new ArrayList<ControlItem>());
				}
			}
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				final int l = parentList.size();
				for (int j = 0; j < l; j++) {
					if (parentList.get(j).equals(item.getScene())) {
						childList.get(j).add(item);
					}
				}
			}
		}
			break;
		}

	}

	/**
	 * Replaces the source list and regroups in the same way as setData(), keeping the current
	 * ORDERTYPE.
	 */
	public void setData(final ArrayList<ControlItem> items) {

		mItems = items;

		parentList.clear();
		childList.clear();

		switch (ORDERTYPE) {
		case BYTYPE: {
			final int size = mItems.size();
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				if (!parentList.contains(item.getT1())) {
					parentList.add(mItems.get(i).getT1());
					childList.add(new ArrayList<ControlItem>());
				}
			}

			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				final int l = parentList.size();
				for (int j = 0; j < l; j++) {
					if (parentList.get(j).equals(item.getT1())) {
						childList.get(j).add(item);
					}
				}
			}
		}
			break;

		case BYSCENE: {
			final int size = mItems.size();
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				if (!parentList.contains(item.getScene())) {
					parentList.add(mItems.get(i).getScene());
					childList.add(new ArrayList<ControlItem>());
				}
			}
			for (int i = 0; i < size; i++) {
				final ControlItem item = mItems.get(i);
				final int l = parentList.size();
				for (int j = 0; j < l; j++) {
					if (parentList.get(j).equals(item.getScene())) {
						childList.get(j).add(item);
					}
				}
			}
		}
			break;
		}

	}

	@Override
	public ControlItem getChild(final int groupPosition, final int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.main_controllistview_child_item, null);

			holder = new ChildViewHolder();

			holder.NAME = (TextView) convertView.findViewById(R.id.name);
			holder.PORTRAIT = (ImageView) convertView.findViewById(R.id.portrait);
			holder.IFSELECTED = (ImageView) convertView.findViewById(R.id.ifselected);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.NAME.setText(getChild(groupPosition, childPosition).getN());
		// The icon always follows the item's type, even when the groups are scenes.
		holder.PORTRAIT.setImageResource(Parameters.getResource(mContext, getChild(groupPosition, childPosition).getT1()));
		// getId must be non-null, since equals is called on it.
		if (getChild(groupPosition, childPosition).getId().equals(CP.getInstance().getNowGuid())) {
			holder.IFSELECTED.setVisibility(View.VISIBLE);
		} else {
			holder.IFSELECTED.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ChildViewHolder {
		TextView NAME;
		ImageView PORTRAIT;
		ImageView IFSELECTED;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		// groupPosition must be below getGroupCount, or the list lookup throws.
		return childList.get(groupPosition).size();
	}

	@Override
	public String getGroup(final int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		ParentViewHolder holder = null;
		// A recycled group row keeps its holder in the tag, so only new rows are inflated.
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.main_controllistview_parent_item, null);
			holder = new ParentViewHolder();

			holder.NAME = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {

			holder = (ParentViewHolder) convertView.getTag();
		}
		holder.NAME.setText(getGroup(groupPosition));
		return convertView;
	}

	class ParentViewHolder {
		TextView NAME;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Every child returns true, so child click events reach the list's listeners.
		return true;
	}
}
