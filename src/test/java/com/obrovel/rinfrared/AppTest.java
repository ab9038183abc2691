package com.obrovel.rinfrared;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obrovel.rinfrared.activities.ActivityWelcome;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.CP;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does. The service and the update host point at a closed local
 * port unless a test starts the stand-in server or -Dservice.port names a running one, so nothing
 * reaches the addresses the code names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityWelcome welcome;

	@Before
	public void pointAtThisMachine() {
		// -Dservice.port=<port> points them at a service stand-in running on that port.
		String port = System.getProperty("service.port", "9");
		MyApplication.URL = "http://127.0.0.1:" + port + "/service.aspx";
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		CP.getInstance().STATE = CP.getInstance().USE;
		CP.getInstance().setIfTvLoaded(false);
		CP.getInstance().setIfAirLoaded(false);
	}

	/** The splash, its 1 s hand-over, then MainActivity with the intent the splash started. */
	protected MainActivity startApp() {
		welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		idle(1000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		idle(0);
		return main;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
