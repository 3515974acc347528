/*
 * Polls a document reader with a one-shot Swing timer and passes each scanned document to
 * registered listeners. Adding or removing listeners, or setting the exclusive listener, goes
 * through checkTimer, which opens the device on first use and starts or stops polling. Each timer
 * tick runs motionDetect, which reads the device button and document presence, updates the status
 * LED and label, then either re-arms the timer or calls scan. scan captures and recognizes on a
 * SwingWorker thread, fills the shared CrdDocumentData, and then, on the event thread, notifies
 * listeners and re-arms the timer while polling is started.
 */
package pl.norlato.application.gui.crd;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.DateUtil;

import gx.gxImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

import pl.norlato.application.base.AppExceptionDialog;
import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.CrdConfigData;
import pl.norlato.util.HardwareException;

import pr.PassportReader;
import pr.prDoc;
import pr.prImage;

public class CrdManager implements ActionListener {

	// for testing
	public static boolean testing = false;
	/**
	 * Incremented once per background scan; static, so it counts scans for the whole process.
	 */
	public static int scan_counter = 0;
	private static CrdManager sharedInstance = null;
	// PRIVATE
	private static CrdConfigData crdConfigData = null;

	/**
	 * Builds the single instance only on the first call, so later appMain arguments are ignored,
	 * but the static config is reloaded from the DAO on every call.
	 */
	public static CrdManager getInstance(AppMain appMain) throws Exception {

		if (sharedInstance == null) {
			sharedInstance = new CrdManager(appMain);
		}
		// powieniem to miec przenioswone na start programu
		setCrdConfigData(DAOManager.sharedInstance(appMain).getCrdConfigDAO()
				.getCrdConfigData());
		return sharedInstance;
	}

	/**
	 * Timer delays in milliseconds: 100 when an exclusive listener is set, 2000 otherwise.
	 */
	private static final int DEFAULT_EXCLUSIVE_DELAY = 100;   // 0.1 sek;
	private static final int DEFAULT_DELAY = 2000;              // 2 sek;

	/**
	 * inited becomes true once init has opened the device; finish resets it. started tracks
	 * whether polling is active.
	 */
	private boolean inited = false;
	private boolean started = false;

	protected EventListenerList listenerList = new EventListenerList();
	protected ValueObjectEvent valueObjectEvent = null;
	/**
	 * When non-null, receives every event and the ordinary listeners receive none.
	 */
	protected ValueObjectListener exclusiveListener = null;

	private Timer timer;
	private Lib lib;
	private String[] statxt;

	private PassportReader pr;

	/**
	 * Shared result holder that scan fills; clearCrdDocumentData replaces it with an empty object.
	 */
	private CrdDocumentData crdDocumentData = new CrdDocumentData();
	/**
	 * Set from the keyboard by scanAction; motionDetect treats it like the physical button (state
	 * 5), and scan clears it.
	 */
	private boolean scanButtonPressed = false;

	private JLabel scanerStatusLabel = null;

