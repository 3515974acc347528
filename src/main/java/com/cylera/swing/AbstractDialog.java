/*
 * Base for dialogs owned by a frame or by another dialog. Each constructor chain ends in one of
 * two full constructors, which store the owner, call the subclass's buildGUI, center the dialog on
 * the owner and, when modal, set dispose on close. The static helpers center any component on a
 * frame or on another component, using their current sizes and locations.
 */
package com.cylera.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class AbstractDialog extends JDialog {
	protected JFrame frame;
	protected JDialog dialog;

	public AbstractDialog(JFrame frame) throws HeadlessException {
		this(frame, "DefaultDialog title", true);
	}

	public AbstractDialog(JFrame frame, boolean modal) throws HeadlessException {
		this(frame, "DefaultDialog title", modal);
	}

	public AbstractDialog(JFrame frame, String title) throws HeadlessException  {
		this(frame, title, true);
	}

	public AbstractDialog(JFrame frame, String title, boolean modal) throws HeadlessException {
		super(frame, title, modal);

		this.frame = frame;

		// buildGUI runs before the subclass's own field initializers and before centering, so the
		// dialog size it sets is the one the centering uses.
		buildGUI();
		centerOnFrame();
		if (modal) {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}

	public AbstractDialog(JDialog dialog) throws HeadlessException  {
		this(dialog, "", true);
	}

	public AbstractDialog(JDialog dialog, boolean modal) throws HeadlessException {
		this(dialog, "", modal);
	}

	public AbstractDialog(JDialog dialog, String title) throws HeadlessException  {
		this(dialog, title, true);
	}

	public AbstractDialog(JDialog dialog, String title, boolean modal) throws HeadlessException  {
		super(dialog, title, modal);

		this.dialog = dialog;

		buildGUI();
		// A dialog-owned dialog leaves frame null, so the instance centerOnFrame() needs the
		// frame-owned constructors.
		centerOnComponent(dialog);
		if (modal) {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}

	public void centerOnFrame() {
		centerOnFrame(this, frame);
	}

	/**
	 * Centers using the component's location: a 400-wide component at x 100 and a 200-wide dialog
	 * give x = 100 + (400 - 200) / 2 = 200.
	 */
	public void centerOnComponent(Component component) {
		Dimension compSize = component.getSize();
		Dimension dlgSize = getSize();
		Point loc = component.getLocation();

		setLocation((compSize.width - dlgSize.width) / 2 + loc.x, (compSize.height - dlgSize.height) / 2 + loc.y);
	}

	public static void centerOnFrame(Component component, JFrame frame) {
		Dimension compSize = component.getSize();
		Dimension frmSize = frame.getSize();
		Point loc = frame.getLocation();

		component.setLocation((frmSize.width - compSize.width) / 2 + loc.x, (frmSize.height - compSize.height) / 2 + loc.y);
	}

	public static void centerOnComponent(Component component,	Component onComponent) {
		Dimension onCompSize = onComponent.getSize();
		Dimension compSize = component.getSize();
		Point loc = onComponent.getLocation();

		component.setLocation((onCompSize.width - compSize.width) / 2 + loc.x, (onCompSize.height - compSize.height) / 2 + loc.y);
	}

	protected abstract void buildGUI();
}
