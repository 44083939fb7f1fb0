package com.galdanor.device_discovery;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Builds the buttons, check boxes, labels and layout constraints that the windows share.
 */
public abstract class ComponentFactory {
	/**
	 * The action command stays the button text until the caller sets another; icon may be null.
	 */
	public static JButton button(String text, Icon icon, ActionListener listener) {
		JButton button = new JButton(text, icon);
		button.addActionListener(listener);
		return button;
	}
	
	public static JCheckBox checkBox(String text, boolean selected) {
		return new JCheckBox(text, selected);
	}
	
	public static JLabel label(String text, Icon icon) {
		// JLabel.LEADING puts the text and icon at the leading edge, which is the left in
		// left-to-right locales and the right in right-to-left ones.
		return new JLabel(text, icon, JLabel.LEADING);
	}
	
	/** The caller may change the returned constraints further (gridwidth, anchor). */
	public static GridBagConstraints gridBagConstraints(int gridx, int gridy, Insets insets) {
		// A new GridBagConstraints keeps its defaults of weight 0, fill NONE, anchor CENTER and
		// gridwidth 1. Only the cell and the insets are set here.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.insets = insets;
		return gbc;
	}
	
	/** Size of the dialogs' buttons. */
	public static Dimension buttonDimension() {
		// This returns a new Dimension on each call, so a caller that changes it leaves the other
		// buttons' size alone.
		return new Dimension(90, 26);
	}
}