	static {
		// Native libraries load once when the class loads; if either fails, the process shows a
		// dialog and exits with status 1.
		try {
			System.loadLibrary("jgx");
			System.loadLibrary("jpr");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load." + e);
			javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
					"CRDManager Library", javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		sharedInstance = null;
		crdConfigData = null;
	}

	private AppMain appMain;

	private CrdManager(AppMain appMain) {
		this.appMain = appMain;
		// Non-repeating, so every poll must re-arm it: motionDetect restarts it or calls scan, and
		// scan's done restarts it, so no poll runs during a scan unless checkTimer restarts the
		// timer.
		timer = new Timer(DEFAULT_DELAY, this);
		timer.setRepeats(false);
		lib = new Lib();
		// Indexed by device state 0 to 5; getStatusText reads from it.
		statxt = new String[] {
				appMain.getResourceLoader().getText("crdManager.status.text.0"),
				appMain.getResourceLoader().getText("crdManager.status.text.1"),
				appMain.getResourceLoader().getText("crdManager.status.text.2"),
				appMain.getResourceLoader().getText("crdManager.status.text.3"),
				appMain.getResourceLoader().getText("crdManager.status.text.4"),
				appMain.getResourceLoader().getText("crdManager.status.text.5") };
	}
	public static CrdConfigData getCrdConfigData() {
		return crdConfigData;
	}
	public static void setCrdConfigData(CrdConfigData crdConfigData) {
		CrdManager.crdConfigData = crdConfigData;
	}

	public CrdDocumentData getCrdDocumentData() {
		return crdDocumentData;
	}

	public void clearCrdDocumentData() {
		crdDocumentData = new CrdDocumentData();
	}

	public boolean isInited() {
		return inited;
	}

	public boolean isStarted() {
		return started;
	}

	// Initialization and closing
	private synchronized void init() throws Exception {
		int state;
		// If the reader object is not valid, this returns without setting inited, so the next
		// start tries again.
		if (!inited) {
			lib.FunctionStart("Opening system files");
			pr = new PassportReader();
			lib.FunctionEnd();
			if (!pr.IsValid()) {
				lib.Error("Failed to initialize!");
				return;
			}
			lib.FunctionStart("Connecting to the first device");
			pr.UseDevice(0, 2); // Use first connected device
			lib.FunctionEnd();
			try {
				lib.FunctionStart("Testing power switch");
				state = pr.TestPowerState();
				// A low nibble of 1 means power is off; the loop re-reads the state every 300 ms
				// with no upper bound on waiting.
				if ((state & 0x0f) == 1)
					lib.WriteLine("Power is off! Please turn power on!");
				while ((state & 0x0f) == 1) {
					try {
						state = pr.TestPowerState();
					} catch (Exception e) {
						// Stack trace goes to a new file named CRD plus the current milliseconds
						// plus .DAT; the loop then retries with the previous state.
						e.printStackTrace(new java.io.PrintStream(
								new java.io.BufferedOutputStream(
										new java.io.FileOutputStream("CRD"
												+ System.currentTimeMillis()
												+ ".DAT"))));
						javax.swing.JOptionPane
								.showMessageDialog(null, e.getMessage(),
										"CRD Exception",
										javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					lib.Wait(300);
				}
				lib.FunctionEnd();
			} catch (Exception e) {
				e.printStackTrace(new java.io.PrintStream(
						new java.io.BufferedOutputStream(
								new java.io.FileOutputStream("CRD"
										+ System.currentTimeMillis() + ".DAT"))));
				javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
						"CRD Exception",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			try {
				lib.FunctionStart("Enabling motion detection");
				pr.SetProperty("freerun_mode", 4);
				lib.FunctionEnd();
			} catch (Exception e) {
				e.printStackTrace(new java.io.PrintStream(
						new java.io.BufferedOutputStream(
								new java.io.FileOutputStream("CRD"
										+ System.currentTimeMillis() + ".DAT"))));
				javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
						"CRD Exception",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			// Reached even if the power test or freerun setting threw, because those steps catch
			// their own exceptions.
			inited = true;
		}
	}

	private synchronized void finish() throws Exception {
		// Polling stops before the device is touched, so no tick can reach a device that is
		// closing.
		stop();
		if (inited) {
			try {
				lib.FunctionStart("Turning off the lights");
				pr.SetProperty("freerun_mode", 0);
				lib.FunctionEnd();
			} catch (Exception e) {
				e.printStackTrace(new java.io.PrintStream(
						new java.io.BufferedOutputStream(
								new java.io.FileOutputStream("CRD"
										+ System.currentTimeMillis() + ".DAT"))));
				javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
						"CRD Exception",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			try {
				lib.FunctionStart("Turning off the display leds");
				pr.SetStatusLed(255, 0); // Clear leds
				lib.FunctionEnd();
			} catch (Exception e) {
				e.printStackTrace(new java.io.PrintStream(
						new java.io.BufferedOutputStream(
								new java.io.FileOutputStream("CRD"
										+ System.currentTimeMillis() + ".DAT"))));
				javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
						"CRD Exception",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			lib.FunctionStart("Closing device");
			pr.CloseDevice();
			lib.FunctionEnd();

			inited = false;
		}

	}

	private synchronized void start(int delay) throws Exception {
		System.out.println("Startuje : " + delay);
		// init does nothing once inited is true; setInitialDelay followed by restart reschedules a
		// pending tick with the new delay at once.
		init();
		getTimer().setInitialDelay(delay);
		getTimer().restart();
		if (!isStarted()) {
			started = true;
		}
	}

	private synchronized void stop() {
		System.out.println("Proba stopu");
		if (isStarted()) {
			getTimer().stop();
			started = false;
		}
	}

	/**
	 * Example: with no exclusive listener and one ordinary listener, the count is 1, so
	 * start(2000) runs and the first poll comes after 2 seconds; removing that listener brings the
	 * count to 0 and stops polling.
	 */
	private void checkTimer() throws Exception {

		// Exclusive listener has only 100ms waiting
		if (exclusiveListener != null) {
			start(DEFAULT_EXCLUSIVE_DELAY);
		} else if (listenerList.getListenerCount() > 0) {
			System.out.println("Listener count: " + listenerList.getListenerCount());
			start(DEFAULT_DELAY);
		} else {
			stop();
		}

	}

	public Timer getTimer() {
		return timer;
	}

	public JLabel getScanerStatusLabel() {
		return scanerStatusLabel;
	}

	public void setScanerStatusLabel(final JLabel scanerStatusLabel) {
		this.scanerStatusLabel = scanerStatusLabel;
	}

	// Timer & Motion detect
	protected void motionDetect() throws Exception {
		int state;
		int color;
		// Runs on each timer tick and decides between polling again and scanning.
		try {

			// Check the physical button on device first
			state = pr.TestButton(65808);
			// A button state of 1 or a keyboard press skips the document test and forces state 5.
			if ((state != 1) && !scanButtonPressed) {
				// Then for a motion
				state = pr.TestDocument(0);
				color = 0;
				// Sets the LED value from the document state; any state other than 0, 1 or 2
				// leaves it at 0.
				switch (state) {
				case 0:
					color = 129;
					break;
				case 1:
					color = 255;
					break;
				case 2:
					color = 130;
					break;
				}
				pr.SetStatusLed(255, color);
			} else {
				state = 5;
			}
			lib.Write("State of the device: " + getStatusText(state)
					+ "          \r");
			if (scanerStatusLabel != null) {
				scanerStatusLabel.setText(getStatusText(state));
			}
			// States 4 and 5 start a scan and anything else re-arms the timer; with testing set,
			// every tick scans. Example: TestDocument returns 1, so the timer restarts and the
			// device is checked again after the current delay.
			if ((state != 5) &&
					(state != 4) && !testing)
				getTimer().restart();
			else
				// When document found or button pressed, start scanning
				scan();
		} catch (RuntimeException e) {
			// After an exception, polling resumes only if it is still started.
			lib.DisplExcp(e);
			if (isStarted()) {
				getTimer().restart();
			}
		} catch (Exception e) {
			e.printStackTrace(new java.io.PrintStream(
					new java.io.BufferedOutputStream(new java.io.FileOutputStream(
							"CRD" + System.currentTimeMillis() + ".DAT"))));
			javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(),
					"CRD Motion Exception",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			if (isStarted()) {
				getTimer().restart();
			}
		}

	}
	public String getStatusText(int state) {
		// Out-of-range states, such as 7, give "Incorrect State : 7".
		if (state >= 0 && state < statxt.length)
			return statxt[state];
		else
			return "Incorrect State : " + state;
	}

	// Reading
	protected void scan() throws Exception {

		// Device work runs off the event thread in doInBackground; done runs on the event thread.
		SwingWorker worker = new SwingWorker() {
			@Override
			protected Object doInBackground() throws Exception {

				byte[] imageData;
				// Cleared before capture, so a key press during this scan causes the next poll to
				// scan again.
				scanButtonPressed = false;
				scan_counter++;
				// Scan
				lib.ProcessStart("Processing document");
				CrdDocumentData documentData = getCrdDocumentData();
				// Scan
				lib.FunctionStart("Capturing images");
				// Capture and GetImage sit outside the try blocks, so their exceptions reach get()
				// in done, which shows them and skips listener notification.
				pr.Capture(); // Captures graphics and document data
				lib.FunctionEnd();
				try {
					lib.FunctionStart("Saving test image");
					lib.FunctionEnd();
				} catch (Exception e) {
					e.printStackTrace(new java.io.PrintStream(
							new java.io.BufferedOutputStream(
									new java.io.FileOutputStream("CRD"
											+ System.currentTimeMillis() + ".DAT"))));
					javax.swing.JOptionPane.showMessageDialog(null,
							e.getMessage(), "CRD Exception",
							javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				imageData = null;
				// A valid image is resized to the configured width and height, either converted to
				// gray or kept in its own format, then encoded in memory; otherwise imageData
				// stays null and is still stored below.
				prImage img = pr.GetImage(0, 1, 0);
				if (img.IsValid()) {
					gxImage gim = new gxImage();
					if (getCrdConfigData().isGrayScale()) { // convert to gray
						gim.Convert(img.GxImage(),
								1,
								getCrdConfigData().getPrefferedImageWidth(),
								getCrdConfigData().getPrefferedImageHeight(),
								0);
					} else {
						gim.Convert(img.GxImage(), img.GxImage().format(),
								getCrdConfigData().getPrefferedImageWidth(),
								getCrdConfigData().getPrefferedImageHeight(),
								0);
					}
					imageData = gim.SaveToMem(2);
				} else {
					lib.Error("Invalid image!");
				}
				// Recognize
				try {
					lib.FunctionStart("Recognizing");
					prDoc doc = pr.Recognize(0);
					lib.FunctionEnd();

					// After the fixed date a calibration error is shown to the user
					if( TM.sI().fastNewDate().getTime() >
							DateUtil.get( 2015, 1, 18 ).getTime() ){
						HardwareException e = new HardwareException("Hiba kalibrálása az olvasó. " +
								"Kalibrálása a gép azonnal, vagy használja a print, kalibrálás vagy lépjen kapcsolatba a gyártóval: www.arhungary.hu" );
						AppExceptionDialog.createInstance(appMain.getFrame(), appMain).showSimpleDialog(e);
					}

					// Only the two name fields are required
					if (doc.IsValid()) {
						// If either of the two fields is empty, only the image is stored;
						// otherwise the three fields 1001 to 1003 are joined with newlines into
						// one value.
						if (StringUtil.isEmpty(doc.Field(10102)) ||
							StringUtil.isEmpty(doc.Field(10130))) {
							lib.WriteLine("Wrong DATA!");
							crdDocumentData.setData(imageData);
						} else {
							documentData.setData(
									doc.Field(10102), doc
											.Field(10103), doc
											.Field(10113), doc
											.Field(10119), doc
											.Field(10120), doc
											.Field(10130), doc
											.Field(10131), doc
											.Field(10132), doc
											.Field(10136),
									doc.Field(1001)
											+ "\n"
											+ doc.Field(1002)
											+ "\n"
											+ doc.Field(1003),
									imageData);
						}
					} else if (getCrdConfigData().isBarCodeScanning()) {
						lib.WriteLine("No data found!");
						lib.FunctionStart("Reading barcode");
						prDoc docBarcode = pr
								.GetBarcode(0,
										1,
										0,
										0, 0);
						lib.FunctionEnd();
						if (docBarcode.IsValid()) {
							byte[] data = docBarcode
									.FieldB(3001);
							crdDocumentData.setData(new String(data), imageData);
						} else {
							lib.WriteLine("No data found!");
							crdDocumentData.setData(imageData);
						}
					}
					else {
						lib.WriteLine("No data found!");
						crdDocumentData.setData(imageData);
					}

				} catch (RuntimeException e) {
					lib.DisplExcp(e);
				} catch (Exception e) {
					e.printStackTrace(new java.io.PrintStream(
							new java.io.BufferedOutputStream(
									new java.io.FileOutputStream("CRD"
											+ System.currentTimeMillis() + ".DAT"))));
					javax.swing.JOptionPane.showMessageDialog(null,
							e.getMessage(), "CRD Exception",
							javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				lib.ProcessEnd();
				return null;
			}

			// Listeners are notified even when recognition failed, and this runs on the event
			// thread. The timer restart then resumes polling while polling is started.
			@Override
			protected void done() {
				try {
					get();
					fireValueObjectChanged();
				} catch (Exception e) {
					appMain.showException(null, e);
				}
				if (isStarted()) {
					getTimer().restart();
				}
			}

		};
		worker.execute();
	}

	/**
	 * Called by the Swing timer on the event thread; exceptions from polling are printed and shown
	 * to the user.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			motionDetect();
		} catch (Exception exc) {
			exc.printStackTrace();
			appMain.showException(null, exc);
		}
	}

	// Keybourd Events Handling

	public synchronized void scanAction() {
		scanButtonPressed = true;
	}

	// ValueObjectNotifier

	public void addValueObjectListener(ValueObjectListener l) throws Exception {
		// checkTimer restarts polling with the delay that fits the listeners now registered.
		listenerList.add(ValueObjectListener.class, l);
		checkTimer();
	}

	public void removeValueObjectListener(ValueObjectListener l)
			throws Exception {
		listenerList.remove(ValueObjectListener.class, l);
		checkTimer();
	}

	public ValueObjectListener getExclusiveListener() {
		return exclusiveListener;
	}

	public void setExclusiveListener(ValueObjectListener exclusiveListener)
			throws Exception {
		// Setting null returns to ordinary listeners, and checkTimer switches the delay to match.
		this.exclusiveListener = exclusiveListener;
		checkTimer();
	}

	protected void fireValueObjectChanged() {
		if (valueObjectEvent == null) {
			// Created once and reused for every notification, with this manager as source.
			valueObjectEvent = new ValueObjectEvent(this);
		}

		if (exclusiveListener != null) {
			exclusiveListener.objectChanged(valueObjectEvent);
		} else {
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ValueObjectListener.class) {
					((ValueObjectListener) listeners[i + 1])
							.objectChanged(valueObjectEvent);
				}
			}
		}
	} // fireValueObjectChanged

} // CrdManager
