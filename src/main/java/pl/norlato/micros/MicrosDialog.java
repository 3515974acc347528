/*
 * Dialog around a MicrosPanel that runs one of two flows: settling an ICashableDocument payment,
 * or choosing a post list entry for an ICustomer. initialCustomer, assigned only by the customer
 * showDialog, picks the flow, and valueObjectChanged and okAction branch on it. Accept, cancel and
 * window close each close the panel's socket first; an IOException there is printed and shown
 * through AppMain, and the close goes on. Results are returned from fields that acceptAction or
 * acceptCustomerAction fill.
 */
package pl.norlato.micros;

import com.cylera.swing2.dialog.JSButtonDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class MicrosDialog extends PENDialog {

	private MicrosPanel microsPanel;

	private ICashableDocument cashableDocument;
	
	private ICustomer initialCustomer;
	private ICustomer customer;
	
	/**
	 * Create an instance depending on whether the parent is a Dialog, Frame or
	 * other Component.
	 */
	public static MicrosDialog createInstance(Component parentComponent, AppMain appMain)throws Exception {
		// Dialog is tested before Frame; any other parent, null included, gets the parentless
		// constructor.
		if (parentComponent instanceof Dialog)
			return new MicrosDialog((Dialog)parentComponent, appMain);

		if (parentComponent instanceof Frame)
			return new MicrosDialog((Frame)parentComponent, appMain);

		return new MicrosDialog(appMain);
	}

	public MicrosDialog(AppMain appMain)throws Exception {
		super(appMain, "micros.dialog");
		initMicrosDialog();
	}

	public MicrosDialog(Frame parentComponent, AppMain appMain)throws Exception {
		super(parentComponent, appMain, "micros.dialog");
		initMicrosDialog();
	}

	public MicrosDialog(Dialog parentComponent, AppMain appMain)throws Exception {
		super(parentComponent, appMain, "micros.dialog");
		initMicrosDialog();
	}

	protected void initMicrosDialog() throws Exception {
		// Created first so initPENDialog receives the panel, not null.
		microsPanel = new MicrosPanel(this, getAppMain());
		
		initPENDialog(microsPanel);
		
		microsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		addWindowListener(new JSButtonDialog.WindowDelegate() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.out.println("Window Closing");
				try {
					MicrosDialog.this.getMicrosPanel().closeMicrosSocket();
				} catch (IOException exc) {
					exc.printStackTrace();
					MicrosDialog.this.getAppMain().showException(MicrosDialog.this, exc);
				}
				super.windowClosing(e);
			};

			
		});
	}

	/**
	 * Stores cashPayment23 on the panel before the document flow, whose rate check reads
	 * getCashPayment23.
	 */
	public ICashableDocument showDialog(ICashableDocument cashableDocument,double cashPayment23) throws Exception {
		microsPanel.setCashPayment23(cashPayment23);
		return showDialog(cashableDocument);
	}
	
	public ICashableDocument showDialog(ICashableDocument cashableDocument) throws Exception {
		microsPanel.initForNew(cashableDocument);
		// The total must match the 23, 8 and 5 parts within 0.001, else DAOException is thrown
		// before the dialog shows; e.g. total 100 with parts 50, 30, 20 passes, but 50, 30, 19
		// leaves 1 and fails.
		if(Math.abs(microsPanel.getCashPayment()-microsPanel.getCashPayment23()-microsPanel.getCashPayment8()-microsPanel.getCashPayment5()) > 0.001){
			throw new DAOException("<html><b>Stawki VAT sa blednie ustawione!<br><br>Akceptowane stawki dla platnosci to 23 %, 8 %, 5 % !</b></html>");
		}
		super.showDialogForNew(cashableDocument);
		// Holds what acceptAction last stored, null if it has not run on this dialog.
		return this.cashableDocument;
	}
	
	public ICustomer showDialog(ICustomer customer) throws Exception {
		this.initialCustomer = customer;
		microsPanel.initForNew(customer);
		titlePanel.setTitle("KLIENT BANIA");
		super.showDialogForNew(customer);
		// Set only by acceptCustomerAction.
		return this.customer;
	}

	public MicrosPanel getMicrosPanel() {
		return microsPanel;
	}

	@Override
	protected void valueObjectChanged() {
		// Customer flow: OK needs a selected entry; document flow: the panel's canSendPostRequest
		// decides.
		if(initialCustomer != null){
			okAction.setEnabled(getMicrosPanel().getSelectedPostListItem() != null);
		}else{
			okAction.setEnabled(getMicrosPanel().canSendPostRequest());
		}
	}

	@Override
	protected void okAction() throws Exception {
		if(initialCustomer != null){
			acceptCustomerAction();
		}else{
			if(getMicrosPanel().sendPostRequest()){
			}
		}
	}

	@Override
	protected void resetAction() throws Exception {
	}

	@Override
	protected void cancelAction() throws Exception {
		try {
			getMicrosPanel().closeMicrosSocket();
		} catch (IOException e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
		super.cancelAction();
	}

	public void acceptAction() {
		cashableDocument = getMicrosPanel().getCashableDocument();
		try {
			getMicrosPanel().closeMicrosSocket();
		} catch (IOException e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
		dispose();
	}
	
	public void acceptCustomerAction() {
		// No selection leaves everything unchanged and the dialog open.
		PostListItem postListItem = getMicrosPanel().getSelectedPostListItem();
		if(postListItem != null){
			// The caller's customer object itself is changed; e.g. LAST, FIRST, room 101,
			// reservation 55 give the name 'LAST FIRST Pokój:101 Rezerwacja:55'.
			customer = initialCustomer;
			customer.setName(postListItem.getLastName() + " " + postListItem.getFirstName() + " Pokój:"+postListItem.getRoomNumber()+ " Rezerwacja:"+postListItem.getReservationID());
			customer.setCustomerDiscount(MicrosPanel.DISCOUNT);
			try {
				getMicrosPanel().closeMicrosSocket();
			} catch (IOException e) {
				e.printStackTrace();
				getAppMain().showException(this, e);
			}
			dispose();
		}
	}


}
