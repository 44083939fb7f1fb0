/*
 * Wraps one broadcast-enabled UDP socket that both sends discovery requests to a fixed destination
 * port and receives replies, each datagram carried as an address plus a text payload.
 */
package com.galdanor.device_discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class DiscoverySocket {
	public static class DiscoveryMessage {
		public InetAddress ip;
		public String data;
	}
	
	private int port;
	private DatagramSocket socket;
	
	public DiscoverySocket(int port) throws IOException {
		this.port = port;
		// The no-argument socket binds to any free local port; port is used only as the
		// destination of outgoing requests.
		this.socket = new DatagramSocket();
		this.socket.setBroadcast(true);
	}
	
	public void sendRequest(DiscoveryMessage msg) throws IOException {
		DatagramPacket packet = new DatagramPacket(msg.data.getBytes(), msg.data.length(), msg.ip, port);
		this.socket.send(packet);
		System.out.printf("Message sent to %s:%d\n", msg.ip, this.port);
	}
	
	public DiscoveryMessage catchResponse() throws IOException {
		DiscoveryMessage msg = new DiscoveryMessage();
		// receive blocks until a datagram arrives, and any bytes past 1024 are dropped from the
		// payload.
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		this.socket.receive(packet);
		msg.data = new String(packet.getData(), 0, packet.getLength());
		msg.ip = packet.getAddress();
		System.out.printf("Packet received from %s \"%s\"\n", msg.ip, msg.data);
		return msg;
	}
}
