/*
 * Binds channel entries to list rows. Each row shows a picture that Picasso loads from
 * MyApplication.URLtv joined with the item's picture path, along with the item's name and score.
 * Recycled rows keep a ViewHolder in the view tag, and every bind attaches fresh touch and click
 * listeners to the picture. A click hands the row position to the listener from setListener, if
 * one is set.
 */
package com.obrovel.rinfrared.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.ChannelItem;
import com.obrovel.rinfrared.entity.OnClickTvPortraitListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvsAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<ChannelItem> vec;
	LayoutInflater mLayoutInflater;
	int mIndex;
	OnClickTvPortraitListener listener;

	public void setListener(OnClickTvPortraitListener listener) {
		this.listener = listener;
	}
	public int getmIndex() {
		return mIndex;
	}
	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}
	public TvsAdapter(Context mContext, ArrayList<ChannelItem> objs){
		this.mContext = mContext;
		// Keeps the caller's list itself, so getCount and getItem see its current contents; a null
		// list counts as 0 rows.
		this.vec = objs;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return vec==null?0:vec.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return vec.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Copied into a final local so the anonymous click listener can capture it.
		final int p = position;
		ViewHolder mHolder;
		// Only a new view is inflated and searched with findViewById; a recycled one returns its
		// holder from the tag.
		if(convertView==null){
			convertView = mLayoutInflater.inflate(R.layout.channels_item, null);
			mHolder = new ViewHolder();
			mHolder.PORTRAIT = (ImageView) convertView.findViewById(R.id.portrait);
			mHolder.ProgramName = (TextView) convertView.findViewById(R.id.programname);
			mHolder.Score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		Log.v("test",MyApplication.URLtv + getItem(position).getPicture());
		Picasso.with(mContext).load(MyApplication.URLtv+getItem(position).getPicture()).into(mHolder.PORTRAIT);
		mHolder.ProgramName.setText(getItem(position).getName());
		// Joining with "" gives setText a string, whatever type the score has.
		mHolder.Score.setText(getItem(position).getScore()+"");
		// The portrait grows to 1.1x on press and returns to 1.0 when released or cancelled.
		mHolder.PORTRAIT.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					ObjectAnimator.ofFloat(v, "scaleX", 1.1f).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.1f).start();
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					ObjectAnimator.ofFloat(v, "scaleX", 1.f).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.f).start();
				}else if(event.getAction()==MotionEvent.ACTION_CANCEL){
					ObjectAnimator.ofFloat(v, "scaleX", 1.f).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.f).start();
				}
				// Returning false leaves the event unconsumed, so the click listener still gets
				// the tap.
				return false;
			}
		});
		// Replaced on each bind, so a recycled view reports its current position.
		mHolder.PORTRAIT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.clickitem(p);
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView PORTRAIT;
		TextView ProgramName;
		TextView Score;
	}

}
