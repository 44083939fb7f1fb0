/*
 * Opens a device's web page in the system browser through java.awt.Desktop, returning FALSE rather
 * than failing when the platform has no desktop or browse action.
 */
package com.galdanor.device_discovery;

import com.galdanor.device_discovery.model.Device;

import java.awt.Desktop;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class ExternalBrowser {
	public static Boolean connect(Device dev) throws IOException, URISyntaxException {
		InetAddress.getByName(dev.getIpAddress()).isReachable(10);
		return connect("http://"+dev.getIpAddress());
	}
	
	public static Boolean connect(String uri) throws IOException, URISyntaxException {
		Boolean result = Boolean.FALSE;
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.BROWSE)) {
				desktop.browse(new URI(uri));
				result = Boolean.TRUE;
			}
		}
		return result;
	}
}
