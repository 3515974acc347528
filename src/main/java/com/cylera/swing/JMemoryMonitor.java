/*
 * Shows JVM heap usage in a progress bar that refreshes every second, beside a small button that
 * requests garbage collection and then refreshes at once. The Swing Timer and the button both call
 * updateStatus. That method scales the byte counts into the bar's int range and labels the bar
 * with used and total megabytes.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class JMemoryMonitor extends JPanel {

	private Action garbageAction;
	private JButton garbageButton;
	private JProgressBar progressBar;
	private Timer timer;
	/**
	 * Bytes per megabyte (1024 x 1024), used to turn byte counts into MB for the label.
	 */
	private int mega = 1048576;
	private static MessageFormat msgMemory = new MessageFormat("{0}MB / {1}MB");

	public JMemoryMonitor() {
		super(new BorderLayout(2, 0));

		garbageAction = new GarbageAction(new ImageIcon(JMemoryMonitor.class.getResource("garbage.gif")));
		garbageButton = new JButton(garbageAction);

		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(false);

		garbageButton.setPreferredSize(new Dimension(14, 14));
		garbageButton.setBorderPainted(false);
		garbageButton.setContentAreaFilled(false);

		add(progressBar, BorderLayout.CENTER);
		add(garbageButton, BorderLayout.EAST);

		// A Swing Timer fires on the event dispatch thread, so updateStatus can touch the progress
		// bar directly. It repeats every 1000 ms until it is stopped.
		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				updateStatus();
			}
		});
		timer.setRepeats(true);
		timer.start();
	}

	private void updateStatus() {
		Runtime r = Runtime.getRuntime();
		long free = r.freeMemory();
		long total = r.totalMemory();
		long max = r.maxMemory();
		long realTotal = total;
		long realTaken = total - free;

		// JProgressBar takes int values, so total and free are halved together until total fits,
		// which keeps their ratio. A 3 GiB total (3221225472 bytes) is halved once to 1610612736.
		while (total > Integer.MAX_VALUE) {
			total >>= 1;
			free >>= 1;
		}
		int taken = (int) (total - free);

		progressBar.setMaximum((int) total);
		progressBar.setValue(taken);

		/* Print MB */
		double totald = realTotal;
		// The divisions by mega use the values read before the loop above shifted them.
		totald /= mega;
		double takend = realTaken;
		takend /= mega;
		// The integer format rounds the MB values, so 499.6 MB used shows as 500.
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		progressBar.setString(msgMemory.format(new Object[]{numberFormat.format(takend), numberFormat.format(totald)}));

		validate();
	}
	
	private void updateStatusOld() {
		Runtime r = Runtime.getRuntime();
		long free = r.freeMemory();
		long total = r.totalMemory();

		while (total > Integer.MAX_VALUE) {
			total >>= 1;
			free >>= 1;
		}
		int taken = (int) (total - free);

		progressBar.setMaximum((int) total);
		progressBar.setValue(taken);
		progressBar.setString(msgMemory.format(new Object[]{
			new Integer(taken >> 10 >> 10), new Long(total >> 10 >> 10)}));

		validate();
	}

	private class GarbageAction extends AbstractAction {
		public GarbageAction(Icon icon) {
			super("", icon);
		}

		public void actionPerformed(ActionEvent aEvent) {
			// System.gc only requests a collection, so the immediate refresh may show little
			// change if the JVM defers it.
			System.gc();
			updateStatus();
		}
	}
}
