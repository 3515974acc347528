/*
 * A Swing panel for choosing a customer in three ways: typing a code into the code chooser,
 * picking from the combo box, or using the buttons to preview, edit, add, browse and, when the DAO
 * reports Crd config data, scan a customer. A code entered in the code chooser goes through
 * CodeDelegate to codeDelegateAction, which selects the matching customer in the combo. A change
 * of combo selection goes through CustomerDelegate, which writes the customer's code back, shows
 * or hides the preview button and notifies value-object listeners. The isApproved flag is shared
 * by all these paths; callers read it with isApproved and reset it with clearApproved. The
 * programmatic setters detach both delegates while they change the selection, so those changes
 * raise no events.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.crd.CrdDocumentDialog;
import pl.norlato.application.gui.customer.CustomerTreeTableDialog;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.idScan.IdScanDocumentDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.ICrdConfigDAO;

/**
 * Fields from codeChooser to crdCustomerButton are assigned once in the constructor; the two
 * delegates are kept as fields so the same instances can be removed and re-added around
 * programmatic selection changes.
 */
public class CustomerChooser extends BaseValueObjectGridPanel {
	protected CodeChooser codeChooser;
	private CafeLabel customerLabel;
	private JSTouchComboBoxPanel customerComboBoxPanel;
	
	private CustomerPreviewAction customerPreviewAction;
	private JSSmallIconButton customerPreviewButton;
	
	private CustomerEditAction customerEditAction;
	private JSSmallIconButton customerEditButton;
	
	private CustomerAddAction customerAddAction;
	private JSSmallIconButton customerAddButton;
	
	private CustomerChangeAction customerChangeAction;
	private JSSmallIconButton customerChangeButton;
	
	private CrdCustomerAction crdCustomerAction;
	private JSSmallIconButton crdCustomerButton;
	
	private CodeDelegate codeDelegate = new CodeDelegate();
	private CustomerDelegate customerDelegate = new CustomerDelegate();
	
	/**
	 * Becomes true on Enter in the combo editor, on a code that matches a customer, and after the
	 * edit, add, change and scan flows; becomes false on a code miss and in clearApproved.
	 */
	protected boolean isApproved = false;
	/**
	 * Never registered anywhere in this class; its objectChanged runs crdCustomerAction.
	 */
	private CrdManagerDelegate crdManagerDelegate = new CrdManagerDelegate();

	public CustomerChooser(Component parentComponent, AppMain main) throws Exception {
		this(parentComponent, main, false);
	}

	public CustomerChooser(Component parentComponent, AppMain main, boolean bigView) throws Exception {
		this(parentComponent, main, bigView, new Insets(5, 5, 5, 5));
	}

