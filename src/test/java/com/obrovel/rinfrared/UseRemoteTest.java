package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obrovel.rinfrared.activities.DialogAddFavouriate;
import com.obrovel.rinfrared.activities.DialogNoManage;
import com.obrovel.rinfrared.activities.DialogShowCustom;
import com.obrovel.rinfrared.activities.DialogShowDigitals;
import com.obrovel.rinfrared.activities.DialogShowFavouriate;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.view.AirMessage;
import com.obrovel.rinfrared.view.ExPannelDesign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import utils.DbManager;

/** Jobs 6 to 10: panel keys, air conditioner, number pad and custom keys, favourites, delete. */
public class UseRemoteTest extends AppTest {
	private final List<byte[]> pcm = Collections.synchronizedList(new ArrayList<byte[]>());
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> pcm.add(data);
	private MainActivity main;

	@After
	public void stopListening() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	@Test
	public void tvKeySendsPcmAndWithoutEmitterOpensNoManage() throws InterruptedException {
		ViewGroup panel = remote("电视", "海信", "0101", "客厅电视");
		CP.getInstance().ifPlugin = false;
		press(key(panel, "开关"));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogNoManage.class.getName(), next.getComponent().getClassName());
		Activity noManage = Robolectric.buildActivity(DialogNoManage.class, next).setup().get();

		main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		idle(0);
		assertTrue(CP.getInstance().ifPlugin);
		assertTrue(noManage.isFinishing());

		press(key(panel, "开关"));
		assertTrue(nonSilent(awaitPcm(1)));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void airKeysFollowTheStateAndOnlyPowerActsWhileOff() throws InterruptedException {
		ViewGroup panel = remote("空调", "格力", "0A01", "卧室空调");
		AirMessage air = ((ExPannelDesign) panel).getmAirMessage();
		String id = CP.getInstance().getNowGuid();

		key(panel, "温度+").performClick();
		sleep(300);
		assertEquals(0, pcm.size());
		assertEquals("1,1,8,0,0,0", state(id));

		key(panel, "开关").performClick();
		byte[] on = awaitPcm(1);
		assertEquals("0,1,8,0,0,0", state(id));
		assertEquals("24", ReflectionHelpers.getField(air, "t0"));
		assertSame(model(air, 1), ReflectionHelpers.getField(air, "bitmap_model"));

		key(panel, "温度+").performClick();
		byte[] warmer = awaitPcm(2);
		assertEquals("0,1,9,0,0,2", state(id));
		assertEquals("25", ReflectionHelpers.getField(air, "t0"));
		assertFalse(Arrays.equals(on, warmer));

		key(panel, "模式").performClick();
		awaitPcm(3);
		assertEquals("0,2,9,0,0,1", state(id));
		assertSame(model(air, 2), ReflectionHelpers.getField(air, "bitmap_model"));

		key(panel, "开关").performClick();
		awaitPcm(4);
		assertNull(ReflectionHelpers.getField(air, "bitmap_model"));
		key(panel, "模式").performClick();
		sleep(300);
		assertEquals(4, pcm.size());
		assertEquals("1,2,9,0,0,0", state(id));
	}

