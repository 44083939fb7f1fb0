/*
 * Before each test the main window is built on the event thread. A toolbar button then opens a
 * modal Settings or About dialog, which the test drives through its controls. After each test
 * every window is disposed, so a dialog left open by a failing test cannot block the next one.
 */
package com.galdanor.device_discovery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdanor.device_discovery.Gui;
import com.galdanor.device_discovery.controller.DiscoveryController;
import com.galdanor.device_discovery.model.SearchParameters;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Settings and Info, opened from the toolbar; every dialog is closed here. */
public class DialogsTest {
	private DiscoveryController controller;
	private JFrame frame;
	
	@Before
	public void open() throws Exception {
		this.controller = new DiscoveryController();
		this.frame = Gui.fromEdt(() -> new MainWindow(this.controller).getFrame());
	}
	
	@After
	public void close() throws Exception {
		Gui.closeAll();
	}
	
	private Window openFromToolbar(String button, String title) throws InterruptedException {
		// The click is queued rather than awaited, because the modal dialog would block
		// invokeAndWait; the test thread instead polls for the window title.
		Gui.clickLater(Gui.get(this.frame, JButton.class, button));
		return Gui.waitShowing(title);
	}
	
	@Test
	public void settingsSaveStoresTheValuesAndCancelDropsEdits() throws Exception {
		Window dialog = openFromToolbar("Settings", "Settings");
		JCheckBox local = Gui.get(dialog, JCheckBox.class, "Search the local network...");
		JCheckBox remote = Gui.get(dialog, JCheckBox.class, "Search in a remote network...");
		// The text fields are told apart by layout order: the first is the address, the second is
		// the prefix.
		JTextField address = Gui.all(dialog, JTextField.class).get(0);
		JTextField prefix = Gui.all(dialog, JTextField.class).get(1);
		JButton save = Gui.get(dialog, JButton.class, "Save");
		assertTrue(local.isSelected() && save.isEnabled());
		assertFalse(remote.isSelected() || address.isEnabled() || prefix.isEnabled());
		
		// With remote unticked, clearing local leaves no kind of search, so Save must turn
		// disabled.
		Gui.onEdt(local::doClick);
		assertFalse("Save with neither box ticked", save.isEnabled());
		Gui.onEdt(() -> {
			remote.doClick();
			address.setText("127.0.0.1");
			prefix.setText("24");
		});
		assertTrue(save.isEnabled() && address.isEnabled() && prefix.isEnabled());
		// Clicked and awaited directly, since valid input opens no error dialog.
		Gui.onEdt(save::doClick);
		assertFalse(dialog.isShowing());
		SearchParameters parameters = this.controller.getSearchParameter();
		// The prefix is stored as the Integer 24, while the field later shows the text "24".
		assertEquals(Arrays.asList(false, true, "127.0.0.1", 24), Arrays.asList(parameters.searchBroadcast(),
				parameters.searchRemote(), parameters.getAddress(), parameters.getPrefix()));
		
		// The controls fetched earlier are reused, so this test relies on Settings reopening the
		// same dialog object.
		openFromToolbar("Settings", "Settings");
		Gui.onEdt(() -> {
			local.doClick();
			address.setText("10.0.0.1");
			Gui.get(dialog, JButton.class, "Cancel").doClick();
		});
		assertFalse(dialog.isShowing());
		openFromToolbar("Settings", "Settings");
		// After Cancel and reopening, the controls show the saved values again and not the dropped
		// edits.
		assertEquals(Arrays.asList(false, true, "127.0.0.1", "24"),
				Arrays.asList(local.isSelected(), remote.isSelected(), address.getText(), prefix.getText()));
		assertEquals("127.0.0.1", parameters.getAddress());
	}
	
	@Test
	public void settingsRejectAnInvalidAddressOrPrefixAndChangeNothing() throws Exception {
		Window dialog = openFromToolbar("Settings", "Settings");
		// Ticking remote enables the address and prefix fields so they can be filled.
		Gui.onEdt(() -> Gui.get(dialog, JCheckBox.class, "Search in a remote network...").doClick());
		// Each pair fails on one field: the first on a name that cannot resolve, the second on a
		// non-numeric prefix.
		for (String[] entry : new String[][] { { "no.such.host.invalid", "32", "Invalid IP Address" },
				{ "127.0.0.1", "x", "Invalid Prefix" } }) {
			Gui.onEdt(() -> {
				Gui.all(dialog, JTextField.class).get(0).setText(entry[0]);
				Gui.all(dialog, JTextField.class).get(1).setText(entry[1]);
			});
			// Queued, because the error is a modal message dialog titled "Error".
			Gui.clickLater(Gui.get(dialog, JButton.class, "Save"));
			Window error = Gui.waitShowing("Error");
			assertEquals(entry[2], Gui.get(error, JOptionPane.class, null).getMessage());
			// After the error closes, Settings must still be showing and the stored parameters
			// must keep their initial values.
			Gui.onEdt(error::dispose);
			assertTrue(dialog.isShowing());
			assertFalse(this.controller.getSearchParameter().searchRemote());
			assertEquals("", this.controller.getSearchParameter().getAddress());
		}
	}
	
	@Test
	public void infoShowsTheAboutTextAndOkClosesIt() throws Exception {
		Window about = openFromToolbar("Info", "About");
		String text = Gui.get(about, JEditorPane.class, null).getText();
		assertTrue(text, text.contains("Version: 1.0.3") && text.contains("http://www.vendor.example"));
		// Without a text filter, get returns the first label; its icon must be 230 pixels wide.
		assertEquals(230, ((ImageIcon) Gui.get(about, JLabel.class, null).getIcon()).getIconWidth());
		Gui.onEdt(Gui.get(about, JButton.class, "OK")::doClick);
		assertFalse(about.isShowing());
	}
}
