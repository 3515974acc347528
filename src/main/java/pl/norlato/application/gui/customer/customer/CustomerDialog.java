package pl.norlato.application.gui.customer.customer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Dialog szczegółów klienta.
 */
public class CustomerDialog extends PENFListDialog {
    /** Obiekt domenowy do przekazywania do panelu. */
    private ICustomer customer;

    /**
     * Set by okAction; stays null when the dialog is closed without confirming, so the showDialog
     * methods return null then.
     */
    private ICustomer resultCustomer;

    /** Panel klientów. */
    private CustomerPanel customerPanel;

    /**
     * Marks a copy started from an existing customer: on save its data files are dropped and the
     * images are written again.
     */
    private boolean isFromCrd = false;

    /**
     * Metoda produkująca instancję dialogu szczegółu klienta.
     * 
     * @param parentComponent komponent rodzica.
     * @param appMain aplikacja.
     * @return utworzona instacja obiektu.
     * @throws Exception wyjatek nie przechwycony.
     */
    public static CustomerDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
	return CustomerContext.customerPanelProducer.createDialogInstance(parentComponent, appMain);
    }

    /**
     * Konstruktor tworzacy intancje dialogu jako wassny dialog dla
     * aplikacji.
     * 
     * @param appMain aplikacja.
     * @throws Exception wyjatek nie przechwycony.
     */
    public CustomerDialog(AppMain appMain) throws Exception {
	super(appMain, "customer.dialog");
	initCustomerDialog();
    }

    /**
     * Konstruktor tworzacy intancje dialogu jako dialog dziecko ramki.
     * 
     * @param frame komponent rodzica.
     * @param appMain aplikacja wywolujaca.
     * @throws Exception wyjatek nie przechwycony.
     */
    public CustomerDialog(Frame frame, AppMain appMain) throws Exception {
	super(frame, appMain, "customer.dialog");
	initCustomerDialog();
    }

    /**
     * Konstruktor tworzacy intancje dialogu jako dialog dziecko dialogu.
     * 
     * @param parentComponent komponent rodzica.
     * @param appMain aplikacja wywolujaca.
     * @throws Exception wyjatek nie przechwycony.
     */
    public CustomerDialog(Dialog parentComponent, AppMain appMain) throws Exception {
	super(parentComponent, appMain, "customer.dialog");
	initCustomerDialog();
    }

    /**
     * Inicjalizacja dialogu szczegółu klienta.
     * 
     * @throws Exception wyjątek nie przechwycony.
     */
    protected void initCustomerDialog() throws Exception {
	customerPanel = CustomerPanel.createInstance(this, getAppMain());
	initPENFListDialog(customerPanel);
    }

    /**
     * Metoda wykorzystywana do pokazania encji klienta w trybie podgladu.
     * 
     * @param customer encja klienta do podgladu
     * @throws Exception wyjatek nie przechwycony.
     */
    public void showDialogForPreview(ICustomer customer) throws Exception {
	// The customer is reloaded by id so the preview shows stored data, not the caller's instance.
	super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(
		customer.getId()));
    }

    /**
     * Metoda wykorzystywana do pokazania nowo utworzonego klienta.
     * 
     * @return instancja encji klienta.
     * @throws Exception wyjatek nie przechwycony.
     */
    public ICustomer showDialogForNew() throws Exception {
	ICustomerGroup customerGroup = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerRoot();
	return showDialogForNew(customerGroup);
    }

    /**
     * Metoda wykorzystywana do pokazania nowo utworzonego klienta.
     * 
     * @param newName nazwa nowego klienta.
     * @throws Exception wyjatek nie przechwycony.
     * @return instancja encji klienta.
     */
    public ICustomer showDialogForNew(String newName) throws Exception {
	ICustomerGroup customerGroup = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerRoot();
	ICustomer customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(
		customerGroup);
	customer.setName(newName);
	return showDialogForNew(customer);
    }

    /**
     * Wyswietla panel do utworzenia instancji obiektu przekazanego.
     * 
     * @param customer obiekt do wstawienia domyslnych danych.
     * @return instancja encji klienta.
     */
    public ICustomer showDialogForNew(ICustomer customer) {
	this.customer = customer;
	// The base call blocks until the dialog closes, so resultCustomer is already set when it
	// returns.
	super.showDialogForNew(this.customer);
	return resultCustomer;
    }

    /**
     * Metoda wykorzystywana do pokazania nowo utworzonego klienta.
     * 
     * @param customerGroup grupa do wstawienia domyslnych danych.
     * @return instancja encji klienta.
     */
    public ICustomer showDialogForNew(ICustomerGroup customerGroup) throws Exception {
	return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(
		customerGroup));
    }

    /**
     * Metoda wykorzystywana do utworzenia nowego klienta na podstawie kopii
     * przekazanej encji.
     * 
     * @param customer encja klienta, znajdujaca sie w panelu.
     * @return zwraca zmodyfikowana instancje klienta.
     */
    public ICustomer showDialogForNewFromCrd(ICustomer customer) {
	// A copy is edited so the caller's customer stays unchanged if the dialog is cancelled.
	this.customer = (ICustomer) customer.createCopy();
	isFromCrd = true;
	super.showDialogForNew(this.customer);
	return resultCustomer;
    }

    /**
     * Metoda wykorzystywana do pokazania istniejacego klienta.
     * 
     * @param customer istniejacy obiekt do edycji.
     * @return zwraca zmodyfikowana instancje klienta.
     */
    public ICustomer showDialogForEdit(ICustomer customer) throws Exception {
	this.customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
	// The panel edits a copy, and this.customer keeps the loaded state, which resetAction restores
	// from.
	super.showDialogForEdit(this.customer.createCopy());
	return resultCustomer;
    }

    /**
     * Metoda wykorzystywana do pokazania szukanego klienta.
     * 
     * @return zwraca zmodyfikowana instancje klienta.
     */
    public ICustomer showDialogForFind() throws Exception {
	customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
	super.showDialogForFind(customer);
	return resultCustomer;
    }

    /**
     * Pobiera panel szczegółów klienta.
     * 
     * @return obiekt CustomerPanel.
     */
    public CustomerPanel getCustomerPanel() {
	return customerPanel;
    }

    /**
     * Pobiera obiekt klienta.
     * 
     * @return instancja obiektu domenowego.
     */
    public ICustomer getCustomer() {
	return customerPanel.getCustomer();
    }

    /**
     * Odblokowuje akcje zatwierdzenia po zmianie obiektu.
     */
    protected void valueObjectChanged() {
	okAction.setEnabled(true);
    }

    /**
     * @see pl.norlato.application.gui.base.PENFListDialog#okAction()
     */
    protected void okAction() throws Exception {
	// Find mode only returns the criteria object and stores nothing.
	if (isForFind) {
	    resultCustomer = getCustomer();
	} else {
	    // In preview the panel is disabled, so OK just closes without storing.
	    if (customerPanel.isEnabled()) {
		ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
		ICustomer customer = getCustomer();
		if (customer.getCode() != null) {
		    Collection collection = customerDAO.getAbstractObjectsByCode(customer.getCode());
		    // A duplicate code blocks saving only if it belongs to another object and the user
		    // declines the confirmation.
		    if (collection != null && collection.size() > 0
			    && !customerDAO.containsAbstractObject(collection, customer.getId())
			    && !getAppMain().showConfirm(this, getResourceLoader().getText("code.unique.question")))
			return;
		}
		Collection collection = customerDAO.getAbstractEntityCMByName(customer.getName());
		if (collection != null && collection.size() > 0
			&& !customerDAO.containsAbstractEntityCM(collection, customer.getId())
			&& !getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question")))
		    return;
		// Data files are removed before storing so the copy does not keep the source's files; the
		// images are set again below.
		if (isFromCrd)
		    customer.removeAllDataFiles();
		// wykonanie akcji
		resultCustomer = customerDAO.storeCustomer(customer);
		// Runs after storing because the images need the stored customer's id.
		if (customerPanel.getCustomerImagesPanel().isDataFileChanged() || isFromCrd) {
		    DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultCustomer.getId(),
			    customerPanel.getCustomerImagesPanel().getImagesDataSer());
		}
	    }
	}
	dispose();
    }

    /**
     * Metoda realizujaca akcje odswiezania panelu. Przywraca pierwotny stan.
     */
    protected void resetAction() throws Exception {
	if (isForFind) {
	    // Find mode resets to fresh empty criteria; other modes go back to a new copy of the
	    // loaded customer.
	    super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
		    .createCustomerInstance(null));
	} else
	    super.showDialogForEdit(customer.createCopy());

    }

}
