/*
 * Unit checks on the rules the other jobs depend on. Most tests call the utilities directly.
 * savedRemoteAndBrandListsAreFound starts the app through startLoaded, because DbManager.ma and
 * the copied brand databases exist only after MainActivity has loaded them. The helpers plain and
 * extended build template bytes for PackagingParser.MakeString: a fixed header followed by the
 * record bytes.
 */
package com.obrovel.rinfrared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.entity.AirMessageState;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.utils.GetIndexUtil;
import com.obrovel.rinfrared.utils.PackagingParser;
import com.obrovel.rinfrared.utils.PlayData_util;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import utils.BitmapHelper;
import utils.DbManager;
import utils.T;

/**
 * The rules the jobs rest on: the air state's bounds and stored form, the code id, the template
 * encoder, the PCM builder, the database lookups, timestamps and bitmap colors.
 */
public class RulesTest extends AppTest {

	@Test
	public void airStateStaysInBoundsAndRoundTrips() {
		AirMessageState s = new AirMessageState();
		s.init();
		for (int i = 0; i < 20; i++)
			s.tempIncrease();
		// Twenty steps up stop at 14 and twenty steps down stop at 0, so the temperature index is
		// clamped to 0..14 and does not wrap. Four mode steps bring the mode index back to 0.
		assertEquals(14, s.getTempIndex());
		for (int i = 0; i < 20; i++)
			s.tempDecrease();
		assertEquals(0, s.getTempIndex());
		for (int i = 0; i < 4; i++)
			s.mode();
		assertEquals(0, s.getModeIndex());
		s.power();
		assertEquals("0,0,0,0,0,0", s.getState());

		// An empty string gives all zeros. A field that is not a number zeroes that field and
		// every later one: "1,3,x,2,2,2" becomes "1,3,0,0,0,0".
		s.setState("");
		assertEquals("0,0,0,0,0,0", s.getState());
		s.setState("1,3,x,2,2,2");
		assertEquals("1,3,0,0,0,0", s.getState());
	}

