/*
 * Modal dialog that hosts a component-keyboard panel with OK and Cancel buttons and returns the
 * edited value. Callers construct it, call init with the panel, then call showDialog. showDialog
 * blocks until the dialog is disposed and returns the panel's value only if OK set accepted.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractCancelAction;
import com.cylera.swing.action.AbstractOKAction;
import com.cylera.swing2.dialog.JSButtonDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class KeyboardDialog extends JSButtonDialog {

	protected OKAction okAction;
	protected CancelAction cancelAction;
	protected JButtonDialog okButton;
	protected JButtonDialog cancelButton;
	/**
	 * Starts false, and within this class only okAction sets it to true.
	 */
	protected boolean accepted = false;
	private AbstractComponentKeyboardPanel componentKeyboardPanel;
	protected ResourceLoader resourceLoader;

	/**
	 * This constructor has no owner to pass a modality to, so it sets modal explicitly.
	 */
	public KeyboardDialog(final ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		setModal(true);
	}

	public KeyboardDialog(final Frame owner, final ResourceLoader resourceLoader) {
		super(owner, true);
		this.resourceLoader = resourceLoader;
	}

	public KeyboardDialog(final Dialog owner, final ResourceLoader resourceLoader) {
		super(owner, true);
		this.resourceLoader = resourceLoader;
	}

	public KeyboardDialog(final Window owner, final ResourceLoader resourceLoader) {
		super(owner, ModalityType.APPLICATION_MODAL);
		this.resourceLoader = resourceLoader;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * Must be called before showDialog, which reads componentKeyboardPanel. A laptop panel gets
	 * 1px side insets and every other panel gets 8px.
	 */
	public void init(final AbstractComponentKeyboardPanel componentKeyboardPanel) throws Exception {
		this.componentKeyboardPanel = componentKeyboardPanel;
		if (componentKeyboardPanel instanceof LaptopComponentKeyboardPanel) {
			componentKeyboardPanel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
		} else {
			componentKeyboardPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
		}
		// Runs before the inherited titlePanel, centerPanel and rightButtonPanel are used below.
		initButtonDialog(null, "");
		titlePanel.setVisible(false);
		centerPanel.add(componentKeyboardPanel, BorderLayout.CENTER);

		// Dialog Actions
		this.okAction = new OKAction(getResourceLoader());
		this.cancelAction = new CancelAction(getResourceLoader());
		this.okButton = new JButtonDialog(okAction);
		this.cancelButton = new JButtonDialog(cancelAction);
		// Both buttons join one size group, so they are laid out at the same size.
		getMaxSizeGroup().add(this.okButton).add(this.cancelButton);
		// Cancel is added first, so it sits to the left of OK.
		rightButtonPanel.add(cancelButton);
		rightButtonPanel.add(okButton);
		// Enter triggers OK through the default button, and Escape runs the cancel action.
		this.getRootPane().setDefaultButton(this.okButton);
		registerEscapeAction(cancelAction);

		// Packs and centres the window
		pack();
		setLocationRelativeTo(null);
		setResizable(false);
	}

	public boolean isAccepted() {
		return accepted;
	}

	public synchronized void setAccepted(final boolean accepted) {
		this.accepted = accepted;
	}

	public void registerEnterAction(final ActionListener anActionListener) {
		registerKeyboardAction(anActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	}

	/**
	 * Because the dialog is modal, setVisible(true) returns only after dispose. The result is null
	 * on Cancel, Escape or closing the window.
	 */
	public Object showDialog() {
		super.setVisible(true);
		if (isAccepted()) {
			return componentKeyboardPanel.getValueObject();
		} else {
			return null;
		}
	}

	/**
	 * accepted is set before dispose is queued, so it is already true when showDialog resumes.
	 * Deferring dispose with invokeLater lets the current action event finish first.
	 */
	public void okAction() {
		setAccepted(true);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				KeyboardDialog.this.dispose();
			}
		});
	}

	/**
	 * Leaves accepted unchanged, so showDialog returns null.
	 */
	public void cancelAction() {
		dispose();
	}

	/**
	 * OK Action, enabled by default, returns true in <code>isAccepted()</code> method
	 */
	@SuppressWarnings("serial")
	public class OKAction extends AbstractOKAction {

		public OKAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			KeyboardDialog.this.okAction();
		}

	}

	/**
	 * Cancel Action, enabled by default, returns false in <code>isAccepted()</code> method
	 */
	@SuppressWarnings("serial")
	public class CancelAction extends AbstractCancelAction {

		public CancelAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			KeyboardDialog.this.cancelAction();
		}
	}
}
