/*
 * Status-bar panel that shows the JVM heap in use against the heap currently allocated, as a
 * progress bar labelled "used MB / total MB", with an icon button that requests garbage
 * collection. The constructor starts a repeating Swing timer that calls updateStatus every second
 * on the event dispatch thread. The button's action calls updateStatus right after System.gc().
 */
package com.cylera.swing2.status;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSProgressBar;
import com.cylera.swing2.dock.JSTitleButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.Timer;

import resources.soluSwing2.SoluSwing2Res;

/**
 * <p>Title: JSMemoryMonitor</p>
 * <p>Description: This is a memory monitor for the status bar i.e. it
 * displays the memory being used by the Java VM.</p>
 **/
public class JSMemoryMonitor extends JSPanel {

	/**
	 * Static, so all instances share it; {0} is the used megabytes and {1} the total.
	 */
	private static MessageFormat msgMemory = new MessageFormat("{0}MB / {1}MB");
	private JSProgressBar progressBar;
	private GarbageAction garbageAction = new GarbageAction(new ImageIcon(SoluSwing2Res.class.getResource("trashcan_full_16.png")));
	private JSTitleButton garbageButton = new JSTitleButton(garbageAction);
	private Timer timer;
	/**
	 * Bytes per megabyte, used to turn byte counts into MB for the label.
	 */
	private int mega = 1024 * 1024;

	public JSMemoryMonitor() {
		super(new BorderLayout(2, 0));

		progressBar = new JSProgressBar();
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(false);
		garbageButton.setPreferredSize(new Dimension(14, 14));
		this.add(progressBar, BorderLayout.CENTER);
		this.add(garbageButton, BorderLayout.EAST);
		timer = new Timer(1000, new ActionListener() { // fire every second
					public void actionPerformed(ActionEvent aEvent) {
						updateStatus();
					}
				});
		timer.setRepeats(true);
		timer.start();

		this.setOpaque(false);
		this.progressBar.setOpaque(false);
	}

	/**
	 * The bar compares used memory with the allocated total, not with maxMemory, so it reads
	 * relative to the current heap size.
	 */
	private void updateStatus() {
		Runtime runtime = Runtime.getRuntime();
		long freeMemory = runtime.freeMemory();
		long totalMemory = runtime.totalMemory();
		long maxMemory = runtime.maxMemory();
		long rawTotalMemory = totalMemory;
		long rawFreeMemory = freeMemory;
		// scale down until the values fit into the int range of the progress bar
		while (totalMemory > Integer.MAX_VALUE) {
			totalMemory = totalMemory >> 1;
			freeMemory = freeMemory >> 1;
		}
		int memUsage = (int) (totalMemory - freeMemory);
		progressBar.setMaximum((int) totalMemory);
		progressBar.setValue(memUsage);
		
		// Values here are taken from before the halving above, so the megabyte figures stay
		// correct on heaps larger than 2 GB.
		double totalMegabytes = (double) rawTotalMemory;
		totalMegabytes /= (double) mega;
		double usedMegabytes = (double) (rawTotalMemory - rawFreeMemory);
		usedMegabytes /= (double) mega;
		// The integer format rounds fractional megabytes half-even and adds locale grouping, so
		// 805306368 bytes used shows as "768".
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		progressBar.setString(msgMemory.format(new Object[] { numberFormat.format(usedMegabytes), numberFormat.format(totalMegabytes) }));
		this.validate();
	}

	/**
	 * Makes the same bar update, but takes the label figures from the already halved values
	 * shifted right by 20 bits, which drops any fractional megabyte.
	 */
	private void updateStatusOld() {
		Runtime runtime = Runtime.getRuntime();
		long freeMemory = runtime.freeMemory();
		long totalMemory = runtime.totalMemory();
		while (totalMemory > Integer.MAX_VALUE) {
			totalMemory = totalMemory >> 1;
			freeMemory = freeMemory >> 1;
		}
		int memUsage = (int) (totalMemory - freeMemory);
		progressBar.setMaximum((int) totalMemory);
		progressBar.setValue(memUsage);
		progressBar.setString(msgMemory.format(new Object[] { new Integer(memUsage >> 10 >> 10), new Long(totalMemory >> 10 >> 10) }));
		this.validate();
	}

	private class GarbageAction extends AbstractAction {
		public GarbageAction(Icon aIcon) {
			super("", aIcon);
		}

		public void actionPerformed(ActionEvent aEvent) {
			// System.gc only requests a collection, so the refresh that follows shows whatever has
			// been freed by then.
			System.gc();
			updateStatus();
		}
	}

}
