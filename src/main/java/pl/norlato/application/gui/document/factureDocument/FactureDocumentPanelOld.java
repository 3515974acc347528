/*
 * Edits a facture document's number, document date, payment type, payment date and description,
 * with calendar choosers and an auto-completing payment-type combo. The mode methods set the
 * banner text and load the document through setFactureDocument. updateComponent detaches every
 * delegate, fills the controls from the document and reattaches them, so loading causes no
 * write-back. Each delegate writes its control's value into the shared document and fires
 * fireValueObjectChanged. Picking a payment type also sets or clears the payment date chooser.
 */
package pl.norlato.application.gui.document.factureDocument;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.app.DescriptionPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.dao.DAOManager;

public class FactureDocumentPanelOld extends PENFPanel {
  protected DialogWestIconPanel    iconPanel;
  protected InformationPanel       informationPanel = new InformationPanel();
  protected GridBagPanel           centerPanel      = new GridBagPanel();
  private NumberChooser            numberChooser;
  private CafeLabel                documentDateLabel;
  /**
   * Both calendar choosers start with JCalendarChooser's own default until a document is loaded.
   */
  private JCalendarChooser         documentDateCalendarChooser = new JCalendarChooser();
  private CafeLabel                paymentTypeLabel;
  private AppAutoCompletionComboBox paymentTypeComboBox;
  private CafeLabel                paymentDateLabel;
  private JCalendarChooser         paymentDateCalendarChooser = new JCalendarChooser();
  private DescriptionPanel         descriptionPanel;
  private IFactureDocument         factureDocument;
  private NumberDelegate           numberDelegate = new NumberDelegate();
  private DocumentDateDelegate     documentDateDelegate = new DocumentDateDelegate();
  private PaymentTypeDelegate      paymentTypeDelegate = new PaymentTypeDelegate();
  private PaymentDateDelegate      paymentDateDelegate = new PaymentDateDelegate();
  private DescriptionDelegate      descriptionDelegate = new DescriptionDelegate();

  public FactureDocumentPanelOld(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("facture.panel.icon"));

