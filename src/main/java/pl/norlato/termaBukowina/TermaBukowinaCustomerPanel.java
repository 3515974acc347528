/*
 * Searches the Terma Bukowina database for accounts by card code, room number and name, and shows
 * them in a selectable table. One JDBC connection is opened on the event thread right after
 * construction and reopened before any search if it is missing or closed. The connection label's
 * text, "OK" or "BRAK", doubles as the status that posListaKont checks. PosListaKontAction runs
 * from the search button, from Enter in either text field, from a new code in the chooser or from
 * outside. It reads the fields, shows a wait dialog and runs posListaKont on a SwingWorker, which
 * puts the results in the table model on the event thread. Row selection and search completion
 * both fire value changes. Closing the connection is left to the caller.
 */
package pl.norlato.termaBukowina;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.util.MaxWidthGroup;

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

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.dialog.WaitDialog;

public class TermaBukowinaCustomerPanel extends PENPanel {

	private GridBagPanel termaBukowinaPanel = new GridBagPanel();

	private CafeLabel connectionLabel;
	/**
	 * Its text is the connection status: isTermaBukowinaStatusOK treats "BRAK", in any case, as
	 * not connected and any other text as connected, so the panel starts as not connected.
	 */
	private JDetailLabel connectionDetailLabel = new JDetailLabel("BRAK");
	private CodeChooser codeChooser;
	private CafeLabel roomNumberLabel;
	private CafeTextField roomNumberTextField = new CafeTextField();
	private CafeLabel nazwaLabel;
	private CafeTextField nazwaTextField = new CafeTextField();

	/**
	 * Public so the dialog's timer can start a search directly.
	 */
	public PosListaKontAction posListaKontAction;

	private GridBagPanel resultPanel = new GridBagPanel();
	private TermaBukowinaKontoTableModel termaBukowinaKontoTableModel;
	private AppTable termaBukowinaKontoTable;
	private JSScrollPane termaBukowinaKontoTableScrollPane;

	private ICustomer customer;

	/**
	 * Shared by all searches; posListaKont is synchronized, so only one query uses it at a time.
	 */
	private Connection conn = null;
	
	public WaitDialog waitDialog;
	/**
	 * True from the start of a search until its worker's done() runs.
	 */
	protected Boolean locked = false;

	private CodeDelegate codeDelegate = new CodeDelegate();	

	public TermaBukowinaCustomerPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		codeChooser = new CodeChooser(getParentComponent(), getAppMain());
		roomNumberLabel = new CafeLabel("Numer Pokoju:");
		nazwaLabel = new CafeLabel("Nazwa:");
		connectionLabel = new CafeLabel("Połączenie Baza danych:");

		// Gives the four row labels one common width so the input column lines up.
		new MaxWidthGroup()
				.add(codeChooser.getCodeLabel())
				.add(roomNumberLabel)
				.add(nazwaLabel)
				.add(connectionLabel);

		codeChooser.getCodePanel().setPreferredSize(new Dimension(200, codeChooser.getCodePanel().getPreferredSize().height));

		posListaKontAction = new PosListaKontAction(getResourceLoader());
		// Enter in either text field starts a search.
		roomNumberTextField.addActionListener(posListaKontAction);
		nazwaTextField.addActionListener(posListaKontAction);
		
		// połączenie
		termaBukowinaPanel.addComponent(this.connectionLabel, 0, 0, 0.0, 0.0);
		termaBukowinaPanel.addComponent(this.connectionDetailLabel, 0, 1, 0.0, 0.0);

		// 1 linia -- kod
		termaBukowinaPanel.addComponent(this.codeChooser.getCodeLabel(), 1, 0, 0.0, 0.0);
		termaBukowinaPanel.addComponent(this.codeChooser.getCodePanel(), 1, 1, 0.0, 0.0);
		// An empty label with weight 1.0 takes up the spare width, keeping the inputs at their
		// preferred size.
		termaBukowinaPanel.addComponent(new JLabel(), 1, 2, 1.0, 0.0);

		// 5 linia -- pokoj
		termaBukowinaPanel.addComponent(this.roomNumberLabel, 5, 0, 0.0, 0.0);
		termaBukowinaPanel.addComponent(this.roomNumberTextField, 5, 1, 0.0, 0.0);

		// 6 linia -- nazwa
		termaBukowinaPanel.addComponent(this.nazwaLabel, 6, 0, 0.0, 0.0);
		// The name field spans two columns, so the search button goes in column 3.
		termaBukowinaPanel.addComponent(this.nazwaTextField, 6, 1, 0.0, 0.0, 2, 1);
		termaBukowinaPanel.addComponent(new JSButton(posListaKontAction), 6, 3, 0.0, 0.0);

