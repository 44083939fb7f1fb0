/*
 * Main application frame that lists discovered devices in a sortable table and offers Refresh,
 * Connect, Settings and Info toolbar buttons. The constructor registers the window with the
 * DiscoveryController and starts a first request at once. Results come back through addDevice,
 * which inserts rows into the DeviceTableModel created in layout(). Refresh clears the table and
 * sends a new request. Connect, or a double-click on a row, opens the selected device through
 * ExternalBrowser. I/O and browser failures are shown as error dialogs.
 */
package com.galdanor.device_discovery.view;

import com.galdanor.device_discovery.AbstractFrame;
import com.galdanor.device_discovery.ComponentFactory;
import com.galdanor.device_discovery.DeviceTableModel;
import com.galdanor.device_discovery.ExternalBrowser;
import com.galdanor.device_discovery.controller.DiscoveryController;
import com.galdanor.device_discovery.model.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class MainWindow extends AbstractFrame {

	/**
	 * The old rows are cleared before the new request is sent, so the table shows only devices
	 * found by this scan.
	 */
	class RefreshEvent implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			clearDevices();

			try {
				controller.sendRequest();
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	class ConnectEvent implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			// getSelectedRow() returns -1 when nothing is selected, and then the button does
			// nothing. The view row is converted to a model index because the auto row sorter can
			// reorder rows; for example, view row 0 may be model row 3 after sorting by hostname.
			if (table.getSelectedRow() > -1) {
				Device dev = tableModel.getDevice(table.convertRowIndexToModel(table.getSelectedRow()));
				try {
					ExternalBrowser.connect(dev);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "Failed to open Browser, try manually", "Exception",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	class TableMouseEvent extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent event) {
			// Only a double-click on a selected row connects. A single click just selects the row.
			if (event.getClickCount() == 2 && table.getSelectedRow() > -1) {
				Device dev = tableModel.getDevice(table.convertRowIndexToModel(table.getSelectedRow()));
				try {
					ExternalBrowser.connect(dev);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "Failed to open Browser, try manually", "Exception",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Both fields are null until layout() assigns them, so addDevice, getDevice, getDeviceCount
	 * and clearDevices depend on layout() having run.
	 */
	private JTable table;
	private DeviceTableModel tableModel;

	public MainWindow(DiscoveryController controller) {
		super(controller);
		// The window is registered before the first request so that the controller has a window to
		// deliver results to. A failed request shows its message but still leaves the window
		// usable for a later Refresh.
		controller.registerWindow(this);

		try {
			controller.sendRequest();
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	protected JFrame layout() {
		JFrame mainFrame = new JFrame("ExampleScan");
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.pack();

		mainFrame.setLocationByPlatform(true);
		// The 800x400 minimum keeps the toolbar and table columns readable when the user shrinks
		// the frame.
		mainFrame.setMinimumSize(new Dimension(800, 400));

		JToolBar tbar = new JToolBar();
		tbar.setFloatable(false);
		tbar.setRollover(false);
		tbar.setLayout(new FlowLayout(FlowLayout.LEFT));

		Image refreshImage = Toolkit.getDefaultToolkit()
				.getImage(ClassLoader.getSystemResource("image/crystal_clear_actions/Reload.png"));
		// Each toolbar icon is loaded from the classpath and scaled to 24x24 so all buttons have
		// the same size.
		ImageIcon refreshIcon = new ImageIcon(
				refreshImage.getScaledInstance(24, 24, Image.SCALE_SMOOTH));
		Image connectImage = Toolkit.getDefaultToolkit()
				.getImage(ClassLoader.getSystemResource("image/crystal_clear_actions/Network.png"));
		ImageIcon connectIcon = new ImageIcon(
				connectImage.getScaledInstance(24, 24, Image.SCALE_SMOOTH));
		Image settingsImage = Toolkit.getDefaultToolkit()
				.getImage(ClassLoader.getSystemResource("image/crystal_clear_actions/Wrench.png"));
		ImageIcon settingsIcon = new ImageIcon(
				settingsImage.getScaledInstance(24, 24, Image.SCALE_SMOOTH));
		Image infoImage = Toolkit.getDefaultToolkit()
				.getImage(ClassLoader.getSystemResource("image/crystal_clear_actions/Info.png"));
		ImageIcon infoIcon = new ImageIcon(
				infoImage.getScaledInstance(24, 24, Image.SCALE_SMOOTH));

		tbar.add(ComponentFactory.button("Refresh", refreshIcon, new RefreshEvent()));
		tbar.add(ComponentFactory.button("Connect", connectIcon, new ConnectEvent()));
		tbar.add(new JSeparator(SwingConstants.VERTICAL));
		// The Settings and Info windows are created once here and act as their own buttons'
		// listeners, so each click reuses the same window object.
		tbar.add(ComponentFactory.button("Settings", settingsIcon, new SettingsWindow(this)));
		tbar.add(ComponentFactory.button("Info", infoIcon, new InfoWindow(this)));

		tableModel = new DeviceTableModel();
		table = new JTable(tableModel);
		table.setAutoCreateRowSorter(true);
		((DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer())
				.setHorizontalAlignment(SwingConstants.CENTER);
		// Columns cannot be dragged into a new order, so the column order stays the one the table
		// model defines.
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new TableMouseEvent());

		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 10, 10, 10));
		contentPane.setLayout(new BorderLayout());
		contentPane.add(tbar, BorderLayout.NORTH);
		contentPane.add(new JScrollPane(table), BorderLayout.CENTER);

		mainFrame.setContentPane(contentPane);
		return mainFrame;
	}

	/**
	 * Each call adds one row through the table model and logs the call to standard output.
	 */
	public void addDevice(Device dev) {
		System.out.printf("MainWindow::addDevice called\n");
		tableModel.insert(dev);
	}

	/**
	 * The count and the index come from the model, not the sorted view, so callers must use model
	 * indices.
	 */
	public int getDeviceCount() {
		return tableModel.getRowCount();
	}

	public Device getDevice(int index) {
		return tableModel.getDevice(index);
	}

	public void clearDevices() {
		tableModel.clear();
	}
}
