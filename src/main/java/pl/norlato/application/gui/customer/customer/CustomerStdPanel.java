/*
 * Swing panel for entering, editing, previewing or searching the basic data of one customer: its
 * name, code, active flag and description. The constructor builds the widgets and stacks them in
 * three titled sections. Each initFor* method sets the mode text, binds the customer through
 * setCustomer and then calls the base class for that mode. updateComponent copies the customer
 * into the widgets, and the four private listeners then write each user edit back into that same
 * customer and call fireValueObjectChanged. A customer must be set before any listener fires,
 * since every listener dereferences it.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.common.Settings;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.JSButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.micros.MicrosDialog;
import pl.norlato.micros.MicrosPanel;
import pl.norlato.termaBukowina.TermaBukowinaCustomerDialog;
import pl.norlato.termaBukowina.TermaBukowinaPanel;
import pl.norlato.wintergroup.WinterGroup;

/**
 * <p>Tytu³: CustomerStdPanel</p>
 * <p>Opis: Panel s³u¿y do wprowadzenia, modyfikacji, usuniêcia danych
 * kontrahenta</p>
 */
public class CustomerStdPanel extends PENFPanel {

  /**
   * Shows the mode text that each initFor* method sets before binding the customer.
   */
  private InformationPanel informationPanel = new InformationPanel();
  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeLabel nameLabel;
  /**
   * Its items are the sorted auto-completion values stored under the "customer.name" key, read
   * once when the panel is built.
   */
  private AppAutoCompletionComboBox nameComboBox;

  private CodeChooser codeChooser;

  private CafeCheckBox activeCheckBox;
  private DescriptionPanel descriptionPanel = new DescriptionPanel();

  //  private delegaci
  private NameDelegate nameDelegate = new NameDelegate();
  private CodeDelegate codeDelegate = new CodeDelegate();
  private ActiveDelegate activeDelegate = new ActiveDelegate();
  private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

  /**
   * The value object that the widgets edit. It is replaced only through setCustomer, and all four
   * listeners write into whichever customer was set last, so it must be non-null before
   * updateComponent or any listener runs.
   */
  private ICustomer customer;

  /**
   * Tworzy nowy obiekt CustomerStdPanel w podanym oknie rodzicielskim i
   * na podstawie s³ownika aplikacji
   * @param parentComponent Component okno rodzicielsce
   * @param appMain AppMain s³ownik aplikacji
   */
  public CustomerStdPanel(Component parentComponent, AppMain appMain) throws
      Exception {
    super(parentComponent, appMain);

    // panel center
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.
            sharedInstance(getAppMain()).getAutoDataDAO().
                getAutoData("customer.name").toSortedArray(), false);
    nameLabel = new CafeLabel(getResourceLoader(),
                              "customerStd.panel.name.label", nameComboBox, true);

    // The chooser supplies its own label, panel and text field; CodeDelegate listens on that text
    // field's document rather than on the chooser itself.
    codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(
        getParentComponent(), getAppMain(), false);
    
    activeCheckBox = new CafeCheckBox(getResourceLoader(),
        "customerStd.panel.active.checkBox");

    centerPanel.addComponent(nameLabel, 1, 0, 0, 0);
    centerPanel.addComponent(nameComboBox, 1, 1, 1, 0, 2, 1);
    centerPanel.addComponent(codeChooser.getCodeLabel(), 2, 0, 0, 0);
    centerPanel.addComponent(codeChooser.getCodePanel(), 2, 1, 0, 0);
    centerPanel.addComponent(activeCheckBox, 5, 1, 0, 0);
    
