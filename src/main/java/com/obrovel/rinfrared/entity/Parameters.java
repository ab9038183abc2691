/*
 * Static helpers shared by screens. They read JSON asset files into text or a JSONArray and build
 * layout params that scale stored button geometry by factors from SP_Util. They also divide
 * decimals exactly, format times, and map a category name to a drawable or a common-brands string.
 * Failures while reading assets are logged and turned into null rather than thrown.
 */
package com.obrovel.rinfrared.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrovel.rinfrared.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import utils.SP_Util;

@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
public class Parameters {

	// Reads the stream as UTF-8 line by line and trims the result. readLine drops line breaks, so
	// lines are joined with no separator. The stream is closed in finally even when reading fails,
	// and whatever was read so far is returned.
	public static String convertStreamToString(InputStream is) {
		// InputStream转换成String
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			Log.v("Exception", e1.toString());
		}
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			Log.v("Exception", e.toString());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString().trim();
	}

	public static InputStream getInputStreamFromAssets(Context context,
			String jsonfilename) {
		// Returns null if the asset can't be opened; the caller owns the stream, which
		// convertStreamToString closes.
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(jsonfilename);

		} catch (IOException e) {
			Log.v("Exception", e.toString());
		}
		return is;
	}

	// Returns null when the asset cannot be opened or its text does not parse as a JSON array.
	public static JSONArray getJSONArrayFromAssets(Context context,
			String jsonfilename) {
		JSONArray js = null;
		InputStream is = getInputStreamFromAssets(context, jsonfilename);
		try {
			if (is != null)
				js = new JSONArray(convertStreamToString(is));
		} catch (JSONException e) {
			Log.v("Exception", e.toString());
		}
		return js;
	}

	// Scales the button's width, height and left by SP_Util.getDivide, and its top also by
	// getDensignHeightCount. Each (int) cast truncates: w 100 with a factor of 1.5 gives 150, and
	// t 10 with 2 and 1.5 gives 30.
	public static RelativeLayout.LayoutParams getOutLP(Context context,
			ButtonItem obj) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				(int) ((obj.w * SP_Util.getDivide(context))),
				(int) ((obj.h * SP_Util.getDivide(context))));
		// Aligning to the parent's top-left makes the margins absolute offsets from that corner.
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.leftMargin = (int) (obj.l * SP_Util.getDivide(context));
		rl.topMargin = (int) (obj.t * SP_Util.getDensignHeightCount(context) * SP_Util
				.getDivide(context));
		return rl;
	}

	public static RelativeLayout.LayoutParams getInnerLP(Context context,
			ButtonItem obj) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				(int) ((obj.w * SP_Util.getDivide(context))),
				(int) ((obj.h * SP_Util.getDivide(context))));
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.leftMargin = (int) (obj.l * SP_Util.getDivide(context));
		// Unlike getOutLP, the top is scaled by getDivide alone.
		rl.topMargin = (int) (obj.t * SP_Util.getDivide(context));
		return rl;
	}

	public static LinearLayout.LayoutParams getLLLP(int left, int top,
			int width, int height) {
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width,
				height);
		ll.leftMargin = left;
		ll.topMargin = top;
		return ll;
	}

	// Divides BigDecimals built from the strings, so decimal inputs stay exact, and rounds half up
	// to scale digits; div("2","3",2) gives 0.67. A zero divisor throws ArithmeticException, and
	// non-numeric text throws NumberFormatException.
	public static double div(String v1, String v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);

		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	public static String getTime(String formatterstring, long time) {
		// Builds a new formatter per call, using the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(formatterstring);
		return format.format(new Date(time));
	}

	public static int getResource(Context context, String mStringCategary) {
		// Compares against localized string resources, so names must match the current language;
		// tv and any unknown category both give scene_simg_aatv.
		int mResource = R.drawable.scene_simg_aatv;
		if (mStringCategary.equals(context.getString(R.string.tv))) {
			mResource = R.drawable.scene_simg_aatv;
		} else if (mStringCategary.equals(context.getString(R.string.air))) {
			mResource = R.drawable.scene_simg_air_hoz;
		} else if (mStringCategary.equals(context.getString(R.string.stb))) {
			mResource = R.drawable.scene_simg_stb;
		} else if (mStringCategary.equals(context.getString(R.string.fan))) {
			mResource = R.drawable.scene_simg_fan;
		} else if (mStringCategary
				.equals(context.getString(R.string.projector))) {
			mResource = R.drawable.scene_simg_projector;
		} else if (mStringCategary.equals(context.getString(R.string.dvd))) {
			mResource = R.drawable.scene_simg_dvd;
		} else if (mStringCategary.equals(context.getString(R.string.hezi))) {
			mResource = R.drawable.scene_simg_hezi;
		}
		return mResource;
	}

	// Same category matching as getResource. An unknown category returns "".
	public static String getCommonBrandnames(Context context, String mCategary) {
		String mStringSearchName = "";
		if (mCategary.equals(context.getString(R.string.tv))) {
			mStringSearchName = context.getString(R.string.tv_common);
		} else if (mCategary.equals(context.getString(R.string.air))) {
			mStringSearchName = context.getString(R.string.air_common);
		} else if (mCategary.equals(context.getString(R.string.stb))) {
			mStringSearchName = context.getString(R.string.stb_common);
		} else if (mCategary.equals(context.getString(R.string.fan))) {
			mStringSearchName = context.getString(R.string.fan_common);
		} else if (mCategary
				.equals(context.getString(R.string.projector))) {
			mStringSearchName = context.getString(R.string.projector_common);
		} else if (mCategary.equals(context.getString(R.string.dvd))) {
			mStringSearchName = context.getString(R.string.dvd_common);
		} else if (mCategary.equals(context.getString(R.string.hezi))) {
			mStringSearchName = context.getString(R.string.hezi_common);
		}
		return mStringSearchName;
	}
}