	@Test
	public void codeIdPacksProtocolAboveKey() {
		// The protocol string is read as hex and shifted above the key: "1A" and 5 give 0x1A0005.
		assertEquals(0x1A0005, GetIndexUtil.getId("1A", 5));
	}

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			b[i] = (byte) v[i];
		return b;
	}

	/** The 15-byte header: toggle offset in [3], logical 0 zeroH/zeroL, logical 1 560/1690; then records. */
	private static byte[] plain(int toggle, int zeroH, int zeroL, int... records) {
		// zeroH goes into bytes 7 and 8 with 0x80 set on the high byte, and zeroL goes into bytes
		// 9 and 10. For example, 560 is 0x230, which gives 0x82, 0x30.
		int[] h = {0x26, 0, 0, toggle, 0, 0, 0, 0x80 | zeroH >> 8, zeroH & 0xff, zeroL >> 8, zeroL & 0xff, 0x82, 0x30, 0x06, 0x9a};
		int[] t = Arrays.copyOf(h, h.length + records.length);
		System.arraycopy(records, 0, t, h.length, records.length);
		return bytes(t);
	}

	/** The 24-byte header: data encoding in [6], flags 0x10 (no trailing pulse, LSB first). */
	private static byte[] extended(int encoding, int... records) {
		int[] h = {0x26, 0x10, 0, 0, 0, 0, encoding, 0x10, 0x81, 0xf4, 0x01, 0xf4, 0x81, 0xf4, 0x00, 0x64};
		// copyOf pads with zeros to 24 bytes, so header bytes 16 to 23 are 0 and the records start
		// at index 24.
		int[] t = Arrays.copyOf(h, 24 + records.length);
		System.arraycopy(records, 0, t, 24, records.length);
		return bytes(t);
	}

	@Test
	public void templatesEncodeTimingsTogglesAndCounts() throws Exception {
		// timings below 280 are raised to 280
		assertEquals("280,280,290,400", PackagingParser.MakeString(plain(0, 100, 100, 0xc3, 0, 1, 0, 0), bytes(0), false));
		// toggle offset 1 flips bit 0; a flow length byte 0xc3 is no data section
		assertEquals(PackagingParser.MakeString(plain(1, 560, 560, 0xc3, 0, 8, 0, 0), bytes(1), false),
				PackagingParser.MakeString(plain(1, 560, 560, 0xc3, 0, 8, 0, 0), bytes(0), true));
		assertEquals(PackagingParser.MakeString(plain(2, 560, 560, 0xc1, 0xc3, 0x50, 0xc3, 0, 8, 0, 0), bytes(0x80), false),
				PackagingParser.MakeString(plain(2, 560, 560, 0xc1, 0xc3, 0x50, 0xc3, 0, 8, 0, 0), bytes(0), true));
		// nibble counts: low then high nibble, 500 + count * 100
		assertEquals("500,600,510,1100", PackagingParser.MakeString(extended(0x20, 0xc3, 0, 8, 0), bytes(0x21), false));
		// a record cut off at the end ends the list
		FutureTask<String> cut = new FutureTask<>(() -> PackagingParser.MakeString(extended(0, 0xc3, 0, 8, 0, 0xc2, 1), bytes(5), false));
		// The call runs on a daemon thread with a 10 s limit, so a parse that never returns fails
		// the test by timeout and does not hang the run.
		Thread t = new Thread(cut);
		t.setDaemon(true);
		t.start();
		assertEquals(PackagingParser.MakeString(extended(0, 0xc3, 0, 8, 0), bytes(5), false), cut.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void levelsBecomePcmSegmentBySegment() {
		byte[] unit = PlayData_util.GetUnitWave("9000,-4500,560,-560,560");
		// Spaces after the commas give the same wave, so the level list is read with blanks
		// ignored.
		assertArrayEquals(unit, PlayData_util.GetUnitWave("9000, -4500, 560, -560, 560"));
		// an empty and a short segment keep their gap blocks
		byte[] wave = PlayData_util.GetWaveData("9000,-4500,560,-560,560&&9000,-2250,560");
		// The gap block for 0 is what comes before the first segment's wave, so the unit wave must
		// start right at that offset.
		int gap = PlayData_util.GetDivideWave(0, false).length;
		assertArrayEquals(unit, Arrays.copyOfRange(wave, gap, gap + unit.length));
	}

	@Test
	public void savedRemoteAndBrandListsAreFound() throws InterruptedException {
		MainActivity main = startLoaded();
		// newAndStudy saves a TV remote and makes it current; the next line reads its id from CP.
		MainActivity.mFmain.newAndStudy("电视", "海信", "0101", "客厅", "客厅电视");
		idle(0);
		String id = CP.getInstance().getNowGuid();
		DbManager.ma.UpdateQuickData(id, "中央台", "12");
		assertEquals("电视", DbManager.ma.AGetType(id));
		assertEquals("中央台", DbManager.ma.AGetQname(id));
		assertEquals("12", DbManager.ma.AGetQdigital(id));

		String stb = main.getString(R.string.stb);
		// The brand row is written straight into the copied STB database, found through
		// DbManager.ma.getPath, before the place and brand searches run.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DbManager.ma.getPath(stb), null);
		db.execSQL("INSERT INTO brands(brandname,brandnames,area,areas,model_list) VALUES ('华为','H','北京','B',NULL)");
		db.close();
		// Both searches return codes that are each followed by a comma, the last one included.
		assertEquals("0201,0204,", DbManager.ma.SearchTypesByPlace(stb, "北京"));
		assertEquals("0201,0202,", DbManager.ma.SearchTypesByBrand(stb, "华为"));
	}

	@Test
	public void timestampAtNoonIsNoon() {
		// Two stamps that differ only in the hour part must differ by 12 * 3600000 ms, so hours
		// are read on a 24-hour clock.
		assertEquals(12 * 3600000L, T.stringToMilli("20240101123000") - T.stringToMilli("20240101003000"));
	}

	@Test
	public void bitmapColorsArePixels() {
		Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		b.setPixel(0, 0, Color.RED);
		b.setPixel(1, 0, Color.BLUE);
		// The colors come back as ARGB ints in row order, one per pixel.
		assertArrayEquals(new int[] { Color.RED, Color.BLUE }, BitmapHelper.convertBitmapToColor(b));
	}
}
