package com.galdanor.device_discovery.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galdanor.device_discovery.DeviceStandIn;
import com.galdanor.device_discovery.Gui;
import com.galdanor.device_discovery.controller.DiscoveryController;
import com.galdanor.device_discovery.model.SearchParameters;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** The searches, each answered by the device stand-in; run only inside ../shared/isolated. */
public class SearchTest {
	private static final String STUDIO = "studio-a,scoop5,2.1.0,00:11:22:33:44:55,SN1001";
	private static final String FIELD = "field-b,mystery9,0.9,66:77:88:99:aa:bb,SN2002";
	private DeviceStandIn standIn;
	
	@After
	public void close() throws Exception {
		if (this.standIn != null) this.standIn.close();
		Gui.closeAll();
	}
	
	/**
	 * A row of -1 returns the column titles instead of cell values.
	 */
	private static Object[] row(JTable table, int row) {
		Object[] values = new Object[table.getColumnCount()];
		for (int column = 0; column < values.length; column++) {
			values[column] = row < 0 ? table.getColumnName(column) : table.getValueAt(row, column);
		}
		return values;
	}
	
	@Test
	public void startOpensTheWindowAndSearchesAtOnce() throws Exception {
		this.standIn = new DeviceStandIn(STUDIO);
		// Started as the application would be; its frame is then found by its title.
		DiscoveryController.main(new String[0]);
		JFrame frame = (JFrame) Gui.waitShowing("ExampleScan");
		for (String button : new String[] { "Refresh", "Connect", "Settings", "Info" }) {
			Gui.get(frame, JButton.class, button);
		}
		JTable table = Gui.get(frame, JTable.class, null);
		assertArrayEquals(new Object[] { "Name", "Device Type", "IP Address", "Serial Number", "MAC Address",
				"Firmware Version" }, row(table, -1));
		Gui.waitFor("the stand-in's answer", () -> table.getRowCount() == 1);
	}
	
	@Test
	public void localSearchListsEachAnswerAndRefreshDropsSilentDevices() throws Exception {
		this.standIn = new DeviceStandIn(STUDIO, FIELD);
		MainWindow window = Gui.fromEdt(() -> new MainWindow(new DiscoveryController()));
		Gui.waitFor("two devices", () -> window.getDeviceCount() == 2);
		JTable table = Gui.get(window.getFrame(), JTable.class, null);
		assertArrayEquals(new Object[] { "studio-a", "Scoop 5", "127.0.0.1", "SN1001", "00:11:22:33:44:55", "2.1.0" },
				row(table, 0));
		// a type that deviceTypes does not list stays as sent
		assertArrayEquals(new Object[] { "field-b", "mystery9", "127.0.0.1", "SN2002", "66:77:88:99:aa:bb", "0.9" },
				row(table, 1));
		
		this.standIn.close();
		this.standIn = new DeviceStandIn(STUDIO);
		Gui.onEdt(Gui.get(window.getFrame(), JButton.class, "Refresh")::doClick);
		Gui.waitFor("the answer to Refresh", () -> this.standIn.answered() == 1 && window.getDeviceCount() == 1);
		assertEquals("studio-a", window.getDevice(0).getHostname());
	}
	
	private static DiscoveryController remoteController(boolean broadcast) throws Exception {
		DiscoveryController controller = new DiscoveryController();
		SearchParameters parameters = controller.getSearchParameter();
		parameters.setBroadcastSearch(broadcast);
		parameters.setRemoteSearch(true);
		parameters.setAddress("127.0.0.1");
		parameters.setPrefix(32);
		return controller;
	}
	
	@Test
	public void remoteSearchAsksTheRemoteSubnet() throws Exception {
		this.standIn = new DeviceStandIn(STUDIO);
		MainWindow window = Gui.fromEdt(() -> new MainWindow(remoteController(false)));
		Gui.waitFor("the remote device", () -> window.getDeviceCount() == 1);
		assertEquals("127.0.0.1", window.getDevice(0).getIpAddress());
	}
	
	@Test
	public void bothSearchesListEachDeviceOnce() throws Exception {
		this.standIn = new DeviceStandIn(STUDIO, FIELD);
		MainWindow window = Gui.fromEdt(() -> new MainWindow(remoteController(true)));
		Gui.waitFor("both requests answered", () -> this.standIn.answered() == 2 && window.getDeviceCount() == 2);
		Thread.sleep(500);
		assertEquals(2, window.getDeviceCount());
	}
}
