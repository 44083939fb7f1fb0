package com.galdanor.device_discovery;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helpers that drive the windows on the event thread. */
public final class Gui {
	private Gui() {
	}
	
	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable run) throws Exception {
		// This throws an Error when called from the event thread itself, so it must never be
		// nested in another onEdt.
		SwingUtilities.invokeAndWait(run);
	}
	
	/** Runs on the event thread and returns what it gives. */
	public static <T> T fromEdt(Callable<T> call) throws Exception {
		// A lambda cannot assign locals, so the result and any exception are carried out this way.
		// The exception is rethrown on the calling thread.
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		onEdt(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}
	
	/** Clicks later, for a button that opens a modal dialog and so blocks the event thread. */
	public static void clickLater(AbstractButton button) {
		// doClick does not return until the modal dialog closes, but invokeLater returns at once,
		// so the test can find and close the dialog.
		SwingUtilities.invokeLater(button::doClick);
	}
	
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// This polls 200 times every 50 ms, so it fails after about 10 seconds. The condition runs
		// on the calling thread, not the event thread.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}
	
	/** Every component of the type below root, in layout order. */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			// Matches are searched for depth first, so a match nested in another comes after it.
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}
	
	/** The first component of the type below root whose text is text (any text when null). */
	public static <T extends Component> T get(Container root, Class<T> type, String text) {
		for (T c : all(root, type)) {
			// Only buttons and check boxes can match a non-null text. Pass null for labels,
			// tables, fields and panes.
			if (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return c;
		}
		fail("no " + type.getSimpleName() + " " + text);
		// This is never reached, because fail throws.
		return null;
	}
	
	/** The showing window with this title, or null. */
	public static Window showing(String title) {
		for (Window w : Window.getWindows()) {
			// Only dialogs and frames carry titles. Other windows give null and never match.
			String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
			if (w.isShowing() && title.equals(t)) return w;
		}
		return null;
	}
	
	public static Window waitShowing(String title) throws InterruptedException {
		waitFor(title + " to show", () -> showing(title) != null);
		return showing(title);
	}
	
	/** Closes every window, modal ones too, so that no test leaves one open. */
	public static void closeAll() throws Exception {
		onEdt(() -> {
			// Disposing also ends a modal dialog's wait, so a pending clickLater returns.
			for (Window w : Window.getWindows()) w.dispose();
		});
	}
}
