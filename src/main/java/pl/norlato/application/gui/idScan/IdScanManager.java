/*
 * Polls a configured directory with a single-shot Swing timer, picks the first listed file whose
 * extension ends in "txt", splits its tab- or semicolon-separated fields into the shared
 * IdScanDocumentData, and then notifies listeners. Each tick runs motionDetect on the event
 * thread. When a text file is present, motionDetect hands off to scan, whose SwingWorker reads and
 * deletes the text file and the image it names, then fires listeners and restarts the timer in
 * done. The timer does not repeat, so the next poll happens only when one of these paths restarts
 * it. Adding or removing listeners decides the delay through checkTimer.
 */
package pl.norlato.application.gui.idScan;

import com.cylera.common.file.FileUtils;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.ICrdConfigDAO;

/** Manager IDScan <br/>
 *  Co okreslony czas sprawdza katalog IdScan i odczytuje z niego pliki txt
 *  wraz z obrazami dokumentow.
 */
public class IdScanManager implements ActionListener {
	public static boolean testing = false; // Czy testowany manager IDScan ?

	/**
	 * Counts scan workers started; it is incremented on the worker's background thread.
	 */
	public static int scan_counter = 0; // Licznik skanowan

	private static IdScanManager sharedInstance = null;

	/**
	 * Creates the shared instance on the first call only, but every call re-reads idScanDirectory
	 * through the configuration DAO, so a changed setting takes effect at the next getInstance. If
	 * that lookup throws, an instance created by this call is kept with its directory still unset.
	 */
	public static IdScanManager getInstance(AppMain appMain) throws Exception {
		if (sharedInstance == null) {
			sharedInstance = new IdScanManager(appMain);
		}
		ICrdConfigDAO crdConfigDAO = DAOManager.sharedInstance(appMain)
				.getCrdConfigDAO();
		sharedInstance.idScanDirectory
				= new File(crdConfigDAO.getCrdConfigData().getIdScanDirectory());
		return sharedInstance;
	}

	private AppMain appMain;

	/**
	 * Initial delay in milliseconds that checkTimer uses while an exclusive listener is set.
	 */
	private static final int DEFAULT_EXCLUSIVE_DELAY = 100;

	/**
	 * Delay in milliseconds used for the timer's base delay and by checkTimer while only ordinary
	 * listeners are registered.
	 */
	private static final int DEFAULT_DELAY = 2000;

	private boolean inited = false;

	/**
	 * True between start and stop; scan's done and the error path of motionDetect restart the
	 * timer only while this is set.
	 */
	private boolean started = false;

	private File idScanDirectory = null;

	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Created on the first fire and reused for every later notification, with this manager as its
	 * source.
	 */
	protected ValueObjectEvent valueObjectEvent = null;

	/**
	 * When non-null, this listener alone receives notifications and the ordinary listeners are
	 * skipped.
	 */
	protected ValueObjectListener exclusiveListener = null;

	private Timer timer;

	// Tablica slownikowa stanow skanera CRD
	private String statxt[];

	/**
	 * Filled in place by the worker. When it already holds a driving licence, a later record with
	 * no recognised side marker only adds its image as the second image.
	 */
	private IdScanDocumentData idScanDocumentData = new IdScanDocumentData();

	private boolean scanButtonPressed = false;

	private JLabel scanerStatusLabel = null;

	private IdScanManager(AppMain appMain) {
		this.appMain = appMain;
		// Single-shot timer with this manager as its action listener, so each tick calls
		// actionPerformed once and nothing follows without an explicit restart.
		timer = new Timer(DEFAULT_DELAY, this);
		timer.setRepeats(false);

		// Status texts indexed by state number for getStatusText; the polling code uses indexes 0,
		// 4 and 5.
		statxt = new String[] {
				appMain.getResourceLoader().getText(
						"crdManager.status.text.0"),
				appMain.getResourceLoader().getText(
						"crdManager.status.text.1"),
				appMain.getResourceLoader().getText(
						"crdManager.status.text.2"),
				appMain.getResourceLoader().getText(
						"crdManager.status.text.3"),
				appMain.getResourceLoader().getText(
						"crdManager.status.text.4"),
				appMain.getResourceLoader().getText(
						"crdManager.status.text.5")
		};
	}

