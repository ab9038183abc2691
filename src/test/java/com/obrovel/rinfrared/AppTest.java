/*
 * Base for Robolectric tests that launch the app the way the launcher does. Before each test,
 * pointAtThisMachine sends the service URL and the HTTP proxy to one loopback port and resets the
 * shared singletons. startApp builds the splash, advances the main looper past its hand-over and
 * builds MainActivity from the intent the splash started. startLoaded also waits until the brand
 * databases are marked as loaded.
 */
package com.obrovel.rinfrared;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obrovel.rinfrared.activities.ActivityTack;
import com.obrovel.rinfrared.activities.ActivityWelcome;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.utils.CopyData;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import utils.SP_Util;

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
		// With no property set the port is 9, which the class comment names as closed, so service
		// calls fail on this machine.
		MyApplication.URL = "http://127.0.0.1:" + port + "/service.aspx";
		// The proxy settings send every plain HTTP request, the update host's included, through
		// the same loopback port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		// CP is a singleton that outlives each test, so its flags are reset here; the loaded flags
		// must start false so that startLoaded waits for this test's own copy.
		CP.getInstance().STATE = CP.getInstance().USE;
		CP.getInstance().setIfTvLoaded(false);
		CP.getInstance().setIfAirLoaded(false);
		// the storage folder, the preferences and the open activities are per test; these
		// singletons would keep them
		ReflectionHelpers.setStaticField(CopyData.class, "instance", null);
		ReflectionHelpers.setStaticField(SP_Util.class, "sp", null);
		ReflectionHelpers.setStaticField(ActivityTack.class, "instance", null);
	}

	/** startApp, then waits until MainActivity has copied the brand databases. */
	protected MainActivity startLoaded() throws InterruptedException {
		MainActivity main = startApp();
		waitFor(() -> CP.getInstance().getIfAirLoaded());
		return main;
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1000 times with 10 ms real sleeps, about 10 s in all, and runs the main
		// looper each round so that posted results arrive; the assert fails the test on a timeout.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The splash, its 1 s hand-over, then MainActivity with the intent the splash started. */
	protected MainActivity startApp() {
		welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		// Advances the paused main looper by 1000 ms so that the splash's delayed start of the
		// next activity runs.
		idle(1000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		idle(0);
		return main;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// idleFor runs the tasks due within the span, and this call runs anything those tasks
		// posted for now.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