		// wyniki
		termaBukowinaKontoTableModel = new TermaBukowinaKontoTableModel(getAppMain());
		termaBukowinaKontoTable = new AppTable(termaBukowinaKontoTableModel, getAppMain());
		termaBukowinaKontoTableScrollPane = new JSScrollPane(termaBukowinaKontoTable);
		// Selection changes fire value changes, which the dialog uses to enable or disable OK.
		termaBukowinaKontoTable.getSelectionModel().addListSelectionListener(new SelectionDelegate());
		termaBukowinaKontoTableScrollPane.setPreferredSize(new Dimension(700, 150));
	
		// The shared constraints are changed before each addComponent, so the table and its
		// control panel get different insets.
		resultPanel.getConstraints().fill = GridBagConstraints.BOTH;
		
		resultPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
		resultPanel.addComponent(termaBukowinaKontoTableScrollPane, 1, 1, 1.0, 1.0);

		resultPanel.getConstraints().insets = new Insets(5, 0, 5, 3);
		resultPanel.addComponent(termaBukowinaKontoTable.getControlPanel(true), 1, 2, 0.0, 1.0);
		
		termaBukowinaPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Terma Bukowina - Wyszukiwanie"));
		resultPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Terma Bukowina - Konta"));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(termaBukowinaPanel, 1, 0, 1.0, 0.0);
		addComponent(resultPanel, 2, 0, 1.0, 0.0);

		// Connecting is queued on the event thread so the constructor returns first; a failure
		// leaves the status at "BRAK", and searches are skipped until a later reconnect succeeds.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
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

	@Override
	public void initForNew(Object o) {
		// The object must be an ICustomer; its name is copied into the name field before the
		// superclass handles it.
		ICustomer customer = (ICustomer)o;
		setCustomer(customer);
		
		super.initForNew(o);	
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		codeChooser.setEnabled(enabled);
		roomNumberTextField.setEnabled(enabled);
		nazwaTextField.setEnabled(enabled);
		posListaKontAction.setEnabled(enabled);
	}
  
	public ICustomer getCustomer() {
		return customer;
	}

	public void setCustomer(ICustomer customer) {
		this.customer = customer;
		updateComponent();
	}
	
	public void updateComponent() {
        // Removing the listener before adding it keeps it registered once even when
        // updateComponent runs repeatedly.
        codeChooser.removeActionListener(codeDelegate);
        nazwaTextField.setText(customer.getName());
        codeChooser.addActionListener(codeDelegate);
    }

	public boolean isTermaBukowinaStatusOK() {
		return !("BRAK".equalsIgnoreCase(connectionDetailLabel.getText()));
	}
	
	private Connection getTermaBukowinaConnection() throws Exception {
    	// Reuses an open connection; otherwise loads the Firebird JDBC driver by class name and
    	// opens a new connection with the settings held in TermaBukowinaPanel. The status label
    	// changes only on a new attempt; if getConnection throws, the label keeps its old text.
    	if ((conn != null) && !conn.isClosed())
    		return conn;
		Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance(); 
		conn = DriverManager.getConnection(
				TermaBukowinaPanel.TERMA_BUKOWINA_JDBC, 
				TermaBukowinaPanel.TERMA_BUKOWINA_USER, TermaBukowinaPanel.TERMA_BUKOWINA_PASSWORD);
		if ((conn != null) && !conn.isClosed())
			connectionDetailLabel.setText("OK");
		else 
			connectionDetailLabel.setText("BRAK");
		return conn;
	}
	
	public void closeTermaBukowinaConnection() throws Exception {
    	System.out.println("Proba zamkniecia polaczenia z Terma Bukowina!");
    	// Does nothing when there is no connection or it is already closed, so repeated calls,
    	// such as from OK and then window closing, close only once.
    	if ((conn != null) && !conn.isClosed()) { 
    		conn.close();
    		System.out.println("Zamkniecie polaczenia z Terma Bukowina!");
    	}
    }
    
	/**
	 * Null arguments are criteria left unused, because the action turns empty fields into null.
	 * Results go to the table, and false is returned in every case.
	 */
	public synchronized boolean posListaKont(String code, String roomNumber, String nazwa) throws Exception {
	
		System.out.println("START POS_LISTAKONT karta: " + code + " pokoj: " + roomNumber + " nazwa: " + nazwa);

		// A missing or closed connection is reopened before querying.
		getTermaBukowinaConnection();
		
		// When the status reads "BRAK" no query runs and the table keeps its previous rows.
		if (isTermaBukowinaStatusOK()) {
			
			final List<TermaBukowinaKonto> termaBukowinaKontoList = TermaBukowinaDatabaseUtil.posListaKont(conn, roomNumber, code, nazwa);
			
			Runnable update = new Runnable() {
				public void run() {
					termaBukowinaKontoTableModel.setTermaBukowinaKontoList(termaBukowinaKontoList);
					termaBukowinaKontoTable.packAll();
				}
			};
			// The table model is changed only on the event thread: directly when already there,
			// otherwise through invokeAndWait, so the rows are in place before the worker's done()
			// runs.
			if (SwingUtilities.isEventDispatchThread())
				update.run();
			else
				SwingUtilities.invokeAndWait(update);
		} else {
			System.out.println("Po logowaniu dalej nie jest zalogowany do PMS micros");
		}
		
		return false;
	}
	
