/*
 * A single-row service picker built from a code entry field, a labelled tree combo box in a touch
 * panel, and a button that opens a tree-table dialog. Typing a code selects the matching service
 * in the combo. Changing the combo writes the selected service's code back into the code field.
 * Each path fires a value-object change. The isApproved flag records an explicit confirmation:
 * Enter with the popup closed, a matched code, or a choice made in the dialog. Callers read it
 * with isApproved and reset it with clearApproved.
 */
package pl.norlato.application.gui.service.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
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

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.service.ServiceTreeTableDialog;
import pl.norlato.dao.DAOManager;

public class ServiceChooser extends BaseValueObjectGridPanel {
	
	private CodeChooser codeChooser;
	private CafeLabel serviceLabel;
	private JSTouchComboBoxPanel serviceComboBoxPanel;
	private ServiceChangeAction serviceChangeAction;
	private JSSmallIconButton serviceChangeButton;
	
	private CodeDelegate codeDelegate = new CodeDelegate();
	private ServiceDelegate serviceDelegate = new ServiceDelegate();
	
	private boolean isApproved = false;

	public ServiceChooser(Component parentComponent, AppMain main) throws Exception {
		this(parentComponent, main, false);
	}

	/**
	 * Without explicit insets, a 5-pixel margin is used on every outer edge.
	 */
	public ServiceChooser(Component parentComponent, AppMain main, boolean bigView) throws Exception {
		this(parentComponent, main, bigView, new Insets(5, 5, 5, 5));
	}

