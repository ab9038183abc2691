package com.obrovel.rinfrared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obrovel.rinfrared.entity.AirMessageState;
import com.obrovel.rinfrared.utils.GetIndexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.BitmapHelper;
import utils.T;

/** The rules the key codes rest on: the air state's bounds and stored form, and the code id. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void airStateStaysInBoundsAndRoundTrips() {
		AirMessageState s = new AirMessageState();
		s.init();
		for (int i = 0; i < 20; i++)
			s.tempIncrease();
		assertEquals(14, s.getTempIndex());
		for (int i = 0; i < 20; i++)
			s.tempDecrease();
		assertEquals(0, s.getTempIndex());
		for (int i = 0; i < 4; i++)
			s.mode();
		assertEquals(0, s.getModeIndex());
		s.power();
		assertEquals("0,0,0,0,0,0", s.getState());

		s.setState("");
		assertEquals("0,0,0,0,0,0", s.getState());
		s.setState("1,3,x,2,2,2");
		assertEquals("1,3,0,0,0,0", s.getState());
	}

	@Test
	public void codeIdPacksProtocolAboveKey() {
		assertEquals(0x1A0005, GetIndexUtil.getId("1A", 5));
	}

	@Test
	public void timestampAtNoonIsNoon() {
		assertEquals(12 * 3600000L, T.stringToMilli("20240101123000") - T.stringToMilli("20240101003000"));
	}

	@Test
	public void bitmapColorsArePixels() {
		Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, Color.RED);
		b.setPixel(1, 0, Color.BLUE);
		assertArrayEquals(new int[] { Color.RED, Color.BLUE }, BitmapHelper.convertBitmapToColor(b));
	}
}
