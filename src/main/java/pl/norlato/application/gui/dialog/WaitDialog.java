/*
 * Wait dialog without buttons, always keyed "wait.dialog". It starts with a spinning busy label
 * next to a text label; initProgress can swap these for two stacked determinate progress bars.
 * showWaitDialog sizes the dialog and queues it to become visible on the event thread.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXBusyLabel;

import pl.norlato.application.base.AppMain;

public class WaitDialog extends AppButtonDialog {

	public WaitDialog(AppMain appMain) throws Exception {
		super(appMain, "wait.dialog");
		// Field initializers have already run by the time the super constructor returns, so
		// initWaitDialog can use waitPanel, label and both bars.
		initWaitDialog();
	}

	public WaitDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "wait.dialog");
		initWaitDialog();
	}

	public WaitDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "wait.dialog");
		initWaitDialog();
	}

	protected void initWaitDialog() {
		progressBar.setIndeterminate(true);
		progressBar.setBorderPainted(false);
		busyLabel = new JXBusyLabel(new Dimension(50, 50));
		busyLabel.setBusy(true);
		busyPanel.add(busyLabel);
		busyPanel.setOpaque(false);

		waitPanel.add(label, BorderLayout.CENTER);

		waitPanel.add(busyPanel, BorderLayout.WEST);
		waitPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		super.initAppButtonDialog(waitPanel);
		// Hides the inherited button panel, so only the wait content shows.
		buttonPanel.setVisible(false);
	}

	/**
	 * Replaces the busy label and text with a two-row grid. progressBar2 on top counts up to
	 * total; progressBar below shows its own string and gets its range from initProgress1.
	 */
	public void initProgress(int total) {
		waitPanel.remove(busyPanel);
		waitPanel.remove(label);

		progressBar.setIndeterminate(false);
		progressBar.setStringPainted(true);


		progressBar2.setIndeterminate(false);
		progressBar2.setBorderPainted(false);
		progressBar2.setMaximum(total);
		progressBar2.setValue(0);
		progressBar2.setStringPainted(true);	

		progressPanel.add(progressBar2);
		progressPanel.add(progressBar);
		waitPanel.add(progressPanel, BorderLayout.SOUTH);
	}

	public void initProgress1(int total) {
		progressBar.setMaximum(total);
		progressBar.setValue(0);
	}

	/**
	 * Adds one without a bound check; the JProgressBar model keeps the value within its maximum.
	 */
	public void incrementProgress() {
		progressBar.setValue(progressBar.getValue() + 1);
	}
	
	public void incrementProgress2() {
		progressBar2.setValue(progressBar2.getValue() + 1);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public String getText() {
		return label.getText();
	}

	public void setProgressText(String text) {
		progressBar.setString(text);
	}
	
	public void setProgress2Text(String text) {
		progressBar2.setString(text);
	}

	public void showWaitDialog(String text) {
		setText(text);
		pack();
		// Enforces a minimum size of 450 by 80 after packing.
		if (getSize().width < 450)
			setSize(450, getSize().height);
		if (getSize().height < 80)
			setSize(getSize().width, 80);
		setLocationRelativeTo(parentComponent);

		// setVisible is posted to the event queue, so this method returns before the dialog
		// appears.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				setVisible(true);

			}
		});

	}

	protected JSPanel waitPanel = new JSPanel(new BorderLayout(10, 10));
	protected JLabel label = new JLabel();
	protected JSPanel progressPanel = new JSPanel(new GridLayout(2,1, 5, 5));
	protected JProgressBar progressBar = new JProgressBar();
	protected JProgressBar progressBar2 = new JProgressBar();
	protected JXBusyLabel busyLabel;
	protected JSPanel busyPanel = new JSPanel(new CenterLayout());
}
