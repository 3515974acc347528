/*
 * Runs a modal-style dialog that reads an identity document through a panel and turns it into a
 * customer record that the caller receives from showScanDialog. The OK handler either keeps the
 * customer the panel already matched or builds, stores and attaches scanned page images to a new
 * one. Side buttons trigger a rescan, open the customer editor, and optionally (when
 * MicrosPanel.ENABLE is set) run a separate customer-picking dialog that can also close this one
 * with a result. The panel is started before showing, stopped around every nested dialog and in
 * dispose, then restarted where the dialog stays open.
 */
package pl.norlato.application.gui.crd;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.micros.MicrosDialog;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.wintergroup.WinterGroup;

public class CrdDocumentDialog extends OKCancelDialog {

	/**
	 * Owns the scanning state; every action reads the matched customer, document data, code,
	 * phone, name and image slots from it.
	 */
	private CrdDocumentPanel crdDocumentPanel;
	/**
	 * Value handed back by showScanDialog; being private, it is only assigned by okAction and
	 * BaniaCustomerAction, so it stays null if neither completes.
	 */
	private ICustomer resultCustomer;

	private ScanAction scanAction;
	private EditCuctomerAction editCuctomerAction;
	private BaniaCustomerAction baniaCustomerAction;

	private JButtonDialog scanButton;
	private JButtonDialog editCustomerButton;
	private JButtonDialog baniaCustomerButton;