	public TermaBukowinaKonto getSelectedTermaBukowinaKonto() {
		// Returns null when no row is selected; canSendPosTransakcja and the dialog's okAction
		// rely on that.
		if (termaBukowinaKontoTable.isSelectionEmpty())
			return null;
		
		// Column NODE_COLUMN is how this table returns the whole row object, not a cell value.
		return (TermaBukowinaKonto)termaBukowinaKontoTable.getValueAt(termaBukowinaKontoTable.getSelectedRow(), JSTableModel.NODE_COLUMN);
	}
	
	public boolean canSendPosTransakcja() {
		return getSelectedTermaBukowinaKonto() != null;
	}
	
	public boolean sendPosTransakcja() throws Exception {
		if (canSendPosTransakcja()) {
		}
		return false;
	}

	private class SelectionDelegate implements ListSelectionListener {
		
		public void valueChanged(ListSelectionEvent e) {
			fireValueObjectChanged();	
		}

	}

    public void showWaitDialog() {
    	// Reuses an existing wait dialog, made non-modal and brought to the front, or creates one
    	// on first use with the parent component cast to Dialog. A failure while creating it is
    	// only printed, and locked is set in every case.
    	synchronized (locked) {
			if (waitDialog != null) {
				waitDialog.setModal(false);
				System.out.println("Pokazuje dialog!");
				waitDialog.setVisible(true);
				System.out.println("Pokazalem dialog!");
				waitDialog.toFront();
			} else {
				try {
					waitDialog = new WaitDialog((Dialog) getParentComponent(), getAppMain());
					waitDialog.showWaitDialog("<html>Trwa wymiana danych!</html>");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			locked = true;
		}
		
	}

    public void hideWaitDialog() {
    	synchronized (locked) {
    		// Hides the wait dialog but keeps it for reuse, and clears locked so the next search
    		// can start.
    		if (waitDialog != null) 
    			waitDialog.setVisible(false);
    		locked = false;
    	}
	}

	private class CodeDelegate implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String code = codeChooser.getCode();
			// A non-empty code replaces the other criteria: room and name are cleared so the
			// search runs on the code alone.
			if (!StringUtil.isEmpty(code)) {
				roomNumberTextField.setText(null);
				nazwaTextField.setText(null);
				posListaKontAction.actionPerformed(null);
			}
		}
    }

    public class PosListaKontAction extends AbstractAppAction {

        public PosListaKontAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "termaBukowina.panel.posListaKontAction.action");
        }

        public void actionPerformed(final ActionEvent e) {
            synchronized (locked) {
                // While a search is running, another trigger only shows the wait dialog again and
                // starts no second query.
                if (locked) {
                    showWaitDialog();
                } else {
                    showWaitDialog();
                    // Empty fields become null; for example, a blank room field passes numerPokoju
                    // as null, so only code and name narrow the search.
                    String kod = codeChooser.getCode();
                    if (StringUtil.isEmpty(kod))
                        kod = null;
                    String pokoj = roomNumberTextField.getText();
                    if (StringUtil.isEmpty(pokoj))
                        pokoj = null;
                    String nazwaTekst = nazwaTextField.getText();
                    if (StringUtil.isEmpty(nazwaTekst))
                        nazwaTekst = null;
                    final String code = kod;
                    final String numerPokoju = pokoj;
                    final String nazwa = nazwaTekst;
                    // The query runs off the event thread. Errors are printed and then shown on
                    // the event thread, and because they are caught, done() always hides the wait
                    // dialog and fires a value change so OK reflects the new table.
                    SwingWorker worker = new SwingWorker() {

                        protected Object doInBackground() throws Exception {
                            try {
   								posListaKont(code, numerPokoju, nazwa);		
                            } catch (final Exception e1) {
                                e1.printStackTrace();
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        getAppMain().showException(getParentComponent(), e1);
                                    }
                                });
                            }
                            return null;
                        }

                        protected void done() {
                            hideWaitDialog();
                            fireValueObjectChanged();
                        }
                    };
                    worker.execute();
                }
            }
        }
    }
}
