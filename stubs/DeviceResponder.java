/*
 * Stand-in for the network devices that the program discovers (hardware that cannot be had here).
 * It is not a device: it only answers the discovery request on UDP port 2382 with one reply for
 * each DEVICE given, so that the program's own search code can run.
 *
 * Run: java stubs/DeviceResponder.java DEVICE...
 * each DEVICE given as hostname,device,sw_version,hw_addr,serialno
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class DeviceResponder {
	static final int port = 2382;
	static final String requestString = "AetaDiscoveryRequest;";
	static final String responsePrefix = "AetaDiscoveryResponse";
	static final String[] keys = { "hostname:", "device:", "sw_version:", "hw_addr:", "serialno:" };

	public static void main(String[] args) throws Exception {
		byte[][] replies = new byte[args.length][];
		for (int d = 0; d < args.length; d++) {
			String[] values = args[d].split(",", -1);
			if (values.length != keys.length) {
				System.err.println("DEVICE must be hostname,device,sw_version,hw_addr,serialno: " + args[d]);
				System.exit(2);
			}
			StringBuilder reply = new StringBuilder(responsePrefix);
			for (int i = 0; i < keys.length; i++) {
				reply.append(';').append(keys[i]).append(values[i]);
			}
			replies[d] = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		// bound on all local addresses, so that broadcasts reach it
		try (DatagramSocket socket = new DatagramSocket(port)) {
			System.out.println("Listening on UDP port " + port);
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			while (true) {
				packet.setLength(1024);
				socket.receive(packet);
				String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				if (!data.equals(requestString)) {
					continue;
				}
				for (byte[] reply : replies) {
					socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
				}
				System.out.println("Answered request from " + packet.getSocketAddress());
			}
		}
	}
}
