/*
 * Extends AppTest so that each test gets its own ServiceStandIn serving a new temporary folder.
 * This Before runs after AppTest's, so it overwrites the URL and proxy port with the port the
 * server bound.
 */
package com.obrovel.rinfrared;

import com.obrovel.rinfrared.activities.MyApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import service.ServiceStandIn;

/** AppTest with the service stand-in started on a free port; its data folder starts empty. */
public abstract class ServedAppTest extends AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected File data;
	private ServiceStandIn service;

	@Before
	public void startService() throws Exception {
		data = tmp.newFolder("service");
		service = new ServiceStandIn(data);
		// start(0) returns the port actually bound, which is then used for the URL and the proxy.
		int port = service.start(0);
		MyApplication.URL = "http://127.0.0.1:" + port + "/service.aspx";
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void stopService() {
		service.stop();
	}
}
