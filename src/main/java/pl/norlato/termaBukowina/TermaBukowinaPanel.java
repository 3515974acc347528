/*
 * Provides a panel for looking up accounts in an external Firebird database and charging the
 * current cash payment to the chosen account. A search by card code, room number or name runs in a
 * SwingWorker through posListaKont, which fills the account table on the event thread.
 * sendPosTransakcja posts the payment as a start, line and end call on the shared connection held
 * in conn. On a positive end status it writes a description onto the cash document and accepts the
 * parent TermaBukowinaDialog. Searches and postings share one busy flag, locked, guarded by
 * lockMonitor; showWaitDialog sets it and hideWaitDialog clears it in each worker's done.
 */
package pl.norlato.termaBukowina;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.util.TaxUtil;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;

public class TermaBukowinaPanel extends PENPanel {

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
     * case; any other value or an absent property gives false.
     */
    public static boolean ENABLE = Boolean.getBoolean("termaBukowina.enable");
    /**
     * These settings are read once, when the class loads; a system property set later does not
     * change them.
     */
    public static String TERMA_BUKOWINA_JDBC = System.getProperty("termaBukowina.jdbc",
            "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/termabukowina.fdb?encoding=UTF8");
    public static String TERMA_BUKOWINA_USER = System.getProperty("termaBukowina.user", "SYSDBA");
    public static String TERMA_BUKOWINA_PASSWORD = System.getProperty("termaBukowina.password", "masterkey");
    public static String TERMA_BUKOWINA_USLUGA = "Depozyt";
    /**
     * Holds the first two characters of the default VAT rate's name, sent as the rate on every
     * transaction line.
     */
    public static String TERMA_BUKOWINA_STAWKA_VAT = TaxUtil.VAT_DEFAULT.getName().substring(0, 2);
    /**
     * Passed unchanged to every transaction line as the POS id.
     */
    public static int TERMA_BUKOWINA_POS_ID = 1;
    public static int TERMA_BUKOWINA_STATUS_FISKALNY = 1;

    private GridBagPanel norlatoPanel = new GridBagPanel();
    private CafeLabel paymentLabel;
    private CashBigDetailLabel paymentDetailLabel = new CashBigDetailLabel();

    private GridBagPanel termaBukowinaPanel = new GridBagPanel();
    private CafeLabel connectionLabel;
    /**
     * The label text doubles as the connection state: isTermaBukowinaStatusOK treats only "BRAK"
     * as not connected.
     */
    private JDetailLabel connectionDetailLabel = new JDetailLabel("BRAK");
    private CodeChooser codeChooser;
    private CafeLabel roomNumberLabel;
    private CafeTextField roomNumberTextField = new CafeTextField();
    private CafeLabel nazwaLabel;
    private CafeTextField nazwaTextField = new CafeTextField();
    private PosListaKontAction posListaKontAction;

    private GridBagPanel resultPanel = new GridBagPanel();
    private TermaBukowinaKontoTableModel termaBukowinaKontoTableModel;
    private AppTable termaBukowinaKontoTable;
    private JSScrollPane termaBukowinaKontoTableScrollPane;
    private ICashableDocument cashableDocument;
    /**
     * Opened lazily by getTermaBukowinaConnection and shared by the search and posting workers.
     */
    private Connection conn = null;

    public WaitDialog waitDialog;
    /**
     * Busy flag read and written only inside blocks synchronized on lockMonitor.
     */
    protected Boolean locked = false;
    private final Object lockMonitor = new Object();

    /**
     * One instance is kept so that updateComponent removes and re-adds the same listener object.
     */
    private CodeDelegate codeDelegate = new CodeDelegate();

