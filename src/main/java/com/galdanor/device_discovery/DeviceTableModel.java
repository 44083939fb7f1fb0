/*
 * Read-only table model that shows one discovered device per row, drawing six columns from the
 * device's fields. Rows live in its own list rather than in DefaultTableModel's data vector, so
 * every read and change goes through the overridden methods. Each change fires the matching table
 * event so an attached JTable repaints.
 */
package com.galdanor.device_discovery;

import com.galdanor.device_discovery.model.Device;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class DeviceTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	private final String[] columnNames;
	private final List<Device> devices = new ArrayList<Device>();
	
	public DeviceTableModel() {
		super();
		this.columnNames = new String[] {
			"Name",
			"Device Type",
			"IP Address",
			"Serial Number",
			"MAC Address",
			"Firmware Version"
		};
	}
	
	@Override
	public int getRowCount() {
		// The field is still null while the superclass constructor runs, before field initializers
		// execute, so any overridden call made then reports no rows.
		if (this.devices != null) {
			return this.devices.size();
		} else {
			return 0;
		}
	}
	
	@Override
	public int getColumnCount() {
		return this.columnNames.length;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return this.columnNames[columnIndex];
	}
	
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object object = null;
        try {
        	Device dev = this.devices.get(rowIndex);
        	// Column indexes follow the order of columnNames; an index outside 0 to 5 leaves the
        	// value null.
        	switch (columnIndex) {
        		case 0:
        			object = dev.getHostname();
        			break;
        		case 1:
        			object = dev.getType();
        			break;
        		case 2:
        			object = dev.getIpAddress();
        			break;
        		case 3:
        			object = dev.getSerialNumber();
        			break;
        		case 4:
        			object = dev.getMacAddress();
        			break;
        		case 5:
        			object = dev.getSwVersion();
        			break;
        	}
        	return object;
        } catch (Exception e) {
            // An out-of-range row, or an exception from a getter, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
	}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	    throw new IllegalStateException("Not editable.");
	}
	
	/** get the device of a row, or null if not selected. */
	public Device getDevice(int rowIndex) {
		// JTable reports no selection as -1, which yields null here.
		return rowIndex > -1 ? this.devices.get(rowIndex) : null;
	}
	
    public void insert(Device dev) {
        // With three devices listed, the new one goes to index 3 and the event covers just row 3.
        int row = getRowCount(); // append at the end.
        this.devices.add(row, dev);
        fireTableRowsInserted(row, row);
    }

    public void remove(int rowIndex) {
    	if (rowIndex > -1) {
    		this.devices.remove(rowIndex);
            fireTableRowsDeleted(rowIndex, rowIndex);
    	}
    }
    
    public void clear() {
    	this.devices.clear();
    	fireTableDataChanged();
    }
}
