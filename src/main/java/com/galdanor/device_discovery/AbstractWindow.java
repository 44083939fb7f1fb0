/*
 * Base for secondary windows tied to the main frame: layout() runs after mainFrame is set, so a
 * subclass may use getMainFrame() while building, and show() sizes the window and centres it over
 * that frame.
 */
package com.galdanor.device_discovery;

import java.awt.Window;

public abstract class AbstractWindow<C extends Window> {
	private final AbstractFrame mainFrame;
	private final C window;
	
	public AbstractWindow(AbstractFrame mainFrame) {
		this.mainFrame = mainFrame;
		this.window = layout();
	}
	
	protected abstract C layout();
	
	protected AbstractFrame getMainFrame() {
		return this.mainFrame;
	}
	
	public C getWindow() {
		return this.window;
	}
	
	public void show() {
		this.window.pack();
		this.window.setLocationRelativeTo(mainFrame.getFrame());
		this.window.setVisible(true);
	}
	
	public void dispose() {
		this.window.dispose();
	}
}
