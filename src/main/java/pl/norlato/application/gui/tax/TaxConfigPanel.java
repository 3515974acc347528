/*
 * Edits the default tax of an `ITaxConfigData` and offers a separate tool for moving one tax rate
 * to another. Data enters through `initForNew`, `initForEdit` or `initForPreview`, then
 * `setTaxConfigData` and `updateComponent`. These fill the default-tax combo while its listener is
 * detached. A user's pick then reaches `taxChanged` through `TaxDelegate`, which writes it
 * straight into the held object and fires a value change. The transfer combos and button are not
 * bound to the configuration object at all; they call `AppMain.transferTax` and report the count
 * it returns.
 */
package pl.norlato.application.gui.tax;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;
import melrovel.pl.norlato.data.facture.ITax;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.comp.TaxComboBox;

public class TaxConfigPanel extends PENPanel
{
  private InformationPanel informationPanel = new InformationPanel();

  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeLabel taxLabel;
  private TaxComboBox taxComboBox;

  private GridBagPanel transferPanel = new GridBagPanel();

  private CafeCheckBox transferCheckBox;

  private CafeLabel taxFromLabel;
  private TaxComboBox taxFromComboBox;

  private CafeLabel taxToLabel;
  private TaxComboBox taxToComboBox;

  private TransferAction transferAction;
  private JSButton transferButton;

  /**
   * A single listener instance is kept so `updateComponent` can remove and re-add the same object.
   */
  private TaxDelegate taxDelegate = new TaxDelegate();

  /**
   * Held by reference and changed in place by `taxChanged`; it must be non-null once set, since
   * `updateComponent` reads from it.
   */
  private ITaxConfigData taxConfigData;

  public TaxConfigPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain);

    taxComboBox = new TaxComboBox(getResourceLoader());

    taxFromComboBox = new TaxComboBox(getResourceLoader());
    taxToComboBox = new TaxComboBox(getResourceLoader());

    // The transfer rates start preselected and are independent of any loaded data.
    taxFromComboBox.setSelectedItem(ITax.VAT_22);
    taxToComboBox.setSelectedItem(ITax.VAT_23);

    taxLabel = new CafeLabel(getResourceLoader(), "tax.config.panel.tax.label", taxComboBox);

    taxFromLabel = new CafeLabel(getResourceLoader(), "tax.config.panel.taxFrom.label", taxFromComboBox);
    taxToLabel = new CafeLabel(getResourceLoader(), "tax.config.panel.taxTo.label", taxToComboBox);

    transferAction = new TransferAction(getResourceLoader());

  transferButton = new JSButton(transferAction);

    // The three labels share one width so the combos line up across both titled groups.
    new MaxWidthGroup()
      .add(taxLabel)
      .add(taxFromLabel)
      .add(taxToLabel);

    JLabel blankLabel1 = new JLabel();
    JLabel blankLabel2 = new JLabel();

    centerPanel.addComponent(taxLabel, 3, 0, 0.0, 0.0);
    centerPanel.addComponent(taxComboBox, 3, 1, 0.0, 0.0);
    // The blank label is the only one in its row with weight 1.0, so it takes the spare width and
    // leaves the label and combo at the left.
    centerPanel.addComponent(blankLabel1, 3, 2, 1.0, 0.0);

    transferPanel.addComponent(taxFromLabel, 1, 0, 0.0, 0.0);
    transferPanel.addComponent(taxFromComboBox, 1, 1, 0.0, 0.0);
    transferPanel.addComponent(taxToLabel, 2, 0, 0.0, 0.0);
    transferPanel.addComponent(taxToComboBox, 2, 1, 0.0, 0.0);
    transferPanel.addComponent(transferButton, 2, 2, 0.0, 0.0);
    transferPanel.addComponent(blankLabel2, 2, 3, 1.0, 0.0);

    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("tax.config.panel.centerPanel.title")));
    transferPanel.setBorder(createTitledBorder(getResourceLoader().getText("tax.config.panel.transferPanel.title")));

    // Set on the shared constraints before the three `addComponent` calls below, so both titled
    // groups stretch.
    getConstraints().fill = GridBagConstraints.BOTH;

    addComponent(centerPanel, 1, 1, 1.0, 0.0);
    addComponent(transferPanel, 3, 1, 1.0, 0.0);
    // This empty label carries the only vertical weight and pushes the two groups to the top.
    addComponent(new JLabel(), 4, 1, 1.0, 1.0);
  }

  public void initForNew(Object o)
  {
    // The data is set before the base call, so the combo already shows it; an argument of another
    // type throws `ClassCastException`.
    setTaxConfigData((ITaxConfigData) o);
    super.initForNew(o);
  }

  public void initForEdit(Object o)
  {
    setTaxConfigData((ITaxConfigData) o);
    super.initForEdit(o);
  }

  public void initForPreview(Object o)
  {
    setTaxConfigData((ITaxConfigData) o);
    super.initForPreview(o);
  }

  public ITaxConfigData getTaxConfigData()
  {
    return taxConfigData;
  }

  public void setTaxConfigData(ITaxConfigData taxConfigData)
  {
    this.taxConfigData = taxConfigData;

    updateComponent();
  }

  /**
   * Only the default-tax combo follows the enabled state; the transfer controls keep theirs.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    taxComboBox.setEnabled(enabled);
  }

  public void updateComponent()
  {
    // the listener is detached so that showing the stored value does not count as a change
    taxComboBox.removeItemListener(taxDelegate);

    // With the listener detached, no `ItemEvent` reaches `taxChanged`, so loading data is not
    // reported as a user change.
    taxComboBox.setSelectedItem(taxConfigData.getDefaultTax());

    taxComboBox.addItemListener(taxDelegate);
  }

  protected void taxChanged()
  {
    // Writes into the held object itself, so the caller's object changes immediately, not on OK.
    taxConfigData.setDefaultTax((ITax) taxComboBox.getSelectedItem());
    fireValueObjectChanged();
  }

  private class TaxDelegate implements ItemListener
  {
    /**
     * A `JComboBox` fires both a deselect and a select event for one pick, so `taxChanged` can run
     * twice with the same value.
     */
    public void itemStateChanged(final ItemEvent e)
    {
      TaxConfigPanel.this.taxChanged();
    }
  }

  private class TransferAction extends AbstractAppAction
  {
    public TransferAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "tax.config.transfer.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // The count returned by `AppMain` fills `{0}` of the message; `MessageFormat` formats the
        // `Integer` with locale grouping, so 1234 may appear as "1,234".
        int result = TaxConfigPanel.this.getAppMain().transferTax((ITax) taxFromComboBox.getSelectedItem(), (ITax) taxToComboBox.getSelectedItem());

        TaxConfigPanel.this.getAppMain().showMessage(
          TaxConfigPanel.this.getParentComponent(),
          MessageFormat.format(
            TaxConfigPanel.this.getResourceLoader().getText("tax.config.panel.transfer.message"),
              new Object[] {Integer.valueOf(result)}
            )
        );
      }
      catch (Exception exc)
      {
        // Failures are printed and also shown to the user; the action itself never throws.
        exc.printStackTrace();
        TaxConfigPanel.this.getAppMain().showException(TaxConfigPanel.this.getParentComponent(), exc);
      }
    }
  }
}
