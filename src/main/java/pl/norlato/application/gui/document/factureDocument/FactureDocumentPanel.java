/*
 * Edits one facture document through a form with a customer chooser, number, document date,
 * payment type, payment term in days, payment date and description. Each initFor* mode method sets
 * the banner text and calls setFactureDocument, which stores the document and copies its fields
 * into the controls through updateComponent. Every control has its own delegate that writes the
 * edited value back into that same shared document and then calls fireValueObjectChanged.
 * updateComponent detaches all delegates before filling the controls and reattaches them
 * afterwards, so loading a document does not write back into it or raise change events.
 */
package pl.norlato.application.gui.document.factureDocument;

import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.cash.comp.CashPaymentTypeComboBox;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;

public class FactureDocumentPanel extends PENFPanel {
  protected DialogWestIconPanel     iconPanel;
  protected InformationPanel        informationPanel = new InformationPanel();
  private GridBagPanel              customerPanel    = new GridBagPanel();
  private CustomerChooser           customerChooser;
  protected GridBagPanel            centerPanel      = new GridBagPanel();
  private NumberChooser             numberChooser;
  private CafeLabel                 documentDateLabel;
  /**
   * Both date choosers start at the current time from TM and keep it until a document is loaded.
   */
  private AppDateChooser            documentDateChooser = AppDateChooser.createInstance(TM.sI().fastNewDate());
  private CafeLabel                 paymentTypeLabel;
  private CashPaymentTypeComboBox   paymentTypeComboBox;
  private CafeLabel                 paymentTimeLabel;
  /**
   * Holds the payment term in whole days, counted from the document's sale date.
   */
  private CafeNumberSpinner         paymentTimeNumberSpinner = new CafeNumberSpinner(0.0, 0, 0.0);
  private CafeLabel                 paymentDateLabel;
  private AppDateChooser            paymentDateChooser = AppDateChooser.createInstance(TM.sI().fastNewDate());
  private DescriptionPanel          descriptionPanel;
  /**
   * The document being edited. Delegates are attached only inside updateComponent, so none of them
   * runs before a document has been set.
   */
  private IFactureDocument          factureDocument;
  /**
   * One listener instance per control, kept in fields so updateComponent can remove exactly the
   * instance it added earlier.
   */
  private CustomerDelegate          customerDelegate = new CustomerDelegate();
  private NumberDelegate            numberDelegate = new NumberDelegate();
  private DocumentDateDelegate      documentDateDelegate = new DocumentDateDelegate();
  private PaymentTypeDelegate       paymentTypeDelegate = new PaymentTypeDelegate();
  private PaymentTimeDelegate       paymentTimeDelegate = new PaymentTimeDelegate();
  private PaymentDateDelegate       paymentDateDelegate = new PaymentDateDelegate();
  private DescriptionDelegate       descriptionDelegate = new DescriptionDelegate();

