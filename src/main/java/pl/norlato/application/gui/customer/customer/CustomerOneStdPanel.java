/*
 * Builds the standard customer form panel and binds its fields two ways to one ICustomer object.
 * setCustomer stores the object and updateComponent copies its values into the widgets. The
 * private delegate listeners then write each user edit straight back into that same object and
 * call fireValueObjectChanged. The initFor* methods pick the header text for the mode, load the
 * customer, then hand the same object to the superclass and the address panel. GUSAction looks up
 * the typed NIP through GUSUtil and, after the user confirms, fills the name and the address
 * fields, whose listeners carry the values into the model.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.common.Settings;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import eximius.bir1.data.Company;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.AddressPanel;
import pl.norlato.dao.DAOManager;
import pl.norlato.jaxws.regon.GUSUtil;

public class CustomerOneStdPanel extends PENFPanel
{
  private InformationPanel informationPanel = new InformationPanel();
  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeLabel nameLabel;
  private AppAutoCompletionComboBox nameComboBox;

  private CafeLabel codeLabel;
  private CafeTextField codeTextField = new CafeTextField(15);

  private CafeCheckBox activeCheckBox;

  private CafeLabel nipLabel;
  private JSTouchComboBoxPanel nipComboBox;

  private GUSAction gusAction;
  private JSSmallIconButton gusButton;

  private CafeLabel phoneLabel;
  private AppAutoCompletionComboBox phone1ComboBox;
  private AppAutoCompletionComboBox phone2ComboBox;

  private CafeLabel mailLabel;
  private AppAutoCompletionComboBox mailComboBox;

  private AddressPanel addressPanel;

  private DescriptionPanel descriptionPanel = new DescriptionPanel();

  private NameDelegate nameDelegate = new NameDelegate();
  private CodeDelegate codeDelegate = new CodeDelegate();
  private ActiveDelegate activeDelegate = new ActiveDelegate();
  private NIPDelegate nipDelegate = new NIPDelegate();
  private Phone1Delegate phone1Delegate = new Phone1Delegate();
  private Phone2Delegate phone2Delegate = new Phone2Delegate();
  private MailDelegate mailDelegate = new MailDelegate();
  private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

  /**
   * Edited in place by every delegate, so callers see changes on the object they passed in without
   * any explicit save step from this panel.
   */
  private ICustomer customer;

  /**
   * Each suggestion list is read once, here, from the auto-data DAO, so entries added later are
   * not offered until a new panel is built.
   */
  public CustomerOneStdPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain);

    addressPanel = new AddressPanel(parentComponent, appMain, true);

    nameComboBox = new AppAutoCompletionComboBox
    (
      DAOManager
      .sharedInstance(getAppMain())
      .getAutoDataDAO()
      .getAutoData("customer.name")
      .toSortedArray(),
      false
    );

    nipComboBox = new JSTouchComboBoxPanel
    (
      new AppAutoCompletionComboBox
      (
        DAOManager
        .sharedInstance(getAppMain())
        .getAutoDataDAO()
        .getAutoData("global.nip")
        .toSortedArray(),
        false
      ),
      getResourceLoader()
    );
    // Under this setting only the on-screen keyboard button of the NIP field is hidden; the field
    // itself stays usable.
    if(Settings.isBlaszczak())
    {
      nipComboBox.getKeyboardButton().setVisible(false);
    }

    phone1ComboBox = new AppAutoCompletionComboBox
    (
      DAOManager
      .sharedInstance(getAppMain())
      .getAutoDataDAO()
      .getAutoData("global.phone")
      .toSortedArray(),
      false
    );

    // Both phone boxes use the same auto-data key but get separate arrays from separate calls, so
    // they can be given their own models.
    phone2ComboBox = new AppAutoCompletionComboBox
    (
      DAOManager
      .sharedInstance(getAppMain())
      .getAutoDataDAO()
      .getAutoData("global.phone")
      .toSortedArray(),
      false
    );

    mailComboBox = new AppAutoCompletionComboBox
    (
      DAOManager
      .sharedInstance(getAppMain())
      .getAutoDataDAO()
      .getAutoData("global.mail")
      .toSortedArray(),
      false
    );

    nameLabel = new CafeLabel(getResourceLoader(), "customerStd.panel.name.label", nameComboBox , true);

    codeLabel = new CafeLabel(getResourceLoader(), "customerStd.panel.code.label", codeTextField);

    activeCheckBox = new CafeCheckBox(getResourceLoader(), "customerStd.panel.active.checkBox");

    nipLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.nip.label", nipComboBox);

    phoneLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.phone.label", phone1ComboBox);

    mailLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.mail.label", mailComboBox);

    gusAction = new GUSAction(getResourceLoader());
    gusButton = new JSSmallIconButton(gusAction);

    // Putting these labels in the address panel's width group lets the labels of this form and of
    // the address form line up at one width.
    addressPanel.getMaxWidthGroup()
    .add(nameLabel)
    .add(codeLabel)
    .add(nipLabel)
    .add(phoneLabel)
    .add(mailLabel)
    ;

    centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
    centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0, 3, 1);

    centerPanel.addComponent(codeLabel, 1, 0, 0.0, 0.0);
    centerPanel.addComponent(codeTextField, 1, 1, 0.0, 0.0);
    centerPanel.addComponent(activeCheckBox, 2, 1, 0.0, 0.0);

    centerPanel.addComponent(nipLabel, 3, 0, 0.0, 0.0);
    centerPanel.addComponent(nipComboBox, 3, 1, 0.0, 0.0);
    centerPanel.addComponent(gusButton, 3, 3, 0.0, 0.0);
    // The empty label is the only component in the NIP row with a non-zero first weight, so it
    // takes the spare width to the right of the GUS button.
    centerPanel.addComponent(new JLabel(), 3, 4, 1.0, 0.0);

    centerPanel.addComponent(phoneLabel, 4, 0, 0.0, 0.0);
    // Both phone boxes share one cell through a one-row GridLayout with a 10-pixel gap, so they
    // always get equal widths.
    JPanel phonePanel = new JPanel(new GridLayout(1, 2, 10, 0));
    phonePanel.add(phone1ComboBox);
    phonePanel.add(phone2ComboBox);
    centerPanel.addComponent(phonePanel, 4, 1, 1.0, 0.0, 6, 1);


    centerPanel.addComponent(mailLabel, 5, 0, 0.0, 0.0);
    centerPanel.addComponent(mailComboBox, 5, 1, 1.0, 0.0, 3, 1);

    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerStd.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerStd.panel.centerPanel.title")));
    descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerStd.panel.descriptionPanel.title")));

    // Set before the four sub-panels are added, so they all fill their cells and are spaced 5
    // pixels apart vertically.
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 1, 0, 1.0, 0.0);
    addComponent(addressPanel, 2, 0, 1.0, 0.0);
    // Only the description panel has a vertical weight, so it alone grows when the dialog is made
    // taller.
    addComponent(descriptionPanel, 3, 0, 1.0, 1.0);
  }

  /**
   * setCustomer runs before the superclass call, so the widgets already show the customer's values
   * when the superclass init for the mode runs.
   */
  public void initForNew(ICustomer customer)
  {
    informationPanel.setText(getResourceLoader().getText("customerStd.panel.informationPanel.new.text"));

    setCustomer(customer);

    super.initForNew(customer);
    addressPanel.initForNew(customer);
  }

  public void initForEdit(ICustomer customer)
  {
    informationPanel.setText(getResourceLoader().getText("customerStd.panel.informationPanel.edit.text"));

    setCustomer(customer);

    super.initForEdit(customer);
    addressPanel.initForEdit(customer);
  }

  public void initForPreview(ICustomer customer)
  {
    informationPanel.setText(getResourceLoader().getText("customerStd.panel.informationPanel.preview.text"));

    setCustomer(customer);

    super.initForPreview(customer);
    addressPanel.initForPreview(customer);
  }

  /**
   * Find mode hides the active check box; the customer's active flag is still copied into it by
   * updateComponent.
   */
  public void initForFind(ICustomer customer)
  {
    informationPanel.setText(getResourceLoader().getText("customerStd.panel.informationPanel.find.text"));

    setCustomer(customer);

    super.initForFind(customer);
    addressPanel.initForFind(customer);

    activeCheckBox.setVisible(false);
  }

  public ICustomer getCustomer()
  {
    return customer;
  }

  /**
   * customer must not be null: updateComponent dereferences it at once.
   */
  public void setCustomer(ICustomer customer)
  {
    this.customer = customer;

    updateComponent();
  }

  /**
   * Besides the field widgets, the GUS action is toggled too, so its button follows the panel
   * state.
   */
  public void setEnabled(boolean arg)
  {
    super.setEnabled(arg);

    nameComboBox.setEnabled(arg);
    codeTextField.setEnabled(arg);
    activeCheckBox.setEnabled(arg);
    nipComboBox.setEnabled(arg);
    phone1ComboBox.setEnabled(arg);
    phone2ComboBox.setEnabled(arg);
    mailComboBox.setEnabled(arg);
    descriptionPanel.setEnabled(arg);

    gusAction.setEnabled(arg);
  }

  /**
   * The listeners are detached while values are written in, so loading a customer does not send
   * the same values back into it or fire change events. Each one is then attached again exactly
   * once, so calling this method repeatedly never stacks duplicate listeners.
   */
  public void updateComponent()
  {
    nameComboBox.removeItemListener(nameDelegate);
    codeTextField.getDocument().removeDocumentListener(codeDelegate);
    activeCheckBox.removeItemListener(activeDelegate);
    nipComboBox.getComboBox().removeItemListener(nipDelegate);
    phone1ComboBox.removeItemListener(phone1Delegate);
    phone2ComboBox.removeItemListener(phone2Delegate);
    mailComboBox.removeItemListener(mailDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    nameComboBox.setSelectedItem(customer.getName());
    codeTextField.setText(customer.getCode());
    activeCheckBox.setSelected(customer.isActive());
    nipComboBox.getComboBox().setSelectedItem(customer.getNIP());
    phone1ComboBox.setSelectedItem(customer.getPhone1());
    phone2ComboBox.setSelectedItem(customer.getPhone2());
    mailComboBox.setSelectedItem(customer.getMail());
    descriptionPanel.setText(customer.getDescription());

    nameComboBox.addItemListener(nameDelegate);
    codeTextField.getDocument().addDocumentListener(codeDelegate);
    activeCheckBox.addItemListener(activeDelegate);
    nipComboBox.getComboBox().addItemListener(nipDelegate);
    phone1ComboBox.addItemListener(phone1Delegate);
    phone2ComboBox.addItemListener(phone2Delegate);
    mailComboBox.addItemListener(mailDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
  }

  /**
   * A null selection clears the name; a blank string is only trimmed, so "   " is stored as "" and
   * not as null.
   */
  private class NameDelegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      if(nameComboBox.getSelectedItem() != null)
      {
        customer.setName(((String)nameComboBox.getSelectedItem()).trim());
      }
      else
      {
        customer.setName(null);
      }

      fireValueObjectChanged();
    }
  }

  /**
   * Unlike the combo delegates, blank input is turned into null: "  A1 " stores "A1", while "   "
   * stores null.
   */
  private class CodeDelegate extends AbstractDocumentListener
  {
    public void changed(DocumentEvent arg)
    {
      if(!com.cylera.swing.util.StringUtil.isEmpty(codeTextField.getText().trim()))
      {
        customer.setCode(codeTextField.getText().trim());
      }
      else
      {
        customer.setCode(null);
      }

      fireValueObjectChanged();
    }
  }

  private class ActiveDelegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      customer.setActive(activeCheckBox.isSelected());

      fireValueObjectChanged();
    }
  }

  /**
   * The selected item is cast to String, so the NIP combo is expected to hold only strings.
   */
  private class NIPDelegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      if(nipComboBox.getComboBox().getSelectedItem() != null)
      {
        customer.setNIP(((String)nipComboBox.getComboBox().getSelectedItem()).trim());
      }
      else
      {
        customer.setNIP(null);
      }

      fireValueObjectChanged();
    }
  }

  private class Phone1Delegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      if(phone1ComboBox.getSelectedItem() != null)
      {
        customer.setPhone1(((String)phone1ComboBox.getSelectedItem()).trim());
      }
      else
      {
        customer.setPhone1(null);
      }

      fireValueObjectChanged();
    }
  }

  private class Phone2Delegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      if(phone2ComboBox.getSelectedItem() != null)
      {
        customer.setPhone2(((String)phone2ComboBox.getSelectedItem()).trim());
      }
      else
      {
        customer.setPhone2(null);
      }

      fireValueObjectChanged();
    }
  }

  private class MailDelegate implements ItemListener
  {
    public void itemStateChanged(ItemEvent arg)
    {
      if(mailComboBox.getSelectedItem() != null)
      {
        customer.setMail(((String)mailComboBox.getSelectedItem()).trim());
      }
      else
      {
        customer.setMail(null);
      }

      fireValueObjectChanged();
    }
  }

  /**
   * The description is always trimmed and stored as text, never reset to null by this listener.
   */
  private class DescriptionDelegate extends AbstractDocumentListener
  {
    public void changed(DocumentEvent arg)
    {
      customer.setDescription(descriptionPanel.getText().trim());

      fireValueObjectChanged();
    }
  }

  /**
   * Runs the GUS lookup for the NIP currently in the field and copies the returned company data
   * into the form.
   */
  public class GUSAction extends AbstractAppAction
  {
    public GUSAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "gus.action");
    }

    public void actionPerformed(ActionEvent arg)
    {
      try
      {
        // With no selection, null is passed to GUSUtil as the NIP.
        String nip = null;
        if(nipComboBox.getComboBox().getSelectedItem() != null)
        {
          nip = ((String)nipComboBox.getComboBox().getSelectedItem()).trim();
        }

        Company company = GUSUtil.getDataByNip
        (
          CustomerOneStdPanel.this.getAppMain(),
          CustomerOneStdPanel.this.getParentComponent(),
          nip
        );
        // Nothing is changed when the lookup returns no company or the user turns down the shown
        // company data.
        if
        (
          company != null
          &&
          GUSUtil.showConfirmCancelSimple
          (
            CustomerOneStdPanel.this.getAppMain(),
            CustomerOneStdPanel.this.getParentComponent(),
            company
          )
        )
        {
          // Only in a CustomerDialog parent is the name taken from the company; elsewhere only the
          // address is filled.
          if(CustomerOneStdPanel.this.getParentComponent() instanceof CustomerDialog)
          {
            String oldName = null;
            if(nameComboBox.getSelectedItem() != null)
            {
              oldName = ((String)nameComboBox.getSelectedItem()).trim();
            }
            // An equal name needs no step; an empty old name is replaced without asking.
            if(!StringUtil.equals(oldName, company.getName()))
            {
              if(StringUtil.isEmpty(oldName))
              {
                nameComboBox.setSelectedItem(company.getName());
              }
              else
              {
                // The confirm dialog shows the old and new name as arguments 0 and 1 of the
                // message pattern.
                Boolean result = CustomerOneStdPanel.this.getAppMain().showConfirmCancel
                (
                  CustomerOneStdPanel.this.getParentComponent(),
                  new MessageFormat
                  (
                    CustomerOneStdPanel.this.getResourceLoader().getText("gus.bir.company.name.replace.confirm")
                  ).
                  format
                  (
                    new Object[]
                    {
                      oldName,
                      company.getName()
                    }
                  )
                );
                // A cancelled dialog leaves the whole form as it was, address included.
                if(result == null)
                {
                  return;
                }
                else if(result.booleanValue())
                {
                  // Setting the combo's selection triggers the name listener attached in
                  // updateComponent, which writes the new name into the customer.
                  nameComboBox.setSelectedItem(company.getName());
                }
              }
            }
          }

          addressPanel.getCountryComboBoxModel().setSelected("Polska");
          // The voivodeship is lowercased before it is matched in the province model; a missing
          // one gives an empty province.
          addressPanel.getProvinceComboBoxModel().setSelected(StringUtil.getNotNull(company.getVoivodeship()).toLowerCase());
          // The editor text is set as well as the model selection, so the value shows even if the
          // model has no matching entry.
          addressPanel.getProvinceComboBox().getEditor().setItem(StringUtil.getNotNull(company.getVoivodeship()).toLowerCase());
          // The poviat is computed by GUSUtil from the company and written to both the model and
          // the editor.
          addressPanel.getPoviatComboBoxModel().setSelected(GUSUtil.getPoviat(company));
          addressPanel.getPoviatComboBox().getEditor().setItem(GUSUtil.getPoviat(company));
          addressPanel.getCommuneComboBox().setSelectedItem(company.getCommunity());
          addressPanel.getPostComboBox().setSelectedItem(company.getLocality());
          addressPanel.getNumber1ComboBox().setSelectedItem(company.getHouseNo());
          addressPanel.getNumber2ComboBox().setSelectedItem(company.getFlatNo());
          addressPanel.getPostCodeComboBox().setSelectedItem(company.getPostCode());

          // Without a street, the locality is put in the street field and the community becomes
          // the city; for example locality "X" and community "Y" give street "X" and city "Y".
          // With a street, the locality becomes the city instead.
          if(StringUtil.isEmpty(company.getStreet()))
          {
            addressPanel.getStreetComboBox().setSelectedItem(company.getLocality());
            addressPanel.getCityComboBoxModel().setSelected(company.getCommunity());
            addressPanel.getCityComboBox().getEditor().setItem(company.getCommunity());
          }
          else
          {
            addressPanel.getStreetComboBox().setSelectedItem(company.getStreet());
            addressPanel.getCityComboBoxModel().setSelected(company.getLocality());
            addressPanel.getCityComboBox().getEditor().setItem(company.getLocality());
          }
        }
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
      }
    }
  }
}
