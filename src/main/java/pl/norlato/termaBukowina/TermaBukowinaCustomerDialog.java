/*
 * Lets the user pick an account from the Terma Bukowina database and copies its data into a
 * customer object. The dialog builds a TermaBukowinaCustomerPanel, which holds the database
 * connection and the account table. showDialog hands the customer to the panel through
 * showDialogForNew and then returns the customer field, which only okAction fills. If the customer
 * already has a name, a one-shot timer starts the account search one second later. OK, cancel and
 * window closing each close the panel's connection, and OK is enabled only while an account row is
 * selected.
 */
package pl.norlato.termaBukowina;

import com.cylera.common.string.StringUtil;
import com.cylera.swing2.dialog.JSButtonDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Timer;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class TermaBukowinaCustomerDialog extends PENDialog {

	private TermaBukowinaCustomerPanel termaBukowinaCustomerPanel;
	
	private ICustomer customer;
	
	/**
	 * Chooses the constructor by the parent's type so the dialog is owned by an enclosing Dialog
	 * or Frame; any other component, including null, gets the owner-less constructor.
	 */
	public static TermaBukowinaCustomerDialog createInstance(
			Component parentComponent, AppMain appMain) throws Exception {
	
		if (parentComponent instanceof Dialog) 
			return new TermaBukowinaCustomerDialog((Dialog) parentComponent, appMain);
		if (parentComponent instanceof Frame)
			return new TermaBukowinaCustomerDialog((Frame) parentComponent, appMain);
		
		return new TermaBukowinaCustomerDialog(appMain);
	}

	public TermaBukowinaCustomerDialog(AppMain appMain) throws Exception {
		super(appMain, "termaBukowinaCustomer.dialog");
		initTermaBukowinaCustomerDialog();
	}

	public TermaBukowinaCustomerDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "termaBukowinaCustomer.dialog");
		initTermaBukowinaCustomerDialog();
	}

	public TermaBukowinaCustomerDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "termaBukowinaCustomer.dialog");
		initTermaBukowinaCustomerDialog();
	}
	
	/**
	 * Called by each constructor once the superclass is set up; the panel gets this dialog as its
	 * parent component.
	 */
	protected void initTermaBukowinaCustomerDialog() throws Exception {
		
		this.termaBukowinaCustomerPanel = new TermaBukowinaCustomerPanel(this, getAppMain());
		initPENDialog(this.termaBukowinaCustomerPanel);		

		this.termaBukowinaCustomerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Closing through the window frame also closes the connection; a failure is shown to the
		// user but super.windowClosing still runs, so the window closes anyway.
		this.addWindowListener(new JSButtonDialog.WindowDelegate() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.out.println("Window Closing");
				try {
					getTermaBukowinaCustomerPanel().closeTermaBukowinaConnection();
				} catch (Exception exc) {
					exc.printStackTrace();
					getAppMain().showException(TermaBukowinaCustomerDialog.this, exc);
				}
				super.windowClosing(e);
			}
		});
	}
	
	public ICustomer showDialog(ICustomer customer) throws Exception {
		// A non-empty name triggers one search 1000 ms later on the event thread; the timer is
		// started before showDialogForNew so it can fire while that call runs.
		if (!StringUtil.isEmpty(customer.getName())) {
			Timer timer = new Timer(1000, new ActionListener() {
	
				@Override
				public void actionPerformed(ActionEvent e) {
					getTermaBukowinaCustomerPanel().posListaKontAction.actionPerformed(null);
				}
			});
			timer.setRepeats(false);
			timer.start();
		}
		super.showDialogForNew(customer);
		
		// Null unless okAction accepted a row during this or an earlier showing.
		return this.customer;
	}
	
	public TermaBukowinaCustomerPanel getTermaBukowinaCustomerPanel() {
		return termaBukowinaCustomerPanel;
	}
	
	@Override
	protected void valueObjectChanged() {
		// The panel fires value changes on row selection and after each search; here they enable
		// OK only while a row is selected.
		okAction.setEnabled(getTermaBukowinaCustomerPanel().canSendPosTransakcja());
	}

	@Override
	protected void okAction() throws Exception {
		// Re-checks the selection, so OK with no row does nothing and the dialog stays open.
		if (getTermaBukowinaCustomerPanel().canSendPosTransakcja()) {
			customer = getTermaBukowinaCustomerPanel().getCustomer();
			TermaBukowinaKonto termaBukowinaKonto = getTermaBukowinaCustomerPanel().getSelectedTermaBukowinaKonto();
			
			// Overwrites the panel's customer in place; the code gets an "ID:" prefix, e.g.
			// osoba_id 42 gives "ID:42".
			customer.setName(termaBukowinaKonto.getXopis());
			customer.setCode("ID:" + termaBukowinaKonto.getOsoba_id());

			// The optional ids are written to param10, param9 and param8 only when present, so
			// otherwise those params keep their earlier values.
			if (termaBukowinaKonto.getMeldunek_id() != null)
				customer.setParam10("BUKOWINA MELDUNEK ID:" + termaBukowinaKonto.getMeldunek_id());

			if (termaBukowinaKonto.getGrupa_id() != null)
				customer.setParam9("BUKOWINA GRUPA ID:" + termaBukowinaKonto.getGrupa_id());

			if (termaBukowinaKonto.getPokoj_id() != null)
				customer.setParam8("BUKOWINA POKOJ ID:" + termaBukowinaKonto.getPokoj_id());
			
			customer.setPesel(termaBukowinaKonto.getXpesel());
			customer.setNIP(termaBukowinaKonto.getXnip());
			
			if (!StringUtil.isEmpty(termaBukowinaKonto.getXadres())) {
				// The address is read as city;postcode;street;number, and city also goes into
				// post. Java's split drops trailing empty strings, so "Town;;" gives length 1 and
				// sets only city and post, while "Town;00-001;Main" also sets post code and street
				// but leaves number1 alone.
				String[] split = termaBukowinaKonto.getXadres().split(";");
				if (split.length > 0) {
					customer.setCity(split[0]);
					customer.setPost(split[0]);
				}
				if (split.length > 1)
					customer.setPostCode(split[1]);
				if (split.length > 2)
					customer.setStreet(split[2]);
				if (split.length > 3)
					customer.setNumber1(split[3]);
			}
			
			// A failure to close is reported but does not stop dispose.
			try {
				getTermaBukowinaCustomerPanel().closeTermaBukowinaConnection();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(this, e);
			}
				
			dispose();
		}
	}
	
	@Override
	protected void resetAction() throws Exception {
	}

	@Override
	protected void cancelAction() throws Exception {
		// The connection is closed first; a failure is shown but the cancellation still goes
		// ahead.
		try {
			getTermaBukowinaCustomerPanel().closeTermaBukowinaConnection();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
		super.cancelAction();
	}
}
