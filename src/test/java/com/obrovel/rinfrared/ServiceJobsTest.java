package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.obrovel.rinfrared.activities.ActivityFeedback;
import com.obrovel.rinfrared.activities.MyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.ServiceStandIn;

/** Jobs that talk to the service, each against the stand-in started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;
	private ServiceStandIn service;

	@Before
	public void startService() throws Exception {
		data = tmp.newFolder("service");
		service = new ServiceStandIn(data);
		MyApplication.URL = "http://127.0.0.1:" + service.start(0) + "/service.aspx";
	}

	@After
	public void stopService() {
		service.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void feedbackIsRefusedWhenEmptyOrBadAndSentOtherwise() throws Exception {
		ActivityFeedback a = Robolectric.setupActivity(ActivityFeedback.class);
		EditText content = a.findViewById(R.id.content), email = a.findViewById(R.id.email);
		File stored = new File(data, "feedback.txt");
		email.setText("user@example.com");
		a.findViewById(R.id.feedback).performClick();
		email.setText("not-an-email");
		content.setText("遥控很好用");
		a.findViewById(R.id.feedback).performClick();
		assertEquals("", email.getText().toString());
		assertEquals(a.getString(R.string.write_true_email), email.getHint().toString());
		email.setText("user@example.com");
		a.findViewById(R.id.feedback).performClick();
		await(() -> a.getString(R.string.commitsuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("user@example.com\t遥控很好用\n", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
	}
}