    // opisy
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "customerStd.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "customerStd.panel.centerPanel.title")));
    descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText(
        "customerStd.panel.descriptionPanel.title")));

    // this
    getConstraints().fill = GridBagConstraints.BOTH;
    // Set before the three sections are added so that each of them fills its cell and gets a
    // 5-pixel top gap.
    getConstraints().insets = new Insets(5, 0, 0, 0);
    addComponent(informationPanel, 0, 0, 1, 0);
    addComponent(centerPanel, 1, 0, 1, 0);
    addComponent(descriptionPanel, 2, 0, 1, 1);
  }

  /**
     * Inicjalizuje panel dla tworzenia nowego obiektu value
     * @param customer ICustomer nowy obiekt value
   */
  public void initForNew(ICustomer customer) {
    informationPanel.setText(getResourceLoader().getText(
        "customerStd.panel.informationPanel.new.text"));
    // The customer is bound before the base-class initialisation so that the widgets already hold
    // its values when the mode is applied.
    setCustomer(customer);
    super.initForNew(customer);
    // The TermaBukowinaPanel flag is checked first, so when both flags are on only the
    // TermaBukowina lookup button is added. Both buttons would go into the same grid cell beside
    // the name.
    if (TermaBukowinaPanel.ENABLE)
    {
      try
      {
        TermaBukowinaCustomerAction termaBukowinaCustomerAction = 
            new TermaBukowinaCustomerAction(getResourceLoader());
        JSButton termaBukowinaCustomerButton = new JSButton(termaBukowinaCustomerAction);
        centerPanel.addComponent(termaBukowinaCustomerButton, 1, 3, 0, 0);
      }
      catch (Exception e)
      {
        // A failure to build the action is reported to the user, and the panel stays usable
        // without the button.
        e.printStackTrace();
        getAppMain().showException(getParentComponent(), e);
      }      
    }
    else if (MicrosPanel.ENABLE)
    {
      try
      {
        BaniaCustomerAction baniaCustomerAction = 
            new BaniaCustomerAction(getResourceLoader());
        JSButton baniaCustomerButton = new JSButton(baniaCustomerAction);
        centerPanel.addComponent(baniaCustomerButton, 1, 3, 0, 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        getAppMain().showException(getParentComponent(), e);
      }      
    }
    else
    {
    	// Only when neither the TermaBukowina nor the Micros button is added, and only under the
    	// NorlaTo setting with the Polish local code, is the name box marked as errorable.
    	if (Settings.isNorlaTo())
		{
    		if ( getAppMain().isPolishLocalCode())
    		nameComboBox.setErrorable();
		}    	
    }
    
  }

  /**
   * Inicjalizuje panel dla modyfikacji istniej±cego obiektu value
   * @param customer ICustomer obiekt value
   */
  public void initForEdit(ICustomer customer) {
    informationPanel.setText(getResourceLoader().getText(
        "customerStd.panel.informationPanel.edit.text"));
    setCustomer(customer);
    super.initForEdit(customer);
    // Unlike initForNew, the edit mode marks the name box as errorable regardless of the
    // TermaBukowina and Micros flags.
    if (Settings.isNorlaTo())
    { 
    	System.out.println("Ustawiam warningable");
    	if ( getAppMain().isPolishLocalCode())
    	nameComboBox.setErrorable();   
    }
  }

  /**
   * Inicjalizuje panel dla przegl±dania istniej±cego obiektu value
   * @param customer ICustomer obiekt value
    */
  public void initForPreview(ICustomer customer) {
    informationPanel.setText(getResourceLoader().getText(
        "customerStd.panel.informationPanel.preview.text"));
    setCustomer(customer);
    // Preview mode adds no lookup button and leaves the name box unmarked.
    super.initForPreview(customer);
  }

  /**
   * Inicjalizuje panel dla wyszukiwania obiektów value
   * @param customer ICustomer obiekt value
   */
  public void initForFind(ICustomer customer) {
    informationPanel.setText(getResourceLoader().getText(
        "customerStd.panel.informationPanel.find.text"));
    setCustomer(customer);
    super.initForFind(customer);
    // Only find mode hides the active flag. setCustomer has still loaded the customer's isActive
    // value into it.
    activeCheckBox.setVisible(false);
  }

  public ICustomer getCustomer() {
    return customer;
  }

  /**
   * Replacing the customer also reloads every widget, so later edits go into the new object.
   */
  public void setCustomer(ICustomer customer) {
    this.customer = customer;
    updateComponent();
  }

  /**
   * Passes the flag on to each editable widget as well as to the panel itself.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    nameComboBox.setEnabled(enabled);
    codeChooser.setEnabled(enabled);
    activeCheckBox.setEnabled(enabled);
    descriptionPanel.setEnabled(enabled);
  }

  /**
   * Requires a non-null customer. The listeners are detached first so that loading values (for
   * example setSelectedItem or setText) does not write them back into the customer or fire
   * fireValueObjectChanged mid-load. They are reattached only after all four widgets hold the new
   * values.
   */
  public void updateComponent() {
    // ocistnie delegatów
    nameComboBox.removeItemListener(nameDelegate);
    codeChooser.getCodeTextField().getDocument().removeDocumentListener(
        codeDelegate);
    activeCheckBox.removeItemListener(activeDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    nameComboBox.setSelectedItem(customer.getName());
    codeChooser.setCode(customer.getCode());
    activeCheckBox.setSelected(customer.isActive());
    descriptionPanel.setText(customer.getDescription());

    // dodanie delegatów
    nameComboBox.addItemListener(nameDelegate);
    codeChooser.getCodeTextField().getDocument().addDocumentListener(
        codeDelegate);
    activeCheckBox.addItemListener(activeDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
  }

  private class NameDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // A null selection clears the name. Otherwise the selected text is trimmed, so "  ABC " is
      // stored as "ABC".
      if (nameComboBox.getSelectedItem() != null) {
        customer.setName( ( (String) nameComboBox.getSelectedItem()).trim());
      }
      else {
        customer.setName(null);
      }
      fireValueObjectChanged();
    }
  }

  private class CodeDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // An empty code is stored as null rather than as an empty string.
      if (!StringUtil.isEmpty(codeChooser.getCode())) {
        customer.setCode(codeChooser.getCode());

        // When the code belongs to WinterGroup, its discount is copied into the customer. If this
        // panel sits in a CustomerDialog whose customer panel is cashable, that dialog's cash
        // panel is refreshed so it shows the new discount at once.
        WinterGroup winterGroup = WinterGroup.sharedInstance();
        if (winterGroup.isWinterGroupCode(customer.getCode()))
        {
          double discount = winterGroup.getDiscountForCode(customer.getCode());
          customer.setCustomerDiscount(discount);
          if (getParentComponent() instanceof CustomerDialog)
          {
            CustomerDialog customerDialog = (CustomerDialog) getParentComponent();
            if (customerDialog.getCustomerPanel() instanceof CashableCustomerPanel)
            {
              CashableCustomerPanel cashableCustomerPanel =
                  (CashableCustomerPanel) customerDialog.getCustomerPanel();
              cashableCustomerPanel.getCustomerCashPanel().updateComponent();
            }
          }
        }
      }
      else {
        customer.setCode(null);
      }

      // Fires for both the set and the cleared code.
      fireValueObjectChanged();
    }
  }

  private class ActiveDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // The checkbox state is copied directly; no null case arises.
      customer.setActive(activeCheckBox.isSelected());
      fireValueObjectChanged();
    }
  }

  private class DescriptionDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // The description is always stored trimmed, so a text of only spaces becomes an empty string
      // rather than null.
      customer.setDescription(descriptionPanel.getText().trim());
      fireValueObjectChanged();
    }
  }

  /**
   * Opens the TermaBukowina customer dialog seeded with the current customer. A returned customer
   * re-initialises the dialog's customer panel in new mode. The cast of the parent to
   * CustomerDialog sits inside the try, so a different parent is reported through showException.
   */
  private class TermaBukowinaCustomerAction extends AbstractAppAction
  {
    public TermaBukowinaCustomerAction(ResourceLoader resourceLoader) throws
        Exception
    {
      super(resourceLoader, "termaBukowina.customer.action");
    }
    
    public void actionPerformed(ActionEvent e)
    {
      ICustomer resultCustomer;
      TermaBukowinaCustomerDialog loginDialog;
      try
      {
        loginDialog = TermaBukowinaCustomerDialog.createInstance(getParentComponent(), getAppMain());
        resultCustomer = loginDialog.showDialog(customer);
        // A null result leaves the panel and its customer unchanged.
        if (resultCustomer != null)
        {
          ((CustomerDialog)getParentComponent()).getCustomerPanel().initForNew(resultCustomer);
        }
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
      
    }
  }

  
  /**
   * Same flow as TermaBukowinaCustomerAction, but the lookup goes through MicrosDialog. A non-null
   * result re-initialises the dialog's customer panel for a new customer.
   */
  private class BaniaCustomerAction extends AbstractAppAction
  {
    public BaniaCustomerAction(ResourceLoader resourceLoader) throws
        Exception
    {
      super(resourceLoader, "termaBukowina.customer.action");
    }
    
    public void actionPerformed(ActionEvent e)
    {
      ICustomer resultCustomer;
      MicrosDialog loginDialog;
      try
      {
        loginDialog = MicrosDialog.createInstance(getParentComponent(), getAppMain());
        // The current customer is passed in as the starting point. Only a non-null returned
        // customer replaces the panel's contents.
        resultCustomer = loginDialog.showDialog(customer);
        if (resultCustomer != null)
        {
          ((CustomerDialog)getParentComponent()).getCustomerPanel().initForNew(resultCustomer);
        }
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
      
    }
  }
}
