/*
 * Background thread that owns the discovery socket. It sends a fixed request text by broadcast or
 * to a given address. It then loops receiving datagrams, keeps those that start with the response
 * prefix, and parses their semicolon-separated key:value fields into a device passed to the
 * controller.
 */
package com.galdanor.device_discovery.controller;

import com.galdanor.device_discovery.DiscoverySocket;
import com.galdanor.device_discovery.DiscoverySocket.DiscoveryMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class DiscoveryServer extends Thread {
	protected static final int port = 2382;
	protected static final String requestString = "AetaDiscoveryRequest;";
	protected static final String responsePrefix = "AetaDiscoveryResponse";
	protected static final String hostNameKey = "hostname:";
	protected static final String versionKey = "sw_version:";
	protected static final String macAddrKey = "hw_addr:";
	protected static final String deviceKey = "device:";
	protected static final String serialnoKey = "serialno:";
	protected static final String ipKey = "ip:";
	protected final DiscoverySocket socket;
	protected final DiscoveryController controller;
	
	public DiscoveryServer(DiscoveryController ctrl) throws IOException {
		this.socket = new DiscoverySocket(port);
		this.controller = ctrl;
	}
	
	@Override
	public void run() {
		// The loop never ends; a failed receive or parse is printed and the next datagram is
		// awaited.
		while (true) {
			try {
				DiscoveryMessage msg = this.socket.catchResponse();
				if (msg.data.startsWith(responsePrefix)) {
					handleResponse(msg);
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
	
	public void sendBroadcast() throws IOException {
		DiscoveryMessage msg = new DiscoveryMessage();
		msg.data = requestString;
		msg.ip = InetAddress.getByName("255.255.255.255");
		this.socket.sendRequest(msg);
	}
	
	public void sendUnicast(InetAddress address) throws IOException {
		DiscoveryMessage msg = new DiscoveryMessage();
		msg.ip = address;
		msg.data = requestString;
		this.socket.sendRequest(msg);
	}
	
	private void handleResponse(DiscoveryMessage msg) {
		String devName = "";
		String devMAC = "";
		String devVersion = "";
		String devType = "";
		String devSerial = "";
		// parse response data
		StringTokenizer token = new StringTokenizer(msg.data, ";");
		while (token.hasMoreTokens()) {
			String s = token.nextToken();
			if (s.startsWith(hostNameKey)) {
				devName = s.substring(hostNameKey.length());
			} else
			if (s.startsWith(versionKey)) {
				devVersion = s.substring(versionKey.length());
			} else
			if (s.startsWith(macAddrKey)) {
				devMAC = s.substring(macAddrKey.length());
			} else
			if (s.startsWith(deviceKey)) {
				devType = s.substring(deviceKey.length());
			} else
			if (s.startsWith(serialnoKey)) {
				devSerial = s.substring(serialnoKey.length());
			}
		}
		this.controller.saveDevice(msg.ip.toString().substring(1), devType, devVersion, devName, devMAC, devSerial);
	}
}