  public FactureDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("facture.panel.icon"));

    customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), false);
    customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
    customerPanel.addComponent(customerChooser, 0, 2, 1.0, 1.0);
    // MaxWidthGroup ties firstBlank's width to the customer code chooser. firstBlank then takes
    // column 0 of the centre panel, setting that column's width from the customer panel.
    JLabel firstBlank = new JLabel();
    new MaxWidthGroup().add(customerChooser.getCodeChooser()).add(firstBlank);
    JLabel secondBlank = new JLabel();
    new MaxWidthGroup().add(customerChooser.getCustomerLabel()).add(secondBlank);

    paymentTypeComboBox = new CashPaymentTypeComboBox(getResourceLoader());

    numberChooser = new NumberChooser(getParentComponent(), getAppMain());
    documentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.documentDate.label", documentDateChooser);
    paymentTypeLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentType.label", paymentTypeComboBox);
    paymentTimeLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.paymentTime.label", paymentTypeComboBox);
    paymentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentDate.label", paymentDateChooser);
    // Centre grid: rows 0 to 4 hold number, document date, payment type, payment term and payment
    // date. Labels sit in column 2 and editors start at column 3, with firstBlank in column 0.
    centerPanel.addComponent(firstBlank, 0, 0, 0.0, 0.0);
    centerPanel.addComponent(numberChooser.getLabel(), 0, 2, 0.0, 0.0);
    centerPanel.addComponent(numberChooser.getTextFieldPanel(), 0, 3, 0.0, 0.0, 2, 1);
    centerPanel.addComponent(documentDateLabel, 1, 2, 0.0, 0.0);
    centerPanel.addComponent(documentDateChooser, 1, 3, 0.0, 0.0, 2, 1);
    centerPanel.addComponent(paymentTypeLabel, 2, 2, 0.0, 0.0);
    centerPanel.addComponent(paymentTypeComboBox, 2, 3, 1.0, 0.0, 2, 1);
    centerPanel.addComponent(paymentTimeLabel, 3, 2, 0.0, 0.0);
    centerPanel.addComponent(paymentTimeNumberSpinner, 3, 3, 0.0, 0.0, 1, 1);
    // This empty label takes the row's horizontal weight, so the payment-term spinner keeps its
    // preferred width.
    centerPanel.addComponent(new JLabel(), 3, 4, 1.0, 0.0, 1, 1);
    centerPanel.addComponent(paymentDateLabel, 4, 2, 0.0, 0.0);
    centerPanel.addComponent(paymentDateChooser, 4, 3, 0.0, 0.0, 2, 1);

    descriptionPanel = new DescriptionPanel(getResourceLoader());
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.informationPanel.title")));
    customerPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerChooser.panel.centerPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.centerPanel.title")));
    descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.descriptionPanel.title")));

    // Fill BOTH applies to the outer panels. Only the description panel has vertical weight, so it
    // absorbs any extra height.
    getConstraints().fill = GridBagConstraints.BOTH;
    addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
    addComponent(informationPanel, 0, 1, 1.0, 0.0);
    addComponent(customerPanel, 1, 1, 1.0, 0.0);
    addComponent(centerPanel, 2, 1, 1.0, 0.0);
    addComponent(descriptionPanel, 3, 1, 1.0, 1.0);
  }

  /**
   * Loading runs before the superclass's init, so whatever the superclass does for this mode acts
   * on controls already filled from the document.
   */
  protected void initForEdit(Object facture) {
    informationPanel.setText(getResourceLoader().getText("facture.panel.informationPanel.edit.text"));
    setFactureDocument((IFactureDocument) facture);
    super.initForEdit(facture);
  }

  public void initForFind(Object facture) {
    informationPanel.setText(getResourceLoader().getText("facture.panel.informationPanel.find.text"));
    setFactureDocument((IFactureDocument) facture);
    super.initForFind(facture);
  }

  protected void initForPreview(Object facture) {
    informationPanel.setText(getResourceLoader().getText("facture.panel.informationPanel.preview.text"));
    setFactureDocument((IFactureDocument) facture);
    super.initForPreview(facture);
  }

  protected void initForNew(Object facture) {
    informationPanel.setText(getResourceLoader().getText("facture.panel.informationPanel.new.text"));
    setFactureDocument((IFactureDocument) facture);
    super.initForNew(facture);
  }

  public IFactureDocument getFactureDocument() {
    return factureDocument;
  }

  /**
   * The argument must be non-null, because updateComponent reads its fields right away.
   */
  public void setFactureDocument(IFactureDocument factureDocument) {
    this.factureDocument = factureDocument;
    updateComponent();
  }

  private void updateComponent() {
    // Listeners are removed first, so the setter calls below do not trigger delegates that would
    // write the loaded values back and fire change events.
    customerChooser.removeValueObjectListener(customerDelegate);
    numberChooser.removeValueObjectListener(numberDelegate);
    documentDateChooser.removePropertyChangeListener("date", documentDateDelegate);
    paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
    paymentTimeNumberSpinner.removeChangeListener(paymentTimeDelegate);
    paymentDateChooser.removePropertyChangeListener("date", paymentDateDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    // A document that already has a customer locks the chooser while keeping its edit action
    // enabled. Without a customer, the chooser stays open for selection.
    customerChooser.setCustomer(factureDocument.getCustomer());
    if (factureDocument.getCustomer() != null) {
      customerChooser.setEnabled(false);
      customerChooser.getCustomerEditAction().setEnabled(true);
    } else {
      customerChooser.setEnabled(true);
    }
    numberChooser.setNumber(factureDocument.getNumber());
    documentDateChooser.setDate(factureDocument.getDate());
    // A stored payment type that parses as an integer, such as "2", selects index 2. Any other
    // string is selected as an item instead. A null type leaves the current selection as it is.
    if (factureDocument.getPaymentType() != null) {
      try {
        paymentTypeComboBox.setSelectedIndex(Integer.parseInt(factureDocument.getPaymentType()));
      }
      catch (NumberFormatException e) {
        paymentTypeComboBox.setSelectedItem(factureDocument.getPaymentType());
      }
    }
    // The term is the day difference between payment date and sale date, truncated by integer
    // division. For example, 1209600000 ms / 86400000 gives 14. This branch needs a non-null sale
    // date whenever a payment date is set.
    if (factureDocument.getPaymentDate() != null) {
      long time = factureDocument.getPaymentDate().getTime() - factureDocument.getSaleDate().getTime();
      paymentTimeNumberSpinner.setValue(new Integer((int) (time / 86400000L)));
    } else {
      // With no payment date the term shows 0.
      paymentTimeNumberSpinner.setValue(0.0);
    }
    paymentDateChooser.setDate(factureDocument.getPaymentDate());
    descriptionPanel.setText(factureDocument.getDescription());

    // Reattach after all values are set, so only user edits from now on reach the document.
    customerChooser.addValueObjectListener(customerDelegate);
    numberChooser.addValueObjectListener(numberDelegate);
    documentDateChooser.addPropertyChangeListener("date", documentDateDelegate);
    paymentTypeComboBox.addItemListener(paymentTypeDelegate);
    paymentTimeNumberSpinner.addChangeListener(paymentTimeDelegate);
    paymentDateChooser.addPropertyChangeListener("date", paymentDateDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
    
  }

  /**
   * The customer chooser is left out here. Its enabled state is set only in updateComponent,
   * depending on whether the document has a customer.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    numberChooser.setEnabled(enabled);
    documentDateChooser.setEnabled(enabled);
    paymentTypeComboBox.setEnabled(enabled);
    paymentTimeNumberSpinner.setEnabled(enabled);
    paymentDateChooser.setEnabled(enabled);
    descriptionPanel.setEnabled(enabled);
  }

  /**
   * Copies the chooser's current selection, possibly null, into the document.
   */
  private class CustomerDelegate implements ValueObjectListener {
    public void objectChanged(ValueObjectEvent e) {
      ICustomer customer = customerChooser.getSelectedCustomer();
      factureDocument.setCustomer(customer);
      fireValueObjectChanged();
    }
  }

  private class NumberDelegate implements ValueObjectListener {
    public void objectChanged(ValueObjectEvent e) {
      factureDocument.setNumber(numberChooser.getNumber());
      fireValueObjectChanged();
    }
  }

  private class DocumentDateDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      factureDocument.setDate(documentDateChooser.getDate());
      fireValueObjectChanged();
    }
  }

  /**
   * Stores the selected payment type as its toString text, or null when nothing is selected.
   * updateComponent reads this string back either as an index or as an item.
   */
  private class PaymentTypeDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      if (paymentTypeComboBox.getSelectedPaymentType() != null) {
        factureDocument.setPaymentType(paymentTypeComboBox.getSelectedPaymentType().toString());
      } else {
        factureDocument.setPaymentType(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Turns the term into a date: the sale date plus days × 86400000 ms, computed in long
   * arithmetic. For example, 14 days adds 1209600000 ms. Negative terms leave the date chooser
   * unchanged. In this class only PaymentDateDelegate writes the document's payment date.
   */
  private class PaymentTimeDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      int time = paymentTimeNumberSpinner.getNumberValue().intValue();
      if (time >= 0) {
        paymentDateChooser.setDate(new Date(factureDocument.getSaleDate().getTime() + time * 86400000L));
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Copies the chooser's date, possibly null, into the document's payment date.
   */
  private class PaymentDateDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      factureDocument.setPaymentDate(paymentDateChooser.getDate());
      fireValueObjectChanged();
    }
  }

  /**
   * Runs on every text change, so the document's description follows each keystroke.
   */
  private class DescriptionDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      factureDocument.setDescription(descriptionPanel.getText());
      fireValueObjectChanged();
    }
  }

}
