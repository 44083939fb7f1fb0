/*
 * Checks two controller results: the unicast address built from the search address and prefix, and
 * which repeated saveDevice calls add a row to the main window.
 */
package com.galdanor.device_discovery.controller;

import static org.junit.Assert.assertEquals;

import com.galdanor.device_discovery.Gui;
import com.galdanor.device_discovery.view.MainWindow;

import org.junit.Test;

public class DiscoveryControllerTest {
	@Test
	public void unicastAddressIsTheBroadcastAddressOfTheSubnet() throws Exception {
		DiscoveryController controller = new DiscoveryController();
		String[][] cases = {
			{ "10.1.2.3", "24", "10.1.2.255" },
			{ "10.1.2.3", "32", "10.1.2.3" },
			{ "10.1.2.3", "0", "255.255.255.255" },
			{ "10.1.2.3", "1", "127.255.255.255" },
			{ "192.168.130.7", "17", "192.168.255.255" },
		};
		for (String[] c : cases) {
			controller.getSearchParameter().setAddress(c[0]);
			controller.getSearchParameter().setPrefix(Integer.parseInt(c[1]));
			assertEquals(c[0] + "/" + c[1], c[2], controller.getUnicastAddress().getHostAddress());
		}
	}
	
	@Test
	public void aDeviceIsListedAgainOnlyWithAnotherMacOrIp() throws Exception {
		DiscoveryController controller = new DiscoveryController();
		MainWindow window = Gui.fromEdt(() -> new MainWindow(controller));
		controller.saveDevice("10.0.0.5", "scoop6", "1.0", "a", "00:aa", "S1");
		// This call repeats the IP and MAC with other fields changed and adds no row. The next two
		// calls each change only the IP or only the MAC and each adds one, for 3 rows.
		controller.saveDevice("10.0.0.5", "scoop6", "1.1", "renamed", "00:aa", "S9");
		controller.saveDevice("10.0.0.6", "scoop6", "1.0", "a", "00:aa", "S1");
		controller.saveDevice("10.0.0.5", "scoop6", "1.0", "a", "00:bb", "S1");
		assertEquals(3, window.getDeviceCount());
	}
}