	public IdScanDocumentData getIdScanDocumentData() {
		return idScanDocumentData;
	}

	/**
	 * Replaces the object instead of clearing it, so a reference taken earlier from
	 * getIdScanDocumentData keeps its old values.
	 */
	public void clearIdScanDocumentData() {
		idScanDocumentData = new IdScanDocumentData();
	}

	public boolean isInited() {
		return inited;
	}

	public boolean isStarted() {
		return started;
	}

	private synchronized void init() throws Exception {
		if (!inited) {
			inited = true;
		}
	}

	/**
	 * Stops polling and drops the directory, so getInstance has to set it again before a later
	 * poll can list files.
	 */
	private synchronized void finish() throws Exception {
		stop();
		if (inited) {
			idScanDirectory = null;
			inited = false;
		}
	}

	/**
	 * restart cancels any pending tick and schedules one after delay ms, so repeated calls
	 * postpone the next poll instead of adding a second one.
	 */
	private synchronized void start(int delay) throws Exception {
		System.out.println("Startuje : " + delay);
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
	 * Example: with two ordinary listeners and no exclusive one, the next poll is 2000 ms away;
	 * setting an exclusive listener reschedules it to 100 ms; removing the last listener with no
	 * exclusive one stops the timer.
	 */
	private void checkTimer() throws Exception {
		if (exclusiveListener != null) {
			start(DEFAULT_EXCLUSIVE_DELAY);
		} else if (listenerList.getListenerCount() > 0) {
			System.out.println("Listener count: "
					+ listenerList.getListenerCount());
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

	public void setScanerStatusLabel(JLabel scanerStatusLabel) {
		this.scanerStatusLabel = scanerStatusLabel;
	}

	/**
	 * Shows status 0, then looks for the first entry whose extension ends with "txt". If it finds
	 * one, it shows status 4 and calls scan, which restarts the timer itself. If it finds none, it
	 * restarts the timer here.
	 */
	protected void motionDetect() throws Exception {
		try {

			if (scanerStatusLabel != null) {
				scanerStatusLabel.setText(getStatusText(0));
			}
			// listFiles returns null when the directory is missing or unreadable; the resulting
			// exception is caught below, logged to an IdScan<millis>.DAT file and shown in a
			// dialog. The timer is then restarted while polling is started.
			File[] files = idScanDirectory.listFiles();
			boolean result = false;
			for (int i = 0; !result && i < files.length; i++) {
				System.out.println("Sprawdzam plik: " + files[i]);
				// getNotNull keeps endsWith from being called on a null extension.
				if (files[i] != null
						&& StringUtil.getNotNull(
								FileUtils.getExtension(files[i])).endsWith(
								"txt")) {

					if (scanerStatusLabel != null) {
						scanerStatusLabel.setText(getStatusText(4));
					}

					scan();
					result = true;
					break;
				}
			}
			// Timer jest wznawiany po skanowaniu przez scan()
			if (!result) {
				getTimer().restart();
			}

		} catch (Exception e) {
			e.printStackTrace();
			PrintStream log = new PrintStream(new BufferedOutputStream(
					new FileOutputStream("IdScan"
							+ System.currentTimeMillis() + ".DAT")));
			e.printStackTrace(log);
			log.close();
			JOptionPane.showMessageDialog(null, e.getMessage(),
					"IdScan directory Exception", JOptionPane.ERROR_MESSAGE);
			if (isStarted()) {
				getTimer().restart();
			}
		}
	}

	/**
	 * Out-of-range states such as -1 or 6 return a text naming the state instead of throwing.
	 */
	public String getStatusText(int state) {
		if (state >= 0 && state < statxt.length) {
			return statxt[state];
		}
		return "Incorrect State : " + state;
	}

	/**
	 * Does the file reading in a SwingWorker so the event thread is not blocked by the sleep or
	 * the file I/O. Listeners are notified even when parsing fails, and the timer is restarted
	 * while polling is started.
	 */
	protected void scan() throws Exception {

		SwingWorker worker = new SwingWorker() {
			@Override
			protected Object doInBackground() throws Exception {

				scanButtonPressed = false;
				scan_counter++;
				try {
					IdScanDocumentData idScanDocumentData = getIdScanDocumentData();
					File txtFile = null;

					if (scanerStatusLabel != null) {
						scanerStatusLabel.setText(getStatusText(4));
					}

					// Lists the directory again on the background thread, so the file handled is
					// the first "txt" entry at this moment, not the one motionDetect saw.
					File[] files = idScanDirectory.listFiles();
					txtFile = null;
					for (int i = 0; txtFile == null && i < files.length ; i++) {
						if (files[i] != null
								&& StringUtil.getNotNull(
										FileUtils.getExtension(files[i]))
										.endsWith("txt")) {

							if (scanerStatusLabel != null) {
								scanerStatusLabel
										.setText(getStatusText(5));
							}

							txtFile = files[i];
							break;
						}
					}

					if (txtFile != null) {
						System.out.println("Rozpoznaje plik: " + txtFile);
						byte imageData[] = null;
						String s = FileUtils.loadFromFile(txtFile);
						// The text file is deleted before any parsing, so once deleted it is not
						// read again even if the parsing below throws.
						txtFile.delete();
						if (!StringUtil.isEmpty(s)) {
							System.out
									.println("Mam odczytane z idScan plik: "
											+ txtFile.getName() + " : " + s);
							// Turning tabs into semicolons lets one split handle both separators;
							// for example "A\tB;C" gives A, B, C. split drops trailing empty
							// fields, so ss.length can be smaller than the separator count
							// suggests.
							s = s.replace('\t', ';');
							String ss[] = s.split(";");
							for (int i = 0; i < ss.length; i++) {
								System.out.println(Integer.toString(i) + " : "
										+ ss[i]);
							}
							// Field 13 is used as the image path; the image is read into imageData
							// and then deleted.
							if (ss.length > 13 && ss[13] != null) {
								File imageFile2 = new File(ss[13]);

								// Obraz moze jeszcze nie byc zapisany
								if (!imageFile2.exists()) {
									// Waits only once. A file still missing after one second is
									// loaded anyway, and any exception goes to the catch below.
									Thread.sleep(1000);
								}

								System.out.println("Wczytuje obraz: "
										+ imageFile2.getName());
								imageData = FileUtils
										.loadBytesFromFile(imageFile2);
								System.out.println("Kasuje plik obrazu: "
										+ imageFile2.getName());
								imageFile2.delete();
								// For a ".jpg" path, the companion file is removed as well; for
								// example c:/x/scan.jpg also removes c:/x/scan-Face.jpg if it
								// exists.
								if (ss[13].endsWith(".jpg")) {
									File faceFilet = new File(ss[13]
											.substring(0,
													ss[13].length() - 4)
											+ "-Face.jpg");
									if (faceFilet.exists()) {
										System.out.println("Kasuje face: "
												+ faceFilet);
										faceFilet.delete();
									}
								}
							}
							// Field 98 selects the layout: ending in "BACK", containing "_FRONT"
							// (with "_DL_" taking the four-argument setData), or containing
							// "Passport". Anything else, including records of 98 fields or fewer,
							// falls to the image-only branches.
							if (ss.length > 98 && ss[98] != null
									&& ss[98].endsWith("BACK")) {
								String dateOfExp = ss[8];
								// Example: a 112-field record takes dateOfExp from field 11, and a
								// 111-field record keeps field 8.
								if (ss.length > 111) {
									dateOfExp = ss[11];
								}
								idScanDocumentData.setData(ss[14], ss[16],
										ss[9], ss[32], ss[10], ss[0], "I",
										ss[100], dateOfExp, ss[19] + ss[20]
												+ ss[99], imageData);
							} else if (ss.length > 98 && ss[98] != null
									&& ss[98].indexOf("_FRONT") >= 0) {
								if (ss[98].indexOf("_DL_") >= 0) {
									idScanDocumentData.setData(ss[0], ss[14],
											ss[16], imageData);
								} else {
									// Builds the record field by field and marks it TYPE_IDCARD.
									idScanDocumentData.setData(imageData);
									idScanDocumentData.setForename(ss[14]);
									idScanDocumentData.setSurname(ss[16]);
									idScanDocumentData
											.setType(IdScanDocumentData.TYPE_IDCARD);
									idScanDocumentData.setIdCardNumber(ss[0]);
								}
							} else if (ss.length > 98 && ss[98] != null
									&& ss[98].indexOf("Passport") >= 0) {
								idScanDocumentData.setData(ss[14], ss[16],
										ss[9], ss[29], ss[10], ss[1], "P", ss[30],
										ss[8],
										ss[33] + ss[34], imageData);
							} else if (idScanDocumentData.getType() == IdScanDocumentData.TYPE_DRIVINGLICENSE) {
								idScanDocumentData.setImageData2(imageData);
							} else {
								idScanDocumentData.setData(imageData);
							}
						}
					}

				} catch (Exception e) {
					// The worker returns normally after this, so done still notifies listeners
					// with whatever was set before the failure.
					e.printStackTrace();
					PrintStream log = new PrintStream(new BufferedOutputStream(
							new FileOutputStream("IdScan"
									+ System.currentTimeMillis() + ".DAT")));
					e.printStackTrace(log);
					log.close();
					JOptionPane.showMessageDialog(null, e.getMessage(),
							"IdScan Exception",
							JOptionPane.ERROR_MESSAGE);
				}
				return null;
			}

			@Override
			protected void done() {
				// Runs on the event thread. Listeners are notified first; after that, the next
				// poll is scheduled with the timer's current initial delay, and only while
				// started.
				fireValueObjectChanged();
				if (isStarted()) {
					getTimer().restart();
				}
			}};
			worker.execute();


	} // end of scan

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			motionDetect();
		} catch (Exception exc) {
			exc.printStackTrace();
			// Receives exceptions that motionDetect does not handle itself, such as a failure
			// while writing its log file.
			appMain.showException(null, exc);
		}
	}

	public synchronized void scanAction() {

		scanButtonPressed = true;
	}

	public void addValueObjectListener(ValueObjectListener l) throws Exception {
		listenerList.add(ValueObjectListener.class, l);
		// Every change reschedules or stops polling. EventListenerList keeps duplicates, so a
		// listener added twice is notified twice.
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
		// Passing null returns to broadcasting, and checkTimer moves back to 2000 ms or stops if
		// no listeners remain.
		this.exclusiveListener = exclusiveListener;
		checkTimer();
	}

	protected void fireValueObjectChanged() {
		if (valueObjectEvent == null) {
			valueObjectEvent = new ValueObjectEvent(this);
		}
		if (exclusiveListener != null) {
			exclusiveListener.objectChanged(valueObjectEvent);
		} else {
			// The array holds class and listener in pairs and is walked from the end, so the most
			// recently added listener is notified first.
			Object[] listeners = listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ValueObjectListener.class) {
					((ValueObjectListener) listeners[i + 1])
							.objectChanged(valueObjectEvent);
				}
			}
		}
	}

	// Dla testow
	public static void main(String[] arg) throws IOException {

		// Reads and prints the first text file of a fixed directory and loads field 13's image,
		// without deleting anything and without touching the manager's state.
		File idScanDirectory = new File("c:/SR/IdScan");
		File[] files = idScanDirectory.listFiles();

		File txtFile = null;
		for (int i = 0; txtFile == null && i < files.length; i++) {
			if (FileUtils.getExtension(files[i]).endsWith("txt")) {
				txtFile = files[i];
				break;
			}
		}
		if (txtFile != null) {
			String s = FileUtils.loadFromFile(txtFile);
			if (!StringUtil.isEmpty(s)) {
				System.out.println("Mam odczytane z idScan plik: "
						+ txtFile.getName() + " : " + s);
				s = s.replace('\t', ';');
				String ss[] = s.split(";");
				for (int i = 0; i < ss.length; i++) {
					System.out.println(Integer.toString(i) + " : " + ss[i]);
				}
				if (ss.length > 13 && ss[13] != null) {
					System.out.println("Wczytuje obraz: " + ss[13]);
					FileUtils.loadBytesFromFile(new File(ss[13]));
				}
			}
		}
	}
}
