/*
 * Loads brand-to-type tables for air, TV, set-top box and DVD devices from text assets into static
 * maps and lists. init must run before getmXieYiAndTypeBean, which compares against strings from
 * the stored context. Each init call replaces every map and list and reads all four files again.
 * The fields are static, so all instances, including the lazily created singleton, share one set
 * of tables.
 */
package com.obrovel.rinfrared.utils;

import android.content.Context;

import com.obrovel.rinfrared.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

import utils.ToastUtils;

public class GetBrandData {
	protected static Context mContext;
	/**
	 * Keys are brand names, values that brand's types in file order.
	 */
	protected static HashMap<String, Vector<String>> mXieYiAndTypeBean_Air;
	protected static HashMap<String, Vector<String>> mXieYiAndTypeBean_Tv;
	protected static HashMap<String, Vector<String>> mXieYiAndTypeBean_Dvd;
	protected static HashMap<String, Vector<String>> mXieYiAndTypeBean_Stb;

	/**
	 * Every type of the device across all brands, in file order, duplicates kept.
	 */
	protected static Vector<String> type_air;
	protected static Vector<String> type_tv;
	protected static Vector<String> type_dvd;
	protected static Vector<String> type_stb;

	public void init(Context context) {
		mContext = context;

		mXieYiAndTypeBean_Air = new HashMap<String, Vector<String>>();
		mXieYiAndTypeBean_Tv = new HashMap<String, Vector<String>>();
		mXieYiAndTypeBean_Stb = new HashMap<String, Vector<String>>();
		mXieYiAndTypeBean_Dvd = new HashMap<String, Vector<String>>();

		type_air = new Vector<String>();
		type_tv = new Vector<String>();
		type_stb = new Vector<String>();
		type_dvd = new Vector<String>();

		readData(mContext.getString(R.string.air));
		readData(mContext.getString(R.string.tv));
		readData(mContext.getString(R.string.stb));
		readData(mContext.getString(R.string.dvd));
	}

	/**
	 * Any device type other than air, TV or set-top box reads the DVD file and fills the DVD
	 * tables.
	 */
	public void readData(String deviceType) {
		InputStream is = null;
		String str = null;
		String fileName = null;
		BufferedReader reader = null;
		try {
			if (deviceType.equals(mContext.getString(R.string.air))) {
				fileName = "airnew.txt";
			} else if (deviceType.equals(mContext.getString(R.string.tv))) {
				fileName = "tvnew.txt";
			} else if (deviceType.equals(mContext.getString(R.string.stb))) {
				fileName = "stbnew.txt";
			} else {
				fileName = "dvdnew.txt";
			}
			is = mContext.getResources().getAssets().open("data/" + fileName);
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int index = 0;
		try {
			Vector<String> v = null;
			// even lines hold the brand name, odd lines its space-separated types
			while ((str = reader.readLine()) != null) {
				if (index % 2 == 0) {
					// fileName is reused to hold the brand name, so the lines "BrandA" and "1 2"
					// map BrandA to [1, 2]; a repeated brand replaces the earlier map entry, while
					// its types are still appended to the flat list again.
					fileName = str;
				} else {
					v = new Vector<String>();
					// Splits on single spaces, so two spaces in a row add an empty type.
					String[] types = str.split(" ");
					for (int i = 0; i < types.length; i++) {
						v.add(types[i]);
						if (deviceType.equals(mContext.getString(R.string.air))) {
							type_air.add(types[i]);
						} else if (deviceType.equals(mContext.getString(R.string.tv))) {
							type_tv.add(types[i]);
						} else if (deviceType.equals(mContext.getString(R.string.stb))) {
							type_stb.add(types[i]);
						} else {
							type_dvd.add(types[i]);
						}
					}
					if (deviceType.equals(mContext.getString(R.string.air))) {
						mXieYiAndTypeBean_Air.put(fileName, v);
					} else if (deviceType.equals(mContext.getString(R.string.tv))) {
						mXieYiAndTypeBean_Tv.put(fileName, v);
					} else if (deviceType.equals(mContext.getString(R.string.stb))) {
						mXieYiAndTypeBean_Stb.put(fileName, v);
					} else {
						mXieYiAndTypeBean_Dvd.put(fileName, v);
					}
				}
				index++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.log(e.toString());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtils.log(e.toString());
			}
		}
	}

	private static GetBrandData instance;

	public static GetBrandData getInstance() {
		if (instance == null)
			instance = new GetBrandData();
		return instance;
	}

	/**
	 * Returns null for a type that matches none of the four, unlike readData, which treats it as
	 * DVD.
	 */
	public HashMap<String, Vector<String>> getmXieYiAndTypeBean(String deviceType) {
		HashMap<String, Vector<String>> map = null;
		if (deviceType.equals(mContext.getString(R.string.air))) {
			map = mXieYiAndTypeBean_Air;
		} else if (deviceType.equals(mContext.getString(R.string.tv))) {
			map = mXieYiAndTypeBean_Tv;
		} else if (deviceType.equals(mContext.getString(R.string.stb))) {
			map = mXieYiAndTypeBean_Stb;
		} else if (deviceType.equals(mContext.getString(R.string.dvd))) {
			map = mXieYiAndTypeBean_Dvd;
		}
		return map;
	}

}