    // The combo's choices are the sorted auto-data entries stored under "global.paymentType", read
    // once when the panel is built.
    paymentTypeComboBox = new AppAutoCompletionComboBox(
        DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.paymentType").toSortedArray(), false);

    numberChooser = new NumberChooser(getParentComponent(), getAppMain());
    documentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.documentDate.label", documentDateCalendarChooser);
    paymentTypeLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentType.label", paymentTypeComboBox);
    paymentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentDate.label", paymentDateCalendarChooser);
    // Centre grid: four rows, labels in column 0 and editors starting in column 1, spanning two
    // columns.
    centerPanel.addComponent(numberChooser.getLabel(), 0, 0, 0.0, 0.0);
    centerPanel.addComponent(numberChooser.getTextFieldPanel(), 0, 1, 0.0, 0.0, 2, 1);
    centerPanel.addComponent(documentDateLabel, 1, 0, 0.0, 0.0);
    centerPanel.addComponent(documentDateCalendarChooser, 1, 1, 0.0, 0.0, 2, 1);
    centerPanel.addComponent(paymentTypeLabel, 2, 0, 0.0, 0.0);
    centerPanel.addComponent(paymentTypeComboBox, 2, 1, 1.0, 0.0, 2, 1);
    centerPanel.addComponent(paymentDateLabel, 3, 0, 0.0, 0.0);
    centerPanel.addComponent(paymentDateCalendarChooser, 3, 1, 0.0, 0.0, 2, 1);

    descriptionPanel = new DescriptionPanel(getResourceLoader());
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.centerPanel.title")));
    descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("facture.panel.descriptionPanel.title")));

    // Only the description panel gets vertical weight, so it takes any extra height.
    getConstraints().fill = GridBagConstraints.BOTH;
    addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
    addComponent(informationPanel, 0, 1, 1.0, 0.0);
    addComponent(centerPanel, 1, 1, 1.0, 0.0);
    addComponent(descriptionPanel, 2, 1, 1.0, 1.0);
  }

  /**
   * Loading runs before the superclass's init, so the mode handling there sees controls already
   * filled.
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

  /**
   * Removing listeners first stops the setters below from firing delegates. Without this, the
   * payment-type delegate would also overwrite the loaded payment date.
   */
  private void updateComponent() {
    numberChooser.removeValueObjectListener(numberDelegate);
    documentDateCalendarChooser.removeChangeListener(documentDateDelegate);
    paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
    paymentDateCalendarChooser.removeChangeListener(paymentDateDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    numberChooser.setNumber(factureDocument.getNumber());
    documentDateCalendarChooser.setDate(factureDocument.getDate());
    // The stored string is selected as is. The combo is built with auto-completion, so it may hold
    // text outside the list.
    paymentTypeComboBox.setSelectedItem(factureDocument.getPaymentType());
    paymentDateCalendarChooser.setDate(factureDocument.getPaymentDate());
    descriptionPanel.setText(factureDocument.getDescription());

    numberChooser.addValueObjectListener(numberDelegate);
    documentDateCalendarChooser.addChangeListener(documentDateDelegate);
    paymentTypeComboBox.addItemListener(paymentTypeDelegate);
    paymentDateCalendarChooser.addChangeListener(paymentDateDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
  }

  /**
   * Enables or disables all five editors together with the panel itself.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    numberChooser.setEnabled(enabled);
    documentDateCalendarChooser.setEnabled(enabled);
    paymentTypeComboBox.setEnabled(enabled);
    paymentDateCalendarChooser.setEnabled(enabled);
    descriptionPanel.setEnabled(enabled);
  }

  private class NumberDelegate implements ValueObjectListener {
    public void objectChanged(ValueObjectEvent e) {
      factureDocument.setNumber(numberChooser.getNumber());
      fireValueObjectChanged();
    }
  }

  /**
   * Copies the calendar's selected date into the document on each change.
   */
  private class DocumentDateDelegate implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      factureDocument.setDate(documentDateCalendarChooser.getSelectedDate());
      fireValueObjectChanged();
    }
  }

  /**
   * Stores the trimmed selection as the payment type. For "przelew", compared case-insensitively,
   * it proposes a payment date seven days after a base date. Any other type clears the payment
   * date chooser.
   */
  private class PaymentTypeDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (paymentTypeComboBox.getSelectedItem() != null) {
        factureDocument.setPaymentType(((String)paymentTypeComboBox.getSelectedItem()).trim());
        // Trimming first means " PRZELEW " also matches.
        if ( factureDocument.getPaymentType().equalsIgnoreCase("przelew") ) {
          // The base date falls back in order: sale date, then document date, then TM's current
          // date. For example, a null sale date with a set document date gives that document date
          // plus seven days.
          if ( factureDocument.getSaleDate() != null ) {
            paymentDateCalendarChooser.setDate(DateUtil.addDays(factureDocument.getSaleDate(), 7));
          } else if ( factureDocument.getDate() != null ) {
            paymentDateCalendarChooser.setDate(DateUtil.addDays(factureDocument.getDate(), 7));
          } else {
            paymentDateCalendarChooser.setDate(DateUtil.addDays(TM.sI().newDate(), 7));
          }
        } else {
          paymentDateCalendarChooser.setDate(null);
        }
      } else {
        // An empty selection clears the payment type but leaves the payment date chooser
        // untouched.
        factureDocument.setPaymentType(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Writes the calendar's date, including dates proposed by PaymentTypeDelegate, into the
   * document.
   */
  private class PaymentDateDelegate implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      factureDocument.setPaymentDate(paymentDateCalendarChooser.getSelectedDate());
      fireValueObjectChanged();
    }
  }

  /**
   * Runs on every text change, so the document's description follows each edit.
   */
  private class DescriptionDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      factureDocument.setDescription(descriptionPanel.getText());
      fireValueObjectChanged();
    }
  }

}
