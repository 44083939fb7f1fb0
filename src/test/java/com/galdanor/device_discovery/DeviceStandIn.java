package com.galdanor.device_discovery;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs stubs/DeviceResponder.java, the device stand-in, as its own process. */
public class DeviceStandIn implements AutoCloseable {
	private final Process process;
	/**
	 * Atomic because the reader thread writes it while the test thread reads it.
	 */
	private final AtomicInteger answered = new AtomicInteger();
	
	/** Each device given as hostname,device,sw_version,hw_addr,serialno; returns once it listens. */
	public DeviceStandIn(String... devices) throws IOException {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/DeviceResponder.java"));
		command.addAll(Arrays.asList(devices));
		// Standard error is merged into the output so that the responder's usage error becomes the
		// first line and appears in the assertion message.
		this.process = new ProcessBuilder(command).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
		// Blocks until the child prints a line; null means it exited without printing anything.
		String first = out.readLine();
		assertTrue("stand-in did not start: " + first, first != null && first.startsWith("Listening"));
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					if (line.startsWith("Answered")) this.answered.incrementAndGet();
				}
			} catch (IOException e) {
				// the stand-in has stopped
			}
		});
		// Daemon, so a reader that is still running never keeps the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}
	
	/** How many requests it has answered. */
	public int answered() {
		return this.answered.get();
	}
	
	@Override
	public void close() throws InterruptedException {
		this.process.destroy();
		this.process.waitFor();
	}
}