	@Test
	public void numberPadAndCustomKeysSendTheirCodes() throws InterruptedException {
		ViewGroup panel = remote("电视", "海信", "0101", "客厅电视");
		DialogShowDigitals digits = open(panel, "123", DialogShowDigitals.class);
		GridView pad = digits.findViewById(R.id.gv);
		assertEquals("1", ((Button) pad.getChildAt(0)).getText().toString());
		pad.getChildAt(0).performClick();
		byte[] one = awaitPcm(1);
		pad.getChildAt(1).performClick();
		assertFalse(Arrays.equals(one, awaitPcm(2)));

		DialogShowCustom custom = open(panel, "自定义", DialogShowCustom.class);
		GridView more = custom.findViewById(R.id.gv);
		assertEquals("返回", ((Button) more.getChildAt(0)).getText().toString());
		more.getChildAt(0).performClick();
		assertTrue(nonSilent(awaitPcm(3)));

		MainActivity.mFmain.newAndStudy("投影仪", "明基", "0602", "客厅", "客厅投影仪"); // its custom keys are stored too
		assertEquals(9, DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(), "2").size());
	}

	@Test
	public void favouritesAreAddedPlayedAndDeleted() throws InterruptedException {
		ViewGroup panel = remote("电视", "海信", "0101", "客厅电视");
		GridView pad = open(panel, "123", DialogShowDigitals.class).findViewById(R.id.gv);
		pad.getChildAt(0).performClick(); // "1" and "2" have sent their codes once
		byte[] one = awaitPcm(1);
		pad.getChildAt(1).performClick();
		byte[] two = awaitPcm(2);

		DialogShowFavouriate favourites = open(panel, "收藏", DialogShowFavouriate.class);
		sleep(350); // the 300 ms double-tap guards
		favourites.findViewById(R.id.addfavouriate1).performClick();
		Intent add = shadowOf(favourites).getNextStartedActivityForResult().intent;
		DialogAddFavouriate dialog = Robolectric.buildActivity(DialogAddFavouriate.class, add).setup().get();
		sleep(350); // the 300 ms double-tap guards
		((EditText) dialog.findViewById(R.id.name)).setText("中央台");
		dialog.findViewById(R.id.sure).performClick();
		assertFalse(dialog.isFinishing()); // empty channel number refused
		((EditText) dialog.findViewById(R.id.digitals)).setText("12");
		sleep(350); // the 300 ms double-tap guards
		dialog.findViewById(R.id.sure).performClick();
		assertTrue(dialog.isFinishing());
		shadowOf(favourites).receiveResult(add, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("12", CP.getInstance().nowData.getQd());
		assertEquals("中央台", CP.getInstance().nowData.getQn());

		GridView list = favourites.findViewById(R.id.gv);
		idle(0);
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		assertTrue(Arrays.equals(one, awaitPcm(3)));
		assertTrue(Arrays.equals(two, awaitPcm(4)));

		sleep(350); // the 300 ms double-tap guards
		favourites.findViewById(R.id.edit).performClick();
		idle(0);
		list.getChildAt(0).performClick();
		assertEquals("", CP.getInstance().nowData.getQd());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void deleteRemovesTheCurrentRemoteAndTheNextBecomesCurrent() throws InterruptedException {
		remote("电视", "海信", "0101", "客厅电视");
		String first = CP.getInstance().getNowGuid();
		MainActivity.mFmain.newAndStudy("DVD", "步步高", "0301", "卧室", "卧室DVD");
		idle(0);
		String second = CP.getInstance().getNowGuid();
		assertFalse(DbManager.ma.BGetList(second).isEmpty());
		String group = null; // each inner key stored names its own group
		for (ButtonItem b : DbManager.ma.BGetShowList(second, "0"))
			if (b.tp.equals("r"))
				group = b.id;
			else if (!b.tp.equals("b"))
				assertEquals(b.n, group, b.tp);

		deleteCurrent();
		assertNull(state(second));
		assertTrue(DbManager.ma.BGetList(second).isEmpty());
		assertEquals(first, CP.getInstance().getNowGuid());
		assertEquals("客厅电视", ((TextView) main.findViewById(R.id.title)).getText().toString());

		deleteCurrent();
		assertEquals("", CP.getInstance().getNowGuid());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_add).getVisibility());
		assertEquals(main.getString(R.string.add_control), ((TextView) main.findViewById(R.id.title)).getText().toString());
	}

	private void deleteCurrent() {
		main.findViewById(R.id.menu).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	private <T extends Activity> T open(ViewGroup panel, String name, Class<T> dialog) {
		sleep(350); // the 300 ms double-tap guards
		press(key(panel, name));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(dialog.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(dialog, next).setup().get();
	}

	private static String state(String id) {
		for (ControlItem item : DbManager.ma.AGetList(new ArrayList<ControlItem>()))
			if (item.getId().equals(id))
				return item.getState();
		return null;
	}

	private static Bitmap model(AirMessage air, int i) {
		return ((Bitmap[]) ReflectionHelpers.getField(air, "models"))[i];
	}

	/** Starts the app, waits for the brand databases, saves a matched remote as DialogAddControlWithT1T2T3 does. */
	private ViewGroup remote(String type, String brand, String protocol, String name) throws InterruptedException {
		ShadowAudioTrack.addAudioDataListener(listener);
		main = startLoaded();

		CP.getInstance().ifPlugin = true;
		// ActivityAutomatch starts the air state anew before the save
		((MyApplication) main.getApplication()).getAirMessageState().init();
		MainActivity.mFmain.newAndStudy(type, brand, protocol, "客厅", name);
		idle(0);
		return main.findViewById(R.id.designpannel1);
	}

	private static View key(ViewGroup group, String name) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v.getTag() instanceof ButtonItem && name.equals(((ButtonItem) v.getTag()).n))
				return v;
			if (v instanceof ViewGroup && key((ViewGroup) v, name) != null)
				return key((ViewGroup) v, name);
		}
		return null;
	}

	private static void press(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(0);
	}

	private byte[] awaitPcm(int count) {
		for (int i = 0; i < 250 && pcm.size() < count; i++) {
			sleep(20);
			idle(20);
		}
		assertTrue(pcm.size() >= count);
		return pcm.get(count - 1);
	}

	private static boolean nonSilent(byte[] data) {
		for (byte b : data)
			if (b != 0)
				return true;
		return false;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
