/*
 * Coordinates a discovery run. The constructor starts a DiscoveryServer thread that listens for
 * replies. sendRequest clears the device list and sends a request by broadcast, to the computed
 * subnet broadcast address, or both, as the shared SearchParameters select. Each parsed reply
 * comes back through saveDevice, which adds new devices to the registered MainWindow. main sets
 * the look and feel, builds the controller and opens the window on the Swing event thread.
 */
package com.galdanor.device_discovery.controller;

import com.galdanor.device_discovery.model.Device;
import com.galdanor.device_discovery.model.SearchParameters;
import com.galdanor.device_discovery.view.MainWindow;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DiscoveryController {
	private final DiscoveryServer server;
	private final SearchParameters parameters;
	/**
	 * Maps the type string a device sends to a display name; types missing from the map are shown
	 * as received.
	 */
	private static final Map<String, String> deviceTypes;
	
	static {
	    Map<String, String> m = new HashMap<String, String>(7, 1.0f);
	    m.put("scoopy+", "Scoopy+");
	    m.put("scoopy+s", "Scoopy+ S");
	    m.put("scoopy", "Scoopy+"); // alias of scoopy+
	    m.put("scoopys", "Scoopy+ S"); // alias of scoopy+s
	    m.put("scoop5ip", "Scoop 5 IP");
	    m.put("scoop5ips", "Scoop 5S-IP");
	    m.put("scoop5", "Scoop 5");
	    m.put("scoop5s", "Scoop 5S");
	    m.put("scoop6", "Scoop 6");
	    m.put("scoopfonerack", "ScoopFone HD Rack");
	    m.put("scoopfone", "ScoopFone HD");
	    m.put("scoopfoneiprack", "ScoopFone 4G Rack");
	    m.put("scoopfoneip", "ScoopFone 4G");
	    m.put("scoopfone5grack", "ScoopFone 5G Rack");
	    m.put("scoopfone5g", "ScoopFone 5G");
	    m.put("scoopfoneusrack", "ScoopFone US Rack");
	    m.put("scoopfoneus", "ScoopFone US");
	    m.put("scoopfoneeth", "ScoopFone IP");
	    m.put("microscoop", "microScoop");
	    m.put("sportcom", "ScoopTeam");
	    m.put("multiscoopcntrl", "MultiScoop Control");
	    m.put("multiscoopcodec", "MultiScoop Codec");
	    m.put("scoopyflex", "ScoopyFlex");
	    m.put("4minx", "4MinX");
	    deviceTypes = Collections.unmodifiableMap(m);
	}
	
	/**
	 * Set through registerWindow; saveDevice and sendRequest both read it.
	 */
	private MainWindow window;
	
	public DiscoveryController() throws IOException {
		this.parameters = new SearchParameters();
		this.server = new DiscoveryServer(this);
		this.server.start();
	}
	
	public void registerWindow(MainWindow window) {
		this.window = window;
	}
	
	/** Stores the device information to the list. */
	public void saveDevice(String ip, String type, String swVersion, String hostname, String mac, String serialno) {
		Boolean duplicate = Boolean.FALSE;
		// map the device type to a human readable string
		if (deviceTypes.containsKey(type)) {
			type = deviceTypes.get(type);
		}
		Device device = new Device(ip, type, swVersion, hostname, mac, serialno);
		// Runs on the server thread; a device equal to one already listed, as Device.equals
		// decides, is dropped, so repeated replies add only one row.
		for (int i = 0; i < this.window.getDeviceCount(); i++) {
			if (this.window.getDevice(i).equals(device)) duplicate = Boolean.TRUE;
		}
		if (!duplicate) {
			this.window.addDevice(device);
		}
	}
	
	/** Get the unicast broadcast address based on local IP and prefix length. */
	public InetAddress getUnicastAddress() throws UnknownHostException {
		long mask = 0;
		// Sets the top prefix bits; for a prefix of 24 the low 32 bits of mask become 0xFFFFFF00.
		for (int i = 0; i < this.parameters.getPrefix(); i++) {
			mask |= (1 << (31 - i));
		}
		byte[] bAddr = InetAddress.getByName(this.parameters.getAddress()).getAddress();
		long lAddr = ((bAddr[0] & 0xFFL) << 24) + ((bAddr[1] & 0xFFL) << 16) +
				((bAddr[2] & 0xFFL) << 8) + (bAddr[3] & 0xFFL);
		lAddr |= ~mask;
		for (int i = 0; i < 4; i++) {
			bAddr[i] = (byte)((lAddr >> (3 - i) * 8) & 0xFFL);
		}
		return InetAddress.getByAddress(bAddr);
	}
	
	/** Update the search parameters. */
	public void setSearchParameter(SearchParameters params) {
		this.parameters.set(params);
	}
	
	/** Get search parameters. */
	public SearchParameters getSearchParameter() {
		return this.parameters;
	}
	
	public void sendRequest() throws IOException {
		// The list is emptied before requests go out, so the table shows only replies to this run.
		window.clearDevices();
		
		if (this.parameters.searchBroadcast()) {
			this.server.sendBroadcast();
		}
		if (this.parameters.searchRemote()) {
			this.server.sendUnicast(this.getUnicastAddress());
		}
	}
	
	public static void main(String[] args) {
		// get system look & feel
		try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
		// create controller
		try {
			final DiscoveryController controller = new DiscoveryController();
			// create and show GUI
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new MainWindow(controller).show();
				}
			});
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Exception", "title", JOptionPane.ERROR_MESSAGE);
		}
	}
}