	public ServiceChooser(Component parentComponent, AppMain main, boolean bigView, Insets outsideInsets) throws Exception {
		super(parentComponent, main);
		codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), bigView);
		serviceComboBoxPanel = new JSTouchComboBoxPanel(new ServiceComboBox(getResourceLoader(), bigView), getResourceLoader());
		serviceComboBoxPanel.getComboBox().setPreferredSize(
				new Dimension(150, serviceComboBoxPanel.getComboBox().getPreferredSize().height));
		serviceChangeAction = new ServiceChangeAction(getResourceLoader());
		serviceChangeButton = new JSSmallIconButton(serviceChangeAction);
		serviceLabel = new CafeLabel(getResourceLoader(), "serviceChooser.combo.label", serviceComboBoxPanel.getComboBox());
		getConstraints().fill = GridBagConstraints.BOTH;
	    // Outer insets go only on the edges facing outside the row, and fixed 5-pixel gaps go
	    // between neighbours. The combo panel is the component given horizontal weight.
	    getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
	    addComponent(codeChooser, 0, 0, 0, 0);
		getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
		addComponent(serviceLabel, 0, 3, 0, 0);
		getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
		addComponent(serviceComboBoxPanel, 0, 4, 1, 0);
	    getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
		addComponent(serviceChangeButton, 0, 5, 0, 1);
		// Leaves the constraints at the plain outer insets for any component added later.
		getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, outsideInsets.right);
			
		// Data is loaded before the delegates are attached, so the initial fill cannot reach them.
		initData();
		codeChooser.addActionListener(codeDelegate);
		serviceComboBoxPanel.getComboBox().addItemListener(serviceDelegate);
		serviceComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(
			new KeyListener() {

				public void keyPressed(KeyEvent e) {
				}

				public void keyReleased(KeyEvent e) {
				}

				// The typed character is compared with VK_ENTER (the newline character). With the
				// popup open the key is left to the combo box; only a closed popup counts as
				// confirming the current selection.
				public void keyTyped(KeyEvent e) {
					System.out.println("Key Pressed: " + e.getKeyChar() +
							" code: " + e.getKeyCode());
					
					// Enter with a closed popup approves the current selection
					if (e.getKeyChar() == KeyEvent.VK_ENTER) {
						System.out.println("Enter Pressed");
						if (!serviceComboBoxPanel.getComboBox().isPopupVisible()) {
							System.out.println("Key Enter Pressed");
							isApproved = true;
							fireValueObjectChanged();
						}
					}
				}				
			});
	}
	
	public void clearCode() {
		codeChooser.clearCode();
	}
	
	public ServiceComboBox getServiceComboBox() {
		return (ServiceComboBox)serviceComboBoxPanel.getComboBox();
	}
	
	public CodeChooser getCodeChooser() {
		return codeChooser;
	}

	public CafeLabel getServiceLabel() {
		return serviceLabel;
	}

	public void requestFocus() {
		codeChooser.requestFocus();
	}

	/**
	 * Reloads the combo tree from the root group supplied by the service DAO. Failures are printed
	 * and shown to the user rather than thrown, so the combo may keep its previous or empty
	 * content.
	 */
	public void initData() {
		try {
			IServiceGroup serviceRoot = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceRootForCombos();
			getServiceComboBox().initData(serviceRoot);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IService getSelectedService() {
		return getServiceComboBox().getSelectedService();
	}
	
	public IServiceGroup getSelectedServiceGroup() {
		return getServiceComboBox().getSelectedServiceGroup();
	}
	
	/**
	 * Both delegates are detached during the programmatic selection, so it neither rewrites the
	 * code field nor fires a change. A null argument clears the selection.
	 */
	public void setService(IService service) {
		codeChooser.removeActionListener(codeDelegate);
		getServiceComboBox().removeItemListener(serviceDelegate);
		if (service != null) {
			getServiceComboBox().setSelectedService(service);
		} else {
			getServiceComboBox().setSelectedItem(null);
		}
		codeChooser.addActionListener(codeDelegate);
		getServiceComboBox().addItemListener(serviceDelegate);
	}
	
	public void setServiceGroup(IServiceGroup serviceGroup) {
		codeChooser.removeActionListener(codeDelegate);
		getServiceComboBox().removeItemListener(serviceDelegate);
		if (serviceGroup != null) {
			getServiceComboBox().setSelectedServiceGroup(serviceGroup);
		} else {
			getServiceComboBox().setSelectedItem(null);
		}
		codeChooser.addActionListener(codeDelegate);
		getServiceComboBox().addItemListener(serviceDelegate);
	}
	
	/**
	 * Unlike setService, this leaves the delegates attached, so any selection event the model
	 * raises reaches ServiceDelegate.
	 */
	public void setServiceById(long id) {
		getServiceComboBox().setSelectedServiceById(id);
	}
	
	public void setServiceGroupById(long id) {
		getServiceComboBox().setSelectedServiceGroupById(id);
	}
	
	/**
	 * A non-null service is selected by its id, so matching goes through the model's own lookup
	 * rather than the passed instance.
	 */
	public void setSelectedService(IService service) throws Exception {
		if (service != null) {
			getServiceComboBox().setSelectedServiceById(service.getId());
		} else {
			getServiceComboBox().setSelectedService(null);
		}
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		codeChooser.setEnabled(enabled);
		serviceLabel.setEnabled(enabled);
		serviceComboBoxPanel.setEnabled(enabled);
		serviceChangeAction.setEnabled(enabled);
	}
	
	private class CodeDelegate implements ActionListener {
		/**
		 * Any non-empty code marks the chooser approved, unless no service matches it.
		 */
		public void actionPerformed(ActionEvent e) {
			// An empty code only shows a warning: nothing is selected or fired. The flag is set
			// before the lookup, so it is already true while the selection changes. For an unknown
			// code the flag is reset and the code is inserted into the warning text as argument
			// {0}.
			String code = codeChooser.getCode();
			if (code.length() > 0) {
				isApproved = true;
				IService service = getServiceComboBox().setSelectedServiceByCode(code); 
				if (service != null) {
					fireValueObjectChanged();
				} else {
					isApproved = false;
					getAppMain().showWarning(
						getParentComponent(),
						MessageFormat.format(getResourceLoader().getText("serviceChooser.code.warning"), code));
				}
			} else {
				getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("serviceChooser.code.empty"));
			}
		}
	}
	
	private class ServiceDelegate implements ItemListener {
		/**
		 * Fires on any item change of the combo, whether the user picked a service or a group.
		 */
		public void itemStateChanged(ItemEvent e) {
			updateCode();
			fireValueObjectChanged();
		}
	}
	
	private class ServiceChangeAction extends AbstractAppAction {
		public ServiceChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "serviceChooser.change.action");
		}
			
		/**
		 * The dialog opens with the current service preselected. The combo data is then reloaded,
		 * and the selection is restored by id in the fresh data: the dialog's choice if there was
		 * one, otherwise the previous service. Only a dialog choice sets the flag, and a cancel
		 * clears it. Exceptions are only printed.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IService selectedService = getSelectedService();
				IService service = ServiceTreeTableDialog.createInstance(ServiceChooser.this.getParent(), getAppMain()).showChooseServiceDialog(selectedService);
				initData();
				isApproved = (service != null);
				if (service != null) {
					setServiceById(service.getId());
				} else
				if (selectedService != null) {
					setServiceById(selectedService.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		}
	}
	
	/**
	 * The code field is cleared when nothing is selected, when a group is selected, or when the
	 * service has no code.
	 */
	private void updateCode() {
		IService service = getSelectedService();
		if (service != null && service.getCode() != null) { 
			codeChooser.setCode(service.getCode());
		} else {
			codeChooser.clearCode();
		}
	}
	
	public boolean isApproved() {
		return isApproved;
	}
	
	public synchronized void clearApproved() {
		isApproved = false;
	}
}
