/*
 * Turns a remote-control button press into a sent infrared code and keeps the shared
 * air-conditioner state and its display in step. play first picks the active ControlItem from CP
 * and checks that its data is loaded. For air devices it updates the AirMessageState held by
 * MyApplication and the AirMessage view, and saves that state in USE mode. It then calls
 * playButton, which builds one code per type listed in T3 from database lookups, sends the joined
 * string through PlayHelper and stores it on the button. Each press that reaches the end flips the
 * item's jump flag, which the next press passes to PackagingParser.MakeString.
 */
package com.obrovel.rinfrared.utils;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.entity.ModelAndC3;
import com.obrovel.rinfrared.entity.ModelIds;
import com.obrovel.rinfrared.view.AirMessage;

import java.util.ArrayList;

import utils.DbManager;
import utils.IntentUtils;
import utils.ToastUtils;

/**
 * 按钮发射消息工具类
 * 
 */
public class ButtonPlayUtil {

	/**
	 * One list is reused by every playButton(Context, String) call and cleared at its start, so it
	 * only ever holds the codes of the current press.
	 */
	private static ArrayList<String> buttonMessage = new ArrayList<String>();

	/**
	 * Acts only in USE state: copies the stored state of the item from getUsedData into the
	 * application's AirMessageState, then redraws the view from it, showing temperature as
	 * tempIndex + 16 (index 10 shows "26").
	 */
	public static void initAirMessage(AirMessage mAirMessage) {
		if (CP.getInstance().STATE == CP.getInstance().USE) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState()
					.setState(getUsedData().getState());
			if (((MyApplication) MainActivity.ma.getApplication()).getAirMessageState()
					.getPowerIndex() == 0) {
				mAirMessage.setModel(((MyApplication) MainActivity.ma.getApplication())
						.getAirMessageState().getModeIndex());
				mAirMessage.setwind(((MyApplication) MainActivity.ma.getApplication())
						.getAirMessageState().getFlIndex());
				mAirMessage
						.setTemperature(((MyApplication) MainActivity.ma.getApplication())
								.getAirMessageState().getTempIndex()
								+ 16 + "");
			} else {
				// A power index other than 0 gets Integer.MAX_VALUE for mode and wind and an empty
				// temperature, the same values refreshAirMessage sets on power-off.
				mAirMessage.setModel(Integer.MAX_VALUE);
				mAirMessage.setwind(Integer.MAX_VALUE);
				mAirMessage.setTemperature("");
			}
		}
	}

	/**
	 * MATCH state uses the candidate data being tried; any other state uses nowData. The result
	 * can be null, which play checks before using it.
	 */
	public static ControlItem getUsedData() {
		return CP.getInstance().STATE == CP.getInstance().MATCH ? CP.getInstance().matchData
				: CP.getInstance().nowData;
	}

	public static void play(Context mContext, AirMessage mAirMessage, ButtonItem buttonItem) {
		// Returns before any lookup or send when IntentUtils decides to show its dialog instead.
		if (IntentUtils.ifGotoNoManageDialog(mContext)) {
			return;
		}
		ControlItem ci = getUsedData();
		if (ci == null) {
			return;
		}
		// Only air devices wait on the air flag; every other T1 value waits on the TV flag.
		if (ci.getT1().equals(mContext.getString(R.string.air))) {
			if (!CP.getInstance().getIfAirLoaded()) {
				ToastUtils.showToast(mContext, mContext.getString(R.string.please_wait));
				return;
			}
		} else {
			if (!CP.getInstance().getIfTvLoaded()) {
				ToastUtils.showToast(mContext, mContext.getString(R.string.please_wait));
				return;
			}
		}
		if (ci.getT1().equals(mContext.getString(R.string.air))) {
			// Air state is touched only when there is a view and both T2 and T3 are non-empty;
			// otherwise the code is still sent below.
			if (mAirMessage != null && !ci.getT2().equals("") && !ci.getT3().equals("")) {
				// While the air unit is off (power index 1), any button other than power returns
				// here, so no code is sent and the jump flag is not flipped.
				if (!buttonItem.getN().equals(mContext.getString(R.string.open_close))) {
					if (((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().getPowerIndex() == 1) {
						return;
					}
				}
				refreshAirMessage(mAirMessage, buttonItem.getN());
				// Saves the new state under the item's id so initAirMessage can restore it later.
				if (CP.getInstance().STATE == CP.getInstance().USE) {
					DbManager.ma.UpdateAirState(getUsedData().getId(),
							((MyApplication) MainActivity.ma.getApplication())
									.getAirMessageState().getState());
				}
			}
		}
		// Send failures are only printed; the jump flag below still toggles. The code sent is kept
		// as the button's data, which PlayHelper.PlayQuick replays for favourites.
		try {
			buttonItem.d = playButton(mContext, buttonItem.n);
			DbManager.ma.UpdateBData(buttonItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Alternates on every press that gets this far, so two presses of one button pass opposite
		// flags to MakeString.
		ci.setIfNeedJump(!ci.getIfNeedJump());
	}

	/**
	 * Matches the button name against localized strings; each match changes AirMessageState, then
	 * redraws only the fields it affects. The auto and own wind-direction buttons change state
	 * without a redraw, and an unmatched name changes nothing.
	 */
	public static void refreshAirMessage(AirMessage mAirMessage, String buttonName) {
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.open_close))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().power();
			if (((MyApplication) MainActivity.ma.getApplication()).getAirMessageState()
					.getPowerIndex() == 0) {//判断开关开
				mAirMessage.setModel(((MyApplication) MainActivity.ma.getApplication())
						.getAirMessageState().getModeIndex());
				mAirMessage.setwind(((MyApplication) MainActivity.ma.getApplication())
						.getAirMessageState().getFlIndex());
				mAirMessage
						.setTemperature(((MyApplication) MainActivity.ma.getApplication())
								.getAirMessageState().getTempIndex()
								+ 16 + "");
			} else {
				mAirMessage.setModel(Integer.MAX_VALUE);
				mAirMessage.setwind(Integer.MAX_VALUE);
				mAirMessage.setTemperature("");
			}
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.tempadd))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState()
					.tempIncrease();
			mAirMessage.setTemperature(((MyApplication) MainActivity.ma.getApplication())
					.getAirMessageState().getTempIndex()
					+ 16 + "");
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.tempminus))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState()
					.tempDecrease();
			mAirMessage.setTemperature(((MyApplication) MainActivity.ma.getApplication())
					.getAirMessageState().getTempIndex()
					+ 16 + "");
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.model))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().mode();
			mAirMessage.setModel(((MyApplication) MainActivity.ma.getApplication())
					.getAirMessageState().getModeIndex());
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.wind_speed))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().fl();
			mAirMessage.setwind(((MyApplication) MainActivity.ma.getApplication())
					.getAirMessageState().getFlIndex());
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.auto_wind))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().fx_auto();
		}
		if (buttonName.equals(MainActivity.ma.getApplication()
				.getString(R.string.myself_wind))) {
			((MyApplication) MainActivity.ma.getApplication()).getAirMessageState().fx_hm();
		}
	}

	/**
	 * Builds one code per comma-separated T3 type and joins them with a trailing "&", so codes
	 * "A", "B", "A" send and return "A&B&". If no type yields a code, "" is sent.
	 */
	public static String playButton(Context mContext, String buttonName) {
		buttonMessage.clear();
		Vibrator vibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 100 ms on every call, even when no code is built.
		vibrator.vibrate(100);
		// T3 holds the protocol types as a comma-separated list, each looked up on its own.
		String[] types = getUsedData().getT3().split(",");
		int i;
		for (i = 0; i < types.length; i++) {
			String s = playButton(buttonName, types[i]);
			if (!s.equals("") && !ifContains(buttonMessage, s))
				buttonMessage.add(s);
		}
		StringBuilder sb = new StringBuilder();
		for (i = 0; i < buttonMessage.size(); i++) {
			sb.append(buttonMessage.get(i)).append("&");
		}
		Log.d("test", sb.toString());
		// The string sent is exactly the string returned, including the trailing "&".
		PlayHelper.getInstance().PlaySound(sb.toString());
		return sb.toString();
	}

	/**
	 * Linear search by equals; gives the same answer as list.contains, boxed as Boolean.
	 */
	public static Boolean ifContains(ArrayList<String> list, String s) {
		Boolean b = false;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).equals(s)) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Looks up the model id for T1 and this type, then the model bytes, the button's index and id,
	 * then the button bytes, and packs them with the jump flag. Each failed step returns "", which
	 * the caller skips.
	 */
	public static String playButton(String buttonName, String type) {
		ModelIds mi = new ModelIds();
		ModelAndC3 mc = new ModelAndC3();
		DbManager.ma.SearchModelIds(mi, getUsedData().getT1(), type);
		DbManager.ma.SearchModelValue(mc, getUsedData().getT1(), mi.getModelId());
		if (mc == null || mc.getModel() == null || mc.getModel().equals(""))
			return "";
		// Model and button strings are comma-separated hex bytes: " 1A" trims and parses to 26,
		// and "FF" parses to 255 and casts to byte -1.
		String[] model_ss = mc.getModel().split(",");
		int size = model_ss.length;
		// A model of fewer than two bytes is rejected as an invalid length.
		if (size < 2)
			return "";//指令长度不合法
		byte[] model = new byte[size];
		for (int i = 0; i < size; i++) {
			// A non-hex entry throws NumberFormatException out of this method, which play's catch
			// reaches.
			model[i] = (byte) Integer.parseInt(model_ss[i].trim(), 16);
		}
		int index = GetIndexUtil
				.getIndex(mi.getTotalLength(), getUsedData().getT1(), buttonName);
		// getIndex returns Integer.MAX_VALUE when the button name is not in this device's layout.
		if (index == Integer.MAX_VALUE)
			return "";//按钮不存在
		int id = GetIndexUtil.getId(type, index);

		String button_string = DbManager.ma.SearchButtonValue(id, getUsedData().getT1());
		if (button_string.equals(""))
			return "";//按钮指令为空
		String[] button_ss = button_string.split(",");

		int buttonLen = button_ss.length;
		// split can still give zero parts, for example for "," alone, so this guard is not covered
		// by the empty check above.
		if (buttonLen == 0)
			return "";
		byte[] button = new byte[buttonLen];
		for (int i = 0; i < buttonLen; i++) {
			button[i] = (byte) Integer.parseInt(button_ss[i].trim(), 16);
		}

		// A MakeString failure is logged and shown through ToastUtils.log, then "" is returned.
		try {
			return PackagingParser.MakeString(model, button, getUsedData().getIfNeedJump());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.log(e.toString());
		}
		return "";

	}
}
