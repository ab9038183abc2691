/*
 * Lets the user name a scene by tapping one of eight preset room names, which fills an editable
 * field, or by typing one. Finish returns the trimmed text with RESULT_OK. Cancel and back finish
 * without setting a result.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrovel.rinfrared.R;

import java.util.ArrayList;

import utils.CheckEditTextUtil;
import utils.TouchEffect_Util;

@SuppressLint("HandlerLeak")
public class ActivitySelectScene extends BaseActivity {

	private ListView mLv = null;// 列表
	private SelectAdapter adapter = null;// 列表适配器
	/**
	 * Shared by the adapter and the click listener, so a tapped position maps to the name that row
	 * shows.
	 */
	private ArrayList<String> listData = new ArrayList<String>();// 列表内容
	private EditText mEtContent = null;// 场景名称
	private Button mBtnFinish = null; // 完成按钮
	private Button mBtnCancel = null; // 取消按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_scene);

		mEtContent = (EditText) findViewById(R.id.content);
		mBtnFinish = (Button) findViewById(R.id.finish);
		mBtnCancel = (Button) findViewById(R.id.cancel);

		// 列表
		listData.add(getString(R.string.parlour));
		listData.add(getString(R.string.bathroom));
		listData.add(getString(R.string.bedroom));
		listData.add(getString(R.string.restaurant));
		listData.add(getString(R.string.gym));
		listData.add(getString(R.string.childrensroom));
		listData.add(getString(R.string.kitchen));
		listData.add(getString(R.string.studys));

		adapter = new SelectAdapter(getApplicationContext(), listData);

		mLv = (ListView) findViewById(R.id.lv);
		mLv.setAdapter(adapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only fills the field; the user can still edit the name before Finish.
				mEtContent.setText(listData.get(position));// 设置场景名称
			}
		});

		// 完成设置
		mBtnFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = mEtContent.getText().toString().trim();
				// A result is set only when checkEditText returns false for the trimmed text;
				// otherwise the screen stays open.
				if (!CheckEditTextUtil.checkEditText(getApplicationContext(), content, mEtContent)) {
					// The name travels as the Intent's action string, not as an extra, so the
					// caller must read it with getAction().
					setResult(RESULT_OK, new Intent().setAction(content));
					finish();// 结束当前Activity
				}
			}
		});

		// 取消设置
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();// 结束当前Activity
			}
		});

		// Both buttons get the same touch effect colours.
		mBtnFinish.setOnTouchListener(TouchEffect_Util.getTouchColorAndBackgroundEffect(0xff00ff00, 0xffffffff,
				Color.parseColor("#880e4fa6"), 0));
		mBtnCancel.setOnTouchListener(TouchEffect_Util.getTouchColorAndBackgroundEffect(0xff00ff00, 0xffffffff,
				Color.parseColor("#880e4fa6"), 0));
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Shows one text row per string and reuses rows through a ViewHolder stored in the view's tag.
	 */
	public class SelectAdapter extends BaseAdapter {// 适配器

		public int index;
		Context mContext;
		LayoutInflater mLayoutInflater;
		ArrayList<String> data;

		public SelectAdapter(Context context, ArrayList<String> listData) {
			mContext = context;
			this.data = listData;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// Null data shows zero rows instead of throwing.
			return data == null ? 0 : data.size();
		}

		@Override
		public String getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when none is offered for recycling; a recycled row keeps its
			// holder, so the name lookup runs once per row.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.scene_item, null);
				holder = new ViewHolder();
				holder.NAME = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.NAME.setText(getItem(position));

			return convertView;
		}

		class ViewHolder {
			TextView NAME;
		}

	}

	@Override
	public void doWebMessage(String data, int requestCode) {

	}

	@Override
	public void doMessage(Message msg) {

	}

}