	public CustomerChooser(Component parentComponent, AppMain main, boolean bigView, Insets outsideInsets)
			throws Exception {
		super(parentComponent, main);

		codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), bigView);

		customerComboBoxPanel = new JSTouchComboBoxPanel(new CustomerComboBox(getResourceLoader(), bigView), getResourceLoader());

		// Fixes the combo's preferred width at 150 pixels and keeps the height the combo computed
		// for itself.
		customerComboBoxPanel.getComboBox().setPreferredSize(
				new Dimension(150, customerComboBoxPanel.getComboBox().getPreferredSize().height));

		customerPreviewAction = new CustomerPreviewAction(getResourceLoader());
		customerPreviewButton = new JSSmallIconButton(customerPreviewAction);
		customerPreviewButton.setBackground(Color.white);
		customerPreviewButton.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
		customerPreviewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		customerEditAction = new CustomerEditAction(getResourceLoader());
		customerEditButton = new JSSmallIconButton(customerEditAction);

		customerAddAction = new CustomerAddAction(getResourceLoader());
		customerAddButton = new JSSmallIconButton(customerAddAction);

		customerChangeAction = new CustomerChangeAction(getResourceLoader());
		customerChangeButton = new JSSmallIconButton(customerChangeAction);

		crdCustomerAction = new CrdCustomerAction(getResourceLoader());
		crdCustomerButton = new JSSmallIconButton(crdCustomerAction);

		customerLabel = new CafeLabel(getResourceLoader(), "customerChooser.combo.label", customerComboBoxPanel.getComboBox());

		getConstraints().fill = GridBagConstraints.BOTH;

		// code chooser
		getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
		this.addComponent(codeChooser, 0, 0, 0, 0);

		// customer label
		getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 5);
		this.addComponent(customerLabel, 0, 3, 0, 0);

		getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, 0);
		// preview button
		this.addComponent(customerPreviewButton, 0, 4, 0, 1);
		
		// customer combobox
		getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, 0);
		this.addComponent(customerComboBoxPanel, 0, 5, 1, 0);
		// Starts hidden; updateBalloonTip shows it only while the selected customer has a
		// non-empty description.
		customerPreviewButton.setVisible(false);

		// Checked once at construction. When it is true, the crd button takes the slot after the
		// combo and the edit, add and change buttons each move one slot right; otherwise the crd
		// button is created but never added.
		if(!isCrdConfigData()){
			// buttons
			getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, 0);
			this.addComponent(customerEditButton, 0, 6, 0, 1);

			this.addComponent(customerAddButton, 0, 7, 0, 1);

			getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
			this.addComponent(customerChangeButton, 0, 8, 0, 1);
		} else {
			getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, 0);
			this.addComponent(crdCustomerButton, 0, 6, 0, 1);

			this.addComponent(customerEditButton, 0, 7, 0, 1);
			
			this.addComponent(customerAddButton, 0, 8, 0, 1);

			getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
			this.addComponent(customerChangeButton, 0, 9, 0, 1);
		}
		// Restores the full outside insets for any component added to this grid later.
		getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom,
				outsideInsets.right);

		// init
		initData();
		
		codeChooser.addActionListener(codeDelegate);
		customerComboBoxPanel.getComboBox().addItemListener(customerDelegate);

		// Enter typed in the combo's editor approves the current choice and notifies listeners,
		// but only while the popup is closed; with the popup open, Enter is left to the combo.
		// Comparing getKeyChar with VK_ENTER works because that constant equals the newline
		// character.
		customerComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				System.out.println("Key Pressed: " + e.getKeyChar() + " code: " + e.getKeyCode());
				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					System.out.println("Enter Pressed");
					if (!customerComboBoxPanel.getComboBox().isPopupVisible()) {
						System.out.println("Key Enter Pressed");
						isApproved = true;
						fireValueObjectChanged();
					}
				}
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});

		// Insert triggers the add action whenever focus is on any component inside this panel.
		registerKeyboardAction(customerAddAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_INSERT, 0),
				WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * May be called from the superclass constructor before these fields are assigned, hence the
	 * null checks; the combo panel and label keep their own colours.
	 */
	public void setBackground(Color bg) {
		super.setBackground(bg);
		if (codeChooser != null)
			codeChooser.setBackground(bg);
		if (crdCustomerButton != null)
			crdCustomerButton.setBackground(bg);
		if (customerPreviewButton != null)
			customerPreviewButton.setBackground(bg);
		if (customerEditButton != null)
			customerEditButton.setBackground(bg);
		if (customerAddButton != null)
			customerAddButton.setBackground(bg);
		if (customerChangeButton != null)
			customerChangeButton.setBackground(bg);
	}

	/**
	 * Returns false when DAOManager supplies no crd config DAO, so the panel then falls back to
	 * the layout without the crd button.
	 */
	private boolean isCrdConfigData() throws Exception {
		ICrdConfigDAO crdConfigDAO = DAOManager.sharedInstance(getAppMain()).getCrdConfigDAO();

		if (crdConfigDAO != null) {
			return crdConfigDAO.isCrdConfigData();
		}
		return false;
	}

	public void clearCode() {
		codeChooser.clearCode();
	}

	public CustomerComboBox getCustomerComboBox() {
		// The cast holds because the panel was built around a CustomerComboBox in the constructor.
		return (CustomerComboBox) customerComboBoxPanel.getComboBox();
	}

	public CodeChooser getCodeChooser() {
		return codeChooser;
	}

	public CafeLabel getCustomerLabel() {
		return customerLabel;
	}

	public JSTouchComboBoxPanel getCustomerComboBoxPanel() {
		return customerComboBoxPanel;
	}

	public CrdCustomerAction getCrdCustomerAction() {
		return crdCustomerAction;
	}

	public JSSmallIconButton getCrdCustomerButton() {
		return crdCustomerButton;
	}

	public CustomerPreviewAction getCustomerPreviewAction() {
		return customerPreviewAction;
	}

	public JSSmallIconButton getCustomerPreviewButton() {
		return customerPreviewButton;
	}

	public CustomerEditAction getCustomerEditAction() {
		return customerEditAction;
	}

	public JSSmallIconButton getCustomerEditButton() {
		return customerEditButton;
	}

	public CustomerAddAction getCustomerAddAction() {
		return customerAddAction;
	}

	public JSSmallIconButton getCustomerAddButton() {
		return customerAddButton;
	}

	public CustomerChangeAction getCustomerChangeAction() {
		return customerChangeAction;
	}

	public JSSmallIconButton getCustomerChangeButton() {
		return customerChangeButton;
	}

	public void requestFocus() {
		// Focus goes to the code chooser rather than to the panel itself.
		codeChooser.requestFocus();
	}

	/**
	 * Remembers the current selection before reloading the combo from the customer root, then
	 * reselects it by id. Any failure is printed and shown to the user instead of being thrown.
	 */
	public void initData() {
		try {
			ICustomer selectedCustomer = getSelectedCustomer();
			ICustomerGroup customerRoot = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
					.getCustomerRootForCombos();
			getCustomerComboBox().initData(customerRoot);

			if (selectedCustomer != null) {
				setCustomerById(selectedCustomer.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public ICustomer getSelectedCustomer() {
		return getCustomerComboBox().getSelectedCustomer();
	}

	public ICustomerGroup getSelectedCustomerGroup() {
		return getCustomerComboBox().getSelectedCustomerGroup();
	}

	/**
	 * Selects the combo item at index 2 with both delegates detached, so the code, preview button
	 * and listeners are not updated.
	 */
	public void setTestCustomer() {
		codeChooser.removeActionListener(codeDelegate);
		getCustomerComboBox().removeItemListener(customerDelegate);

		getCustomerComboBox().setSelectedIndex(2);

		codeChooser.addActionListener(codeDelegate);
		getCustomerComboBox().addItemListener(customerDelegate);
	}

	/**
	 * With both delegates detached, the code chooser, preview button and value-object listeners
	 * are not updated by this change. A null customer clears the combo selection.
	 */
	public void setCustomer(ICustomer customer) {
		codeChooser.removeActionListener(codeDelegate);
		getCustomerComboBox().removeItemListener(customerDelegate);

		if (customer != null) {
			getCustomerComboBox().setSelectedCustomer(customer);
		} else {
			getCustomerComboBox().setSelectedItem(null);
		}

		codeChooser.addActionListener(codeDelegate);
		getCustomerComboBox().addItemListener(customerDelegate);
	}

	/**
	 * Same detach-select-reattach sequence as setCustomer, applied to a customer group; null
	 * clears the selection.
	 */
	public void setCustomerGroup(ICustomerGroup customerGroup) {
		codeChooser.removeActionListener(codeDelegate);
		getCustomerComboBox().removeItemListener(customerDelegate);

		if (customerGroup != null) {
			getCustomerComboBox().setSelectedCustomerGroup(customerGroup);
		} else {
			getCustomerComboBox().setSelectedItem(null);
		}

		codeChooser.addActionListener(codeDelegate);
		getCustomerComboBox().addItemListener(customerDelegate);
	}

	/**
	 * Unlike setCustomer, this leaves both delegates attached.
	 */
	public void setCustomerById(long id) {
		getCustomerComboBox().setSelectedCustomerById(id);
	}

	public void setCustomerGroupById(long id) {
		getCustomerComboBox().setSelectedCustomerGroupById(id);
	}

	/**
	 * Also switches the edit, add, change and crd actions, and therefore their buttons; the
	 * preview action is not touched.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		codeChooser.setEnabled(enabled);
		customerLabel.setEnabled(enabled);
		customerComboBoxPanel.setEnabled(enabled);

		customerEditAction.setEnabled(enabled);
		customerAddAction.setEnabled(enabled);
		customerChangeAction.setEnabled(enabled);
		crdCustomerAction.setEnabled(enabled);
	}

	/**
	 * Copies the selected customer's code into the code chooser; with no customer, or a customer
	 * whose code is null, the field is cleared.
	 */
	private void updateCode() {
		ICustomer customer = getSelectedCustomer();

		if (customer != null && customer.getCode() != null) {
			codeChooser.setCode(customer.getCode());
		} else {
			codeChooser.clearCode();
		}
	}

	public void close() {
	}

	/**
	 * Despite the name, this only shows or hides the preview button, depending on whether the
	 * selected customer has a description.
	 */
	protected void updateBalloonTip() {
		ICustomer customer = getSelectedCustomer();
		if (customer != null && !StringUtil.isEmpty(customer.getDescription())) {
			customerPreviewButton.setVisible(true);
		} else {
			customerPreviewButton.setVisible(false);
		}
	}

	public boolean isApproved() {
		return isApproved;
	}

	public synchronized void clearApproved() {
		isApproved = false;
	}

	/**
	 * Runs when the code chooser fires an action. An empty code only warns. A non-empty code marks
	 * the choice approved; when no customer matches, the approval is cleared and a warning with the
	 * code is shown.
	 */
	protected void codeDelegateAction() {
		String code = codeChooser.getCode();
		// Approval is set before the lookup and withdrawn only when no customer matches the code.
		if (code.length() > 0) {
			isApproved = true;

			// Selects the matching customer in the combo and returns it, or returns null when the
			// code matches nothing.
			ICustomer customer = getCustomerComboBox().setSelectedCustomerByCode(code);
			if (customer == null) {
				isApproved = false;
				getAppMain().showWarning(
						getParentComponent(),
						MessageFormat.format(getResourceLoader().getText("customerChooser.code.warning"),
								code));
			}
		} else {
			getAppMain()
					.showWarning(getParentComponent(), getResourceLoader().getText("customerChooser.code.empty"));
		}
	}

	/**
	 * Does nothing when no customer is selected; otherwise opens the customer dialog read-only.
	 */
	protected void previewAction() throws Exception {
		ICustomer selectedCustomer = getSelectedCustomer();
		if (selectedCustomer != null) {
			CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(selectedCustomer);
		}
	}

	private class CodeDelegate implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			codeDelegateAction();
		}
	}

	/**
	 * Runs for every item event regardless of its state change. The code and preview button are
	 * updated before listeners are notified, so listeners see the synced code.
	 */
	private class CustomerDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateCode();
			updateBalloonTip();
			fireValueObjectChanged();
		}
	}

	public class CustomerPreviewAction extends AbstractAppAction {
		public CustomerPreviewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerChooser.preview.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Exceptions from the preview dialog are only printed.
				previewAction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public class CustomerEditAction extends AbstractAppAction {
		public CustomerEditAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerChooser.edit.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Without the customer-config permission the action stops here and nothing
				// changes.
				if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
					return;
				}

				ICustomer customer;
				ICustomer selectedCustomer = getSelectedCustomer();
				// Nothing happens when no customer is selected. After the edit dialog the combo is
				// reloaded and approval is set, then the edited customer is selected, or the
				// previously selected one if the dialog returned null.
				if (selectedCustomer != null) {
					customer = CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(
							selectedCustomer);

					initData();

					isApproved = true;

					// set selected customer
					if (customer != null) {
						setCustomerById(customer.getId());
					} else if (selectedCustomer != null) {
						setCustomerById(selectedCustomer.getId());
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public class CustomerAddAction extends AbstractAppAction {
		public CustomerAddAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerChooser.add.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Checked explicitly because the Insert key binding can invoke this listener
				// directly.
				if (!isEnabled()) {
					return;
				}
				if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
					return;
				}
				ICustomer selectedCustomer = getSelectedCustomer();

				// Whatever was typed in the combo editor seeds the new customer's name; empty text
				// is passed as null. The cast expects the editor component to be a JTextField.
				String newName = ((JTextField) getCustomerComboBox().getEditor().getEditorComponent()).getText();
				if (StringUtil.isEmpty(newName)) {
					newName = null;
				}

				ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(
						newName);

				// Reloading the combo is required so that the newly created customer exists in it
				// before it is selected by id.
				initData();

				isApproved = true;

				// set selected customer
				if (customer != null) {
					setCustomerById(customer.getId());
				} else if (selectedCustomer != null) {
					setCustomerById(selectedCustomer.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public class CustomerChangeAction extends AbstractAppAction {
		public CustomerChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerChooser.change.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// No permission check here, unlike edit and add. The browse dialog starts from the
				// current selection.
				ICustomer selectedCustomer = getSelectedCustomer();

				ICustomer customer = CustomerTreeTableDialog.createInstance(getParentComponent(), getAppMain())
						.showChooseCustomerDialog(selectedCustomer);

				initData();

				// Approval is set even when the dialog returns null; in that case the previously
				// selected customer is reselected.
				isApproved = true;

				// set selected customer
				if (customer != null) {
					setCustomerById(customer.getId());
				} else if (selectedCustomer != null) {
					setCustomerById(selectedCustomer.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing unless Crd config data exists. The configured driver name, compared with one
	 * fixed string, decides which scan dialog opens. Only a non-null scanned customer triggers the
	 * reload, approval and selection. Exceptions are only printed.
	 */
	public synchronized void crdCustomerAction() {
		try {
			if (!isCrdConfigData()) {
				return;
			}
			ICustomer customer = null;
			ICrdConfigDAO crdConfigDAO = DAOManager.sharedInstance(getAppMain()).getCrdConfigDAO();

			if (crdConfigDAO.getCrdConfigData().getDriverName().equals("ScanShell with idScan")) {
				customer = IdScanDocumentDialog.createInstance(getParentComponent(), getAppMain()).showScanDialog();
			} else {
				customer = CrdDocumentDialog.createInstance(getParentComponent(), getAppMain()).showScanDialog();
			}

			if (customer != null) {
				initData();
				isApproved = true;
				setCustomerById(customer.getId());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public class CrdCustomerAction extends AbstractAppAction {
		public CrdCustomerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerChooser.crd.action");
		}

		public void actionPerformed(ActionEvent e) {
			crdCustomerAction();
		}
	}

	private class CrdManagerDelegate implements ValueObjectListener {
		@Override
		public void objectChanged(ValueObjectEvent e) {
			crdCustomerAction();
		}
	}
}
