/*
 * Shows an image centered on the screen and closes it when it is clicked, when it loses focus, or
 * after a wait. Closing means hiding the window and disposing of it. The timed close runs on a
 * separate thread that sleeps for waitTime milliseconds and then hides the window on the Swing
 * event thread.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class JSplashWindow extends JWindow {

	public JSplashWindow(URL imageURL, Frame f, int waitTime, boolean initialVisibility) {
		super(f);
		initialize(imageURL, waitTime, initialVisibility);
	}

	public JSplashWindow(URL imageURL, int waitTime, boolean initialVisibility) {
		initialize(imageURL, waitTime, initialVisibility);
	}

	private void initialize(URL imageURL, int waitTime, boolean initialVisibility) {
		ImageIcon splash = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imageURL));
		JLabel l = new JLabel(splash);
		getContentPane().add(l, BorderLayout.CENTER);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = l.getPreferredSize();
		setSize(labelSize);
		// Centers the window using the label's preferred size. On a screen 1920 wide with a
		// 400-pixel image, x = 960 - 200 = 760.
		setLocation(screenSize.width / 2 - labelSize.width / 2, screenSize.height / 2 - labelSize.height / 2);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setVisible(false);
				dispose();
			}
		});

		addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				setVisible(false);
				dispose();
			}

		});

		final int pause = waitTime;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
			}
		};
		Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					Thread.sleep(pause);
					// invokeAndWait runs the close on the event thread and blocks the sleeping
					// thread until it is done.
					SwingUtilities.invokeAndWait(closerRunner);
				} catch (Exception e) {
					// An interrupted sleep or a failed close is only printed, and the window stays
					// as it was.
					e.printStackTrace();
					// can catch InvocationTargetException
					// can catch InterruptedException
				}
			}
		};

		setVisible(initialVisibility);

		// With a wait of zero or less, no thread is started, and the window closes only on a click
		// or on losing focus.
		if (pause > 0) {
			Thread splashThread = new Thread(waitRunner, "SplashThread");
			splashThread.start();
		}
	}
}