    public TermaBukowinaPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain);
        paymentLabel = new CafeLabel(getResourceLoader(),
                "returnListCash.panel.toPaid.label");
        paymentDetailLabel.setForeground(Color.red);
        codeChooser = new CodeChooser(getParentComponent(), getAppMain());
        roomNumberLabel = new CafeLabel("Numer Pokoju:");
        nazwaLabel = new CafeLabel("Nazwa:");
        connectionLabel = new CafeLabel("Połączenie Baza danych:");

        // Labels share one width group and value components another, so the label and value
        // columns of the two upper panels line up.
        new MaxWidthGroup().add(paymentLabel).add(codeChooser.getCodeLabel())
                .add(roomNumberLabel).add(nazwaLabel).add(connectionLabel);
        // Fixes the code panel's width at 200 while keeping its own preferred height.
        codeChooser.getCodePanel().setPreferredSize(
                new Dimension(200, codeChooser.getCodePanel()
                        .getPreferredSize().height));
        new MaxWidthGroup().add(paymentDetailLabel)
                .add(codeChooser.getCodePanel());

        // norlato
        norlatoPanel.addComponent(paymentLabel, 0, 0, 0.0, 0.0);
        norlatoPanel.addComponent(paymentDetailLabel, 0, 1, 0.0, 0.0);
        // An empty label with weight 1.0 absorbs spare width, so the payment label and amount stay
        // at the left.
        norlatoPanel.addComponent(new JLabel(), 0, 2, 1.0, 0.0);

        // wyszukiwanie
        posListaKontAction = new PosListaKontAction(getResourceLoader());
        // Pressing Enter in either text field starts the same search as the button.
        roomNumberTextField.addActionListener(posListaKontAction);
        nazwaTextField.addActionListener(posListaKontAction);
        termaBukowinaPanel.addComponent(connectionLabel, 0, 0, 0.0, 0.0);
        termaBukowinaPanel.addComponent(connectionDetailLabel, 0, 1, 0.0, 0.0);
        termaBukowinaPanel.addComponent(codeChooser.getCodeLabel(), 1, 0, 0.0,
                0.0);
        termaBukowinaPanel.addComponent(codeChooser.getCodePanel(), 1, 1, 0.0,
                0.0);
        termaBukowinaPanel.addComponent(new JLabel(), 1, 2, 1.0, 0.0);
        termaBukowinaPanel.addComponent(roomNumberLabel, 5, 0, 0.0, 0.0);
        termaBukowinaPanel.addComponent(roomNumberTextField, 5, 1, 0.0, 0.0);
        termaBukowinaPanel.addComponent(nazwaLabel, 6, 0, 0.0, 0.0);
        termaBukowinaPanel.addComponent(nazwaTextField, 6, 1, 0.0, 0.0, 2, 1);
        termaBukowinaPanel.addComponent(new JSButton(posListaKontAction), 6, 3,
                0.0, 0.0);

        // Konta
        termaBukowinaKontoTableModel = new TermaBukowinaKontoTableModel(
                getAppMain());
        termaBukowinaKontoTable = new AppTable(termaBukowinaKontoTableModel,
                getAppMain());
        termaBukowinaKontoTableScrollPane = new JSScrollPane(
                termaBukowinaKontoTable);
        termaBukowinaKontoTable.getSelectionModel().addListSelectionListener(
                new SelectionDelegate());
        termaBukowinaKontoTableScrollPane.setPreferredSize(new Dimension(700,
                150));
        resultPanel.getConstraints().fill = GridBagConstraints.BOTH;
        resultPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        resultPanel.addComponent(termaBukowinaKontoTableScrollPane, 1, 1, 1.0,
                1.0);
        resultPanel.getConstraints().insets = new Insets(5, 0, 5, 3);
        resultPanel.addComponent(termaBukowinaKontoTable.getControlPanel(true),
                1, 2, 0.0, 1.0);

        // obramowanie
        norlatoPanel.setBorder(BorderFactorySolu
                .createTitledEtchedBorder("norlato"));
        termaBukowinaPanel.setBorder(BorderFactorySolu
                .createTitledEtchedBorder("Terma Bukowina - Wyszukiwanie"));
        resultPanel.setBorder(BorderFactorySolu
                .createTitledEtchedBorder("Terma Bukowina - Konta"));

        // glowny panel
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(norlatoPanel, 0, 0, 1.0, 0.0);
        addComponent(termaBukowinaPanel, 1, 0, 1.0, 0.0);
        addComponent(resultPanel, 2, 0, 1.0, 0.0);

        // The first connection attempt is deferred to the event queue, after construction ends. On
        // failure the label stays or is set to "BRAK", and the panel still opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    getTermaBukowinaConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                    connectionDetailLabel.setText("BRAK");
                }
            }
        });
    }

    public void initForNew(Object object) {
        // The argument must be an ICashableDocument; any other type throws ClassCastException
        // here.
        ICashableDocument cashableDocument = (ICashableDocument) object;
        // The document is stored, and the amount label refreshed, before the parent's
        // initialization runs.
        setCashableDocument(cashableDocument);
        super.initForNew(object);
    }

    public void setEnabled(boolean enabled) {
        // Enabling or disabling the panel also switches the code chooser, both search fields and
        // the search action.
        super.setEnabled(enabled);
        codeChooser.setEnabled(enabled);
        roomNumberTextField.setEnabled(enabled);
        nazwaTextField.setEnabled(enabled);
        posListaKontAction.setEnabled(enabled);
    }

    public ICashableDocument getCashableDocument() {
        return cashableDocument;
    }

    public void setCashableDocument(ICashableDocument cashableDocument) {
        this.cashableDocument = cashableDocument;
        updateComponent();
    }

    public void updateComponent() {
        // The listener is removed before the amount label is refreshed and then added again, so
        // repeated calls do not register codeDelegate twice.
        codeChooser.removeActionListener(codeDelegate);
        paymentDetailLabel.setText(FormatUtil.getCurrencyFormat().format(
                getCashPayment()));
        codeChooser.addActionListener(codeDelegate);
    }

    /**
     * @return Zwraca <code>true</code> jeśli komunikat o połaczeniu z bazą
     * danych nie jest ustawiony na BRAK.
     */
    public boolean isTermaBukowinaStatusOK() {
        // Any label text other than "BRAK" in any letter case, such as "OK", counts as connected.
        return !"BRAK".equalsIgnoreCase(connectionDetailLabel.getText());
    }

    /**
     * @return the conn
     * @throws Exception
     */
    private Connection getTermaBukowinaConnection() throws Exception {
        // A connection is opened only when none exists or the last one is closed; an open
        // connection is reused without further checks.
        if (conn == null || conn.isClosed()) {
            // Loads the Firebird JDBC driver by name; if it is not on the classpath the exception
            // propagates to the caller.
            Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance();
            conn = DriverManager.getConnection(TERMA_BUKOWINA_JDBC,
                    TERMA_BUKOWINA_USER, TERMA_BUKOWINA_PASSWORD);

            // DriverManager throws rather than returning null when it cannot connect, so a failure
            // skips this branch and leaves the label text unchanged.
            if (conn == null || conn.isClosed()) {
                connectionDetailLabel.setText("BRAK");
            } else {
                connectionDetailLabel.setText("OK");
            }
        }

        return conn;
    }

    /**
     * metoda zamykająca połączenie z bazą danych.
     *
     * @throws Exception
     */
    public void closeTermaBukowinaConnection() throws Exception {
        System.out.println("Proba zamkniecia polaczenia z Terma Bukowina!");

        // Only an open connection is closed; conn keeps the closed object, so the next
        // getTermaBukowinaConnection opens a new one.
        if (conn != null && !conn.isClosed()) {
            conn.close();
            System.out.println("Zamkniecie polaczenia z Terma Bukowina!");
        }
    }

    /**
     * Synchronized on the panel, so searches from several workers run one at a time on the shared
     * connection.
     */
    public synchronized boolean posListaKont(String code, String roomNumber,
                                             String nazwa) throws Exception {
        System.out.println("START POS_LISTAKONT karta: " + code + " pokoj: "
                + roomNumber + " nazwa: " + nazwa);

        // A missing or closed connection is reopened before querying. If the status is still not
        // OK, the account table keeps its previous contents.
        getTermaBukowinaConnection();

        if (isTermaBukowinaStatusOK()) {
            // The utility takes the room number before the code, a different order from this
            // method's parameters.
            final List<TermaBukowinaKonto> termaBukowinaKontoList = TermaBukowinaDatabaseUtil
                    .posListaKont(conn, roomNumber, code, nazwa);
            Runnable update = new Runnable() {
                public void run() {
                    termaBukowinaKontoTableModel
                            .setTermaBukowinaKontoList(termaBukowinaKontoList);
                    termaBukowinaKontoTable.packAll();
                }
            };
            // From a worker thread, invokeAndWait blocks until the table holds the new rows, so
            // the worker's done runs only after the table update.
            if (SwingUtilities.isEventDispatchThread()) {
                update.run();
            } else {
                SwingUtilities.invokeAndWait(update);
            }
        } else {
            System.out.println("Po logowaniu dalej nie jest zalogowany do PMS micros");
        }

        return false;
    }

    // TERMA BUKOWINA - KONTO WYBRANE
    public TermaBukowinaKonto getSelectedTermaBukowinaKonto() {
        // Returns null when no row is selected; callers treat null as "no account chosen".
        if (termaBukowinaKontoTable.isSelectionEmpty()) {
            return null;
        }

        // column NODE_COLUMN returns the row's data object
        return (TermaBukowinaKonto) termaBukowinaKontoTable.getValueAt(
                termaBukowinaKontoTable.getSelectedRow(), JSTableModel.NODE_COLUMN);
    }

    // czy limit jest ok
    public boolean isLimitOK() {
        // Without a connection or a selected account, the limit check fails before the payment is
        // read.
        if (!isTermaBukowinaStatusOK()
                || getSelectedTermaBukowinaKonto() == null) {
            return false;
        }

        System.out.println("Brutto: " + getCashPayment());

        // Passes only when the payment is positive and within the account's limit: with a limit of
        // 100.00, a payment of 80.00 passes, while 120.00 and 0.00 both fail.
        return getSelectedTermaBukowinaKonto().getOsoba_limit() >= getCashPayment()
                && getCashPayment() > 0.00;
    }

    // czy mozna wyslac pos_transakcje_poz
    public boolean canSendPosTransakcja() {
        return isLimitOK();
    }

    public double getCashPayment() {
        // Takes the last position of the target cash document: with 3 positions it reads index 2.
        ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument()
                .getCashPositionAt(
                        cashableDocument.getToDocumentCashDocument()
                                .getPositionCount() - 1);
        return cashPosition.getCashAcountOther();
    }

    public boolean sendPosTransakcja() throws Exception {
        // Returns true as soon as the worker is started, before the posting finishes; returns
        // false if the limit check fails or another operation is busy.
        if (canSendPosTransakcja()) {
            synchronized (lockMonitor) {
                // While a search or posting runs, the wait dialog is brought back up and no second
                // posting starts.
                if (locked) {
                    System.out.println("Show waitDialog is locked!");
                    showWaitDialog();
                    return false;
                } else {
                    System.out.println("Show waitDialog no locked!");
                    showWaitDialog();
                    System.out.println("After Show waitDialog!");
                }

                // The inputs, selection and amount are read here on the calling thread, before the
                // worker starts, so later edits in the panel do not change what is posted.
                final String code = codeChooser.getCode();
                final String roomNumber = roomNumberTextField.getText();
                final String nazwa = nazwaTextField.getText();
                // The table's row index is 0-based and is stored 1-based: a selected row 0 becomes
                // "1".
                final String selectedRow = Integer.toString(termaBukowinaKontoTable
                        .getSelectedRow() + 1);
                final TermaBukowinaKonto termaBukowinaKonto = getSelectedTermaBukowinaKonto();
                final double cashPayment = getCashPayment();
                SwingWorker worker = new SwingWorker() {
                    @Override
                    protected Object doInBackground() throws Exception {
                        try {
                            if (isTermaBukowinaStatusOK()
                                    && canSendPosTransakcja()) {
                                ;
                            }

                            // Transakcje
                            // ---------- Start ----------
                            System.out.println("Start posting!");
                            // The start call returns the transaction id that the line and end
                            // calls need, so these three calls must run in this order on the same
                            // connection.
                            Integer transakcjaID = TermaBukowinaDatabaseUtil
                                    .posTransakcjaStart(conn);
                            System.out.println("POS_TRANSAKCJA_START - ID_TRANSAKCJI:"
                                    + transakcjaID);

                            // ---------- Operacje sprzedaży ----------
                            TermaBukowinaDatabaseUtil.posTransakcjaLinia(conn,
                                    transakcjaID,
                                    termaBukowinaKonto, 1,
                                    TERMA_BUKOWINA_POS_ID,
                                    TERMA_BUKOWINA_USLUGA, 1.0,
                                    cashPayment,
                                    TERMA_BUKOWINA_STAWKA_VAT,
                                    TERMA_BUKOWINA_STATUS_FISKALNY);

                            // ---------- End ----------
                            Integer endStatus = TermaBukowinaDatabaseUtil
                                    .posTransakcjaEnd(conn, transakcjaID);
                            System.out.println("POS_TRANSAKCJA_END ENDSTATUS:"
                                    + endStatus);

                            // The description is written and the dialog accepted only when the end
                            // call returns a positive status. Otherwise the dialog stays open and
                            // the wait dialog is still hidden by done.
                            if (endStatus > 0) {
                                // The cash document and the parent dialog are changed on the event
                                // thread; the parent component must be a TermaBukowinaDialog or
                                // the cast throws.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        setDescription(code, roomNumber, nazwa,
                                                selectedRow, termaBukowinaKonto);
                                        ((TermaBukowinaDialog) getParentComponent())
                                                .acceptAction();
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Posting errors are printed and shown to the user on the event
                            // thread; done still hides the wait dialog.
                            e.printStackTrace();
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    TermaBukowinaPanel.this.getAppMain().showException(
                                            TermaBukowinaPanel.this.getParentComponent(), e);
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    protected void done() {
                        // Hiding in done clears the busy flag even when a database call
                        // throws. Without it, later searches and postings would only show the
                        // wait dialog.
                        hideWaitDialog();
                    }
                };
                worker.execute();
            }

            return true;
        }

        return false;
    }

    // SELECTION DELEGATE
    private class SelectionDelegate implements ListSelectionListener {
        /**
         * Fires on every selection change, including intermediate events while a selection is
         * still being adjusted, so listeners can re-read the selected account.
         */
        public void valueChanged(ListSelectionEvent e) {
            fireValueObjectChanged();
        }
    }

    private void setDescription(String code, String roomNumber, String nazwa,
                                String selectedRow, TermaBukowinaKonto termaBukowinaKonto) {
        // Uses the same last position that getCashPayment reads the amount from.
        ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument()
                .getCashPositionAt(
                        cashableDocument.getToDocumentCashDocument()
                                .getPositionCount() - 1);
        // Example: code "A1", room "12", an empty name and row "2" produce "Bukowina|A1|12|;2;"
        // followed by the account's toString.
        cashPosition.setDescription("Bukowina|" + code + "|" + roomNumber
                + "|" + nazwa + ";" + selectedRow + ";"
                + termaBukowinaKonto.toString());
        // The same text is put in front of the document's existing description, with "||" between
        // them.
        cashPosition.getCashDocument().setDescription(
                "Bukowina|" + code + "|" + roomNumber + "|" + nazwa + ";"
                        + selectedRow + ";" + termaBukowinaKonto.toString()
                        + "||" + cashPosition.getCashDocument().getDescription());
    }

    /**
     * Holds lockMonitor while showing, so the busy flag and the dialog change together.
     */
    public void showWaitDialog() {
        synchronized (lockMonitor) {
            if (waitDialog != null) {
                // A non-modal dialog returns from setVisible at once; a modal one would block the
                // caller while lockMonitor is held.
                waitDialog.setModal(false);
                System.out.println("Pokazuje dialog!");
                waitDialog.setVisible(true);
                System.out.println("Pokazalem dialog!");
                waitDialog.toFront();
            } else {
                try {
                    // The first call creates the dialog with the parent component cast to Dialog;
                    // if creating or showing it fails, the error is only printed.
                    waitDialog = new WaitDialog((Dialog) getParentComponent(),
                            getAppMain());
                    waitDialog
                            .showWaitDialog("<html>Trwa wymiana danych!</html>");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // The busy flag is set even when the wait dialog could not be created.
            locked = true;
        }
    }

    public void hideWaitDialog() {
        synchronized (lockMonitor) {
            if (waitDialog != null) {
                // Hides the dialog but keeps it for reuse by the next showWaitDialog.
                waitDialog.setVisible(false);
            }

            // Clearing the flag here lets the next search or posting start.
            locked = false;
        }
    }

    // pobieranie code delegate
    private class CodeDelegate implements ActionListener {
        @SuppressWarnings("synthetic-access")
        public void actionPerformed(ActionEvent e) {
            String code = codeChooser.getCode();

            if (!StringUtil.isEmpty(code)) {
                roomNumberTextField.setText(null);
                nazwaTextField.setText(null);
                posListaKontAction.actionPerformed(null);
            }
        }
    }

    // poslistakont action
    private class PosListaKontAction extends AbstractAppAction {
        public PosListaKontAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "termaBukowina.panel.posListaKontAction.action");
        }

        public void actionPerformed(ActionEvent e) {
            synchronized (lockMonitor) {
                // If an operation is already running, the action only brings the wait dialog
                // forward and starts no new search.
                if (locked) {
                    showWaitDialog();
                } else {
                    showWaitDialog();

                    String kod = codeChooser.getCode();

                    // Empty fields become null, so blank criteria reach the database query as null
                    // instead of empty strings.
                    if (StringUtil.isEmpty(kod)) {
                        kod = null;
                    }

                    String pokoj = roomNumberTextField.getText();

                    if (StringUtil.isEmpty(pokoj)) {
                        pokoj = null;
                    }

                    String nazwaTekst = nazwaTextField.getText();

                    if (StringUtil.isEmpty(nazwaTekst)) {
                        nazwaTekst = null;
                    }

                    // Final copies let the background worker use the cleaned-up values.
                    final String code = kod;
                    final String roomNumber = pokoj;
                    final String nazwa = nazwaTekst;
                    SwingWorker worker = new SwingWorker() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            try {
                                posListaKont(code, roomNumber, nazwa);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                // Search errors are reported to the user. done still clears the
                                // busy state.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        TermaBukowinaPanel.this.getAppMain().showException(
                                                TermaBukowinaPanel.this.getParentComponent(), e);
                                    }
                                });
                            }

                            return null;
                        }

                        @Override
                        protected void done() {
                            hideWaitDialog();
                            // Listeners are notified after the table has been refilled and the
                            // busy flag cleared, so they see the new results.
                            fireValueObjectChanged();
                        }
                    };
                    worker.execute();
                }
            }
        }
    }
}
