/*
 * Runs the settings, version check and download, feedback, volume ratio, brand database update and
 * exit jobs end to end against a local ServiceStandIn. Tests shape the server's replies by writing
 * files into its data folder with hold: an apk and a description under version/2,
 * volume.properties, or a zipped database under dbs. Screens are driven with click, which waits
 * out the app's click debounce, and with next, which builds whatever activity was started last.
 * Downloads run in the background and are awaited with waitFor, which also runs the main looper.
 */
package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovel.rinfrared.activities.ActivityFeedback;
import com.obrovel.rinfrared.activities.ActivityMore;
import com.obrovel.rinfrared.activities.DialogExitApp;
import com.obrovel.rinfrared.activities.DialogSelectAutomatchStyle;
import com.obrovel.rinfrared.activities.DialogSelectSlidingStyle;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.CP;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import utils.Afinal;
import utils.DbManager;
import utils.SP_Util;

/** Jobs 11 to 16: settings, version check, feedback, volume, database update and exit, against the stand-in service on a free port. */
public class ServiceJobsTest extends ServedAppTest {
	/**
	 * The path is relative to the server's data folder, and parent folders are created so that
	 * nested paths such as version/2/Control.apk work.
	 */
	private File hold(String path, byte[] bytes) throws Exception {
		File f = new File(data, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
		return f;
	}

	// BaseActivity drops a click within 300 ms (real time) of the one before.
	private static void click(Activity a, int id) throws InterruptedException {
		// The debounce measures wall time, which idling the looper does not advance, so a real 310
		// ms sleep is needed to clear the 300 ms window.
		Thread.sleep(310);
		a.findViewById(id).performClick();
		idle(0);
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the last started intent targets cls, then builds that activity from the
		// same intent so that its extras carry over.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static ActivityMore openSettings(MainActivity main) {
		main.findViewById(R.id.menu).performClick();
		// The options menu is a PopupWindow; the latest one the application showed holds the
		// settings entry.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.set).performClick();
		return next(main, ActivityMore.class);
	}

	@Test
	public void settingsChangeAndKeepTheirValues() throws Exception {
		MainActivity main = startApp();
		ActivityMore more = openSettings(main);
		EditText space = more.findViewById(R.id.space);
		space.setText("13800138000"); // too long for an int: the field keeps what fits
		assertEquals(space.getText().toString(), String.valueOf(SP_Util.getAddLength(more)));
		space.setText("250");
		// CP.addlength follows the field as it is edited, with no separate save step.
		assertEquals(250, CP.getInstance().addlength);
		boolean light = SP_Util.getScreenlight(more);
		click(more, R.id.iv_setlight);
		assertEquals(!light, SP_Util.getScreenlight(more));
		// The light toggle is mirrored into FLAG_KEEP_SCREEN_ON on the settings window itself.
		assertEquals(!light, (more.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		click(more, R.id.rotate);
		// Rotate changes the orientation of main as well, not only of the settings screen.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, main.getRequestedOrientation());
		click(more, R.id.slidingstyle);
		next(more, DialogSelectSlidingStyle.class).findViewById(R.id.tv2).performClick();
		click(more, R.id.automatchslidingstyle);
		next(more, DialogSelectAutomatchStyle.class).findViewById(R.id.tv5).performClick();

		// A fresh ActivityMore built without an intent must read every value back from
		// preferences.
		ActivityMore again = Robolectric.buildActivity(ActivityMore.class).setup().get();
		assertEquals("250", ((EditText) again.findViewById(R.id.space)).getText().toString());
		assertEquals(!light, (again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, again.getRequestedOrientation());
		assertEquals(2, SP_Util.getSlidingStyle(again));
		assertEquals(5, SP_Util.getAutomatchSlidingStyle(again));
		TextView tv2 = Robolectric.buildActivity(DialogSelectSlidingStyle.class).setup().get().findViewById(R.id.tv2);
		// Reopening the sliding style dialog shows a right-hand drawable on the stored choice,
		// tv2.
		assertTrue(tv2.getCompoundDrawables()[2] != null);
	}

	private static AlertDialog nextOffer(ActivityMore more, AlertDialog before) throws InterruptedException {
		click(more, R.id.rl_version);
		// ProgressDialog extends AlertDialog, so a loading dialog is skipped; only a new
		// non-progress dialog counts as the offer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalledSameVersionIsLatest() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server offers version 2 with a 5000-byte apk and a description, which becomes the
		// offer's message.
		hold("version/2/Control.apk", new byte[5000]);
		hold("version/2/description.txt", "修复若干问题".getBytes(StandardCharsets.UTF_8));
		MainActivity main = startApp();
		// The app also checks for updates when it starts; that dialog is dismissed so nextOffer
		// can tell a later offer apart from it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the check at start
		AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
		atStart.dismiss();

		ActivityMore more = openSettings(main);
		AlertDialog offer = nextOffer(more, atStart);
		assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		// The download is saved in ControlMain on external storage under the version number plus
		// the file name, here 2Control.apk.
		File apk = new File(Environment.getExternalStorageDirectory(), "ControlMain/2Control.apk");
		for (int i = 0; i < 500 && apk.length() < 5000; i++)
			Thread.sleep(10); // the main looper is not run, so the progress notification stays
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is showing while the download runs.
		assertEquals(1, shadowOf(nm).size());
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Once the install intent has been sent, the progress notification is gone.
		assertEquals(0, shadowOf(nm).size());

		// A file named chunked makes the server send the apk with no content length; the download
		// must still finish and produce the same install path.
		hold("chunked", new byte[0]); // the apk comes without a content length
		nextOffer(more, offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(apk), shadowOf(more).getNextStartedActivity().getData());

		AlertDialog last = nextOffer(more, ShadowAlertDialog.getLatestAlertDialog());
		// Deleting the apk after the offer but before the click makes the download fail: the
		// getdatafaild toast shows and no notification is left behind.
		new File(data, "version/2/Control.apk").delete(); // gone before the download
		last.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> more.getString(R.string.getdatafaild).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, shadowOf(nm).size());

		// An empty version.xml makes the check fail with getinfofaild.
		hold("version/version.xml", new byte[0]);
		click(more, R.id.rl_version);
		waitFor(() -> more.getString(R.string.getinfofaild).equals(ShadowToast.getTextOfLatestToast()));
		// With version.xml removed and an apk held under version/1, the check reports that the app
		// is already the latest.
		new File(data, "version/version.xml").delete();
		hold("version/1/Control.apk", new byte[10]);
		click(more, R.id.rl_version);
		waitFor(() -> more.getString(R.string.is_latest_version).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedbackIsRefusedWhenEmptyOrBadAndSentOtherwise() throws Exception {
		ActivityFeedback a = Robolectric.setupActivity(ActivityFeedback.class);
		EditText content = a.findViewById(R.id.content), email = a.findViewById(R.id.email);
		email.setText("user@example.com");
		// The first click has empty content and the second has a malformed email; a feedback.txt
		// holding a single line shows that neither reached the server.
		a.findViewById(R.id.feedback).performClick();
		content.setText("遥控很好用");
		email.setText("not-an-email");
		a.findViewById(R.id.feedback).performClick();
		assertEquals("", email.getText().toString());
		assertEquals(a.getString(R.string.write_true_email), email.getHint().toString());
		email.setText("user@example.com");
		a.findViewById(R.id.feedback).performClick();
		waitFor(() -> a.getString(R.string.commitsuccess).equals(ShadowToast.getTextOfLatestToast()));
		// The server stores one line per submission: the email, a tab, then the content.
		assertEquals("user@example.com\t遥控很好用\n", new String(Files.readAllBytes(new File(data, "feedback.txt").toPath()), StandardCharsets.UTF_8));

		String[] reply = new String[1];
		// Posts the same form straight through Afinal.postJson to check the raw JSON reply, which
		// arrives as msg.obj on a main-looper handler.
		Afinal.postJson("serv=feedback&context=ok&regman=user@example.com", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = (String) msg.obj;
			}
		}, null, 0);
		waitFor(() -> reply[0] != null);
		assertEquals("{\"result\":{\"code\":\"0\"}}", reply[0]);
	}

	@Test
	public void volumeRatioForThisModelIsStoredAndAppliedUnknownModelKeepsTheStoredOne() throws Exception {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		SP_Util.setRatio(0.7f, RuntimeEnvironment.getApplication());
		MainActivity main = startApp();
		// With no volume.properties entry, the stored ratio of 0.7 is applied at start; 15 * 0.7
		// is 10.5 and 10 is expected.
		waitFor(() -> ((MyApplication) main.getApplication()).getVoice().getRatio() == 0.7f);
		assertEquals(10, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // 15 * 0.7

		// An entry for this Build.MODEL makes the server's 0.4 replace the stored ratio, giving 15
		// * 0.4 = 6.
		hold("volume.properties", (Build.MODEL + "=0.4\n").getBytes(StandardCharsets.UTF_8));
		startApp();
		// The preferences are shared, so the first activity's context sees the ratio the second
		// start saved.
		waitFor(() -> SP_Util.getRatio(main) == 0.4f);
		assertEquals(0.4f, ((MyApplication) main.getApplication()).getVoice().getRatio(), 0);
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // 15 * 0.4
	}

	@Test
	public void newerBrandDatabaseIsDownloadedOnWifiOnlyAndUsed() throws Exception {
		// Builds a one-row brand database and zips it as dbs/tv_brand.31.zip, so the server offers
		// version 31.
		File db = new File(tmp.getRoot(), "tv_brand.db");
		SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null);
		d.execSQL("CREATE TABLE brands(brandname, brandnames, area, areas, model_list)");
		d.execSQL("INSERT INTO brands VALUES ('新品牌', 'X', '', '', '')");
		d.close();
		new File(data, "dbs").mkdir();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "dbs/tv_brand.31.zip")))) {
			zip.putNextEntry(new ZipEntry("tv_brand.db"));
			zip.write(Files.readAllBytes(db.toPath()));
		}
		// This file appears only after a download, so it shows whether an update happened.
		File other = new File(Environment.getExternalStorageDirectory(), "control_air1/tv_brand.db");
		wifi(false);
		startApp();
		// With wifi off, 50 rounds of idling over about 0.5 s give the app time to act; a missing
		// file then means the update waited for wifi.
		for (int i = 0; i < 50; i++, Thread.sleep(10))
			idle(0);
		assertFalse(other.exists());

		wifi(true);
		MainActivity main = startApp();
		// On wifi the stored version becomes 31 and the new brand is found through DbManager.ma.
		waitFor(() -> SP_Util.getDb_Version(main, "tv_brand.db") == 31);
		assertTrue(other.exists());
		assertTrue(DbManager.ma.SearchBrands(main.getString(R.string.tv)).contains("新品牌"));
	}

	private static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registers a wifi NetworkInfo whose detailed state and state are both connected or both
		// disconnected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void exitFinishesEveryActivityAndRestoresTheVolume() throws Exception {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		MainActivity main = startApp();
		ActivityMore more = openSettings(main);
		// Opening the app has already raised the music volume from its earlier value.
		assertEquals(14, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // 15 * 0.95
		// Back on main starts DialogExitApp instead of finishing.
		main.onBackPressed();
		DialogExitApp exit = next(main, DialogExitApp.class);
		exit.findViewById(R.id.sure).performClick();
		// Confirming finishes every open activity, ActivityMore underneath included, and puts back
		// the volume read before the app started.
		assertTrue(main.isFinishing() && more.isFinishing() && exit.isFinishing());
		assertEquals(before, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