	/**
	 * Picks the constructor matching the parent's window type so the dialog is owned by it; any
	 * other component gives an unowned dialog.
	 */
	public static CrdDocumentDialog createInstance(Component parentComponent,
			AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new CrdDocumentDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new CrdDocumentDialog((Frame) parentComponent, appMain);
		} else {
			return new CrdDocumentDialog(appMain);
		}
	}

	private CrdDocumentDialog(AppMain appMain) throws Exception {
		super(appMain, "crdDocument.dialog");
		init();
	}

	private CrdDocumentDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "crdDocument.dialog");
		init();
	}

	private CrdDocumentDialog(Dialog parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "crdDocument.dialog");
		init();
	}

	/**
	 * Builds the panel first because initOKCancelDialog needs it as content, then creates the
	 * actions, which must exist before their buttons are built.
	 */
	private void init() throws Exception {
		crdDocumentPanel = new CrdDocumentPanel(this, getAppMain());
		initOKCancelDialog(crdDocumentPanel);
		crdDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
				10));

		scanAction = new ScanAction(getResourceLoader());
		editCuctomerAction = new EditCuctomerAction(getResourceLoader());
		// The third action and button exist only when MicrosPanel.ENABLE is set, so later code
		// checks them for null.
		if(MicrosPanel.ENABLE)
			baniaCustomerAction = new BaniaCustomerAction(getResourceLoader());

		scanButton = new JButtonDialog(scanAction);
		editCustomerButton = new JButtonDialog(editCuctomerAction);
		if (baniaCustomerAction != null) {
			baniaCustomerButton = new JButtonDialog(baniaCustomerAction);
		}

		showActionCodesBarCode();

		cancelButton.setBackground(Color.red);
		okButton.setBackground(Color.green);
		// Groups the side buttons so they share one maximum size; the optional third button joins
		// the group only when it was created.
		MaxSizeGroup secondMaxSizeGroup = new MaxSizeGroup().add(scanButton)
				.add(editCustomerButton);
		leftButtonPanel.add(scanButton);
		leftButtonPanel.add(editCustomerButton);
		if (baniaCustomerButton != null) {
			secondMaxSizeGroup.add(baniaCustomerButton);
			leftButtonPanel.add(baniaCustomerButton);
		}
	}

	/**
	 * Starts the panel before showing so scanning is live, and blocks the window close box so the
	 * dialog can only be left through its buttons; any exception is shown and null returned.
	 */
	public ICustomer showScanDialog() {
		try {
			crdDocumentPanel.start();
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			super.showDialog();
			return resultCustomer;
		} catch (Exception e) {
			getAppMain().showException(null, e);
			return null;
		}
	}

	public ICustomer getCustomer() {
		return crdDocumentPanel.getCustomer();
	}

	/**
	 * Stops scanning and clears the reader's document data so a later dialog starts empty; errors
	 * are reported but super.dispose still runs, so the window always closes.
	 */
	@Override
	public void dispose() {
		try {
			crdDocumentPanel.stop();
			crdDocumentPanel.getCrdManager().clearCrdDocumentData();
		} catch (Exception e) {
			getAppMain().showException(null, e);
		}
		super.dispose();
	}

	@Override
	protected void okAction() throws Exception {
		ICustomer customer = getCustomer();
		CrdDocumentData crdDocumentData = crdDocumentPanel
				.getCrdDocumentData();
		if (customer != null) {
			resultCustomer = customer;
		} else {
			if (crdDocumentData.getType() == CrdDocumentData.TYPE_DRIVINGLICENSE
					|| crdDocumentData.getType() == CrdDocumentData.TYPE_IDCARD) {
				customer = crdDocumentData.createCustomer(getAppMain());
				// TODO: ustawiamy kod wpisany w panelu
				customer.setCode(crdDocumentPanel.getCode());
				customer.setPhone1(crdDocumentPanel.getPhone1());
				WinterGroup winterGroup = WinterGroup
						.sharedInstance();
				// A code recognised by WinterGroup sets the customer discount to that group's
				// value before the first store, so the stored record already carries it.
				if (winterGroup.isWinterGroupCode(customer.getCode())) {
					double discount = winterGroup
							.getDiscountForCode(customer.getCode());
					customer.setCustomerDiscount(discount);
				}
				// A name typed in the panel takes precedence over the name read from the document.
				if (crdDocumentPanel.getNameField() != null) {
					customer.setName(crdDocumentPanel.getNameField());
				}
				// The local variable shadows the field; the stored copy is used for its id, and
				// the field is assigned after the branches.
				ICustomer resultCustomer = customer = DAOManager
						.sharedInstance(getAppMain()).getCustomerDAO()
						.storeCustomer(customer);
				ArrayList<ImageDataSer> imagesDataSer = new ArrayList();
				// Checks image slots 1 to 4; for example if only slots 1 and 3 hold data, two jpg
				// entries named idCard_<id>_1 and idCard_<id>_3 are saved for the stored
				// customer's id.
				for (int i = 1; i < 5; i++) {
					if (crdDocumentPanel.getImagesPanel().getImageViewPanel(i)
							.getImageData() != null) {
						ImageDataSer imageDataSer1 = new ImageDataSer(true,
								false, crdDocumentPanel.getImagesPanel()
										.getImageViewPanel(i).getImageData(),
								null, "jpg", System.currentTimeMillis(),
								crdDocumentPanel.getImagesPanel()
										.getImageViewPanel(i).getImageData().length,
								true, null, "idCard_" + resultCustomer.getId()
										+ "_" + i);
						imagesDataSer.add(imageDataSer1);
					}
				}
				DAOManager.sharedInstance(getAppMain()).getDataFileDAO()
						.setImageDataFiles(resultCustomer.getId(), imagesDataSer);
			} else {
				// Other document types cannot produce a customer, so a new one is created under
				// the customer root using only the typed name, then stored with images as above.
				if (crdDocumentPanel.getNameField() != null) {
					ICustomerDAO customerDAO = DAOManager
							.sharedInstance(getAppMain()).getCustomerDAO();
					customer = customerDAO.createCustomerInstance(customerDAO
							.getCustomerRoot());
					customer.setName(crdDocumentPanel.getNameField());
					ICustomer resultCustomer = customer = DAOManager
							.sharedInstance(getAppMain()).getCustomerDAO()
							.storeCustomer(customer);
					ArrayList<ImageDataSer> imagesDataSer = new ArrayList();
					for (int i = 1; i < 5; i++) {
						if (crdDocumentPanel.getImagesPanel().getImageViewPanel(i)
								.getImageData() != null) {
							ImageDataSer imageDataSer1 = new ImageDataSer(true,
									false, crdDocumentPanel.getImagesPanel()
											.getImageViewPanel(i).getImageData(),
									null, "jpg", System.currentTimeMillis(),
									crdDocumentPanel.getImagesPanel()
											.getImageViewPanel(i).getImageData().length,
									true, null, "idCard_" + resultCustomer.getId()
											+ "_" + i);
							imagesDataSer.add(imageDataSer1);
						}
					}
					DAOManager.sharedInstance(getAppMain()).getDataFileDAO()
							.setImageDataFiles(resultCustomer.getId(), imagesDataSer);
				} else {
					getAppMain().showWarning(this,
							"<html><b>Nie wprowadzono Klienta!</b></html>");
					return;// dialogiem bedziemy dalej operowali
				}
			}
		}
		// For the types 3 and 4 branch and the name branch this is the copy returned by
		// storeCustomer.
		resultCustomer = customer;
		// Closing here runs the overridden dispose, which stops the panel.
		dispose();
	}

	// LISTENERS

	private class EditCuctomerAction extends AbstractAppAction {

		public EditCuctomerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "crdDocument.edit.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				ICustomer customer = CrdDocumentDialog.this.getCustomer();
				CrdDocumentData crdDocumentData = crdDocumentPanel
						.getCrdDocumentData();
				if (customer != null) {
					// Scanning is stopped while the nested editor is open and restarted afterwards
					// whether or not it returned a customer.
					crdDocumentPanel.stop();
					System.out.println("        CustomerGroup: "
							+ customer.getCustomerGroup());
					ICustomer newCustomer = CustomerDialog
							.createInstance(CrdDocumentDialog.this,
									CrdDocumentDialog.this.getAppMain()).showDialogForEdit(customer);
					crdDocumentPanel.start();
					if (newCustomer != null) {
						crdDocumentPanel.setCustomer(newCustomer);
					}
				} else {
					if (crdDocumentData.getType() == CrdDocumentData.TYPE_DRIVINGLICENSE
							|| crdDocumentData.getType() == CrdDocumentData.TYPE_IDCARD) {
						customer = crdDocumentData.createCustomer(CrdDocumentDialog.this.getAppMain());
						customer.setCode(crdDocumentPanel.getCode());
						customer.setPhone1(crdDocumentPanel.getPhone1());
						if (crdDocumentPanel.getNameField() != null) {
							customer.setName(crdDocumentPanel.getNameField());
						}
						// A new customer from a document requires the first scanned page; without
						// it only a warning appears.
						if (crdDocumentData.getImageData1() == null) {
							CrdDocumentDialog.this.getAppMain().showWarning(CrdDocumentDialog.this,
									"<html><b>Nowy Klient!<br><br>Zeskanuj pierwsza strone dokumentu Klienta!</b><html>");
						} else {
							IDataFileDAO dataFileDAO = DAOManager.sharedInstance(
									CrdDocumentDialog.this.getAppMain()).getDataFileDAO();
							System.out.println("Customer imagesCount: "
									+ customer.getDataFileCount());
							// Each filled slot from 1 to 4 becomes a loaded jpg data file named
							// idCard__<slot> attached to the unsaved customer, which the
							// new-customer form then receives.
							for (int i = 1; i < 5; i++) {
								if (crdDocumentPanel.getImagesPanel().getImageViewPanel(i)
										.getImageData() != null) {
									IDataFile dataFile = dataFileDAO
											.createDataFileInstance();
									dataFile.setData(crdDocumentPanel.getImagesPanel()
											.getImageViewPanel(i).getImageData());
									dataFile.setShortName("idCard__" + i);
									dataFile.setExtension("jpg");
									dataFile.setCanRead(true);
									dataFile.setLength(crdDocumentPanel.getImagesPanel()
											.getImageViewPanel(i).getImageData().length);
									dataFile.setLoaded(true);
									dataFile.setLastModified(System
											.currentTimeMillis());
									customer.addDataFile(dataFile);
								}
							}
							System.out.println("Customer imagesCount after : "
									+ customer.getDataFileCount());
							crdDocumentPanel.stop();
							ICustomer newCustomer = CustomerDialog
									.createInstance(CrdDocumentDialog.this,
											CrdDocumentDialog.this.getAppMain())
									.showDialogForNewFromCrd(customer);
							crdDocumentPanel.start();
							if (newCustomer != null) {
								crdDocumentPanel.setCustomer(newCustomer);
							}
						}
					} else {
						// Documents other than ID card or driving licence with no matched customer
						// only produce a warning.
						CrdDocumentDialog.this.getAppMain().showWarning(
								CrdDocumentDialog.this,
								CrdDocumentDialog.this.getResourceLoader().getText(
										"crdDocument.dialog.noCustomer.warning"));
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private class ScanAction extends AbstractAppAction {

		public ScanAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "crdDocument.scan.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				// Delegates to the reader manager; failures are printed and also shown to the
				// user.
				crdDocumentPanel.getCrdManager().scanAction();
			} catch (Exception e1) {
				e1.printStackTrace();
				CrdDocumentDialog.this.getAppMain().showException(CrdDocumentDialog.this.getParentComponent(), e1);
			}
		}
	}

	private class BaniaCustomerAction extends AbstractAppAction {

		public BaniaCustomerAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "termaBukowina.customer.action");
			setText("BANIA");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				crdDocumentPanel.stop();
				ICustomerDAO customerDAO = DAOManager
						.sharedInstance(CrdDocumentDialog.this.getAppMain()).getCustomerDAO();
				ICustomer customer = customerDAO
						.createCustomerInstance(customerDAO.getCustomerRoot());
				ICustomer resultCustomer = MicrosDialog.createInstance(
						CrdDocumentDialog.this.getParentComponent(), CrdDocumentDialog.this.getAppMain()).showDialog(
						customer);
				if (resultCustomer != null) {
					// reuse an existing customer with the same name, otherwise store the new one
					ICustomer result2Customer = customerDAO
							.getCustomerByName(resultCustomer.getName());
					if (result2Customer == null) {
						result2Customer = customerDAO
								.storeCustomer(resultCustomer);
					}
					CrdDocumentDialog.this.resultCustomer = result2Customer;
					CrdDocumentDialog.this.dispose();
				} else {
					crdDocumentPanel.start();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				CrdDocumentDialog.this.getAppMain().showException(CrdDocumentDialog.this.getParentComponent(), e1);
			}
		}

	}
}
