/*
 * Base for the application's main Swing window: a subclass builds the JFrame in layout(), and the
 * frame and the controller that drives the view are then kept for the window's whole life.
 */
package com.galdanor.device_discovery;

import com.galdanor.device_discovery.controller.DiscoveryController;

import javax.swing.JFrame;

public abstract class AbstractFrame {
	protected final JFrame frame;
	protected final DiscoveryController controller;
	
	public AbstractFrame(DiscoveryController controller) {
		this.frame = layout();
		this.controller = controller;
	}
	
	// builds the frame; called before the controller is assigned
	protected abstract JFrame layout();
	
	public JFrame getFrame() {
		return this.frame;
	}
	
	public DiscoveryController getController() {
		return this.controller;
	}
	
	public void show() {
		this.frame.setVisible(true);
	}
}
