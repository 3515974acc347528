/*
 * Swing form panel that edits one IFactureCorrectionPosition. It has a chooser for the facture
 * position being corrected, combo boxes for name, PKWIU, unit and tax, three linked price spinners
 * (netto, VAT, brutto) and a quantity spinner. Each initFor* mode hands the position to
 * setFactureCorrectionPosition, and updateComponent then loads it into the widgets with every
 * listener detached. The delegate listeners write each edit back into the shared
 * factureCorrectionPosition field and call fireValueObjectChanged. The price delegates copy the
 * position's derived values into the other price spinners, detaching those spinners' listeners so
 * the copies do not run the calculation again. A position must be set before any listener can
 * fire, because every delegate dereferences it.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.touch.JSTouchSpinnerPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.facture.ITax;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.TaxComboBox;
import pl.norlato.dao.DAOManager;

/**
 * The resource loader, the grid helpers addComponent and getConstraints, createTitledBorder and
 * fireValueObjectChanged are not declared here, so they come from the PENFPanel superclass chain.
 */
public class FactureCorrectionPositionPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    /**
     * Lists the positions of the correction's facture document, loaded through initData, and
     * reports the selection through a ValueObjectListener.
     */
    private FacturePositionChooser facturePositionChooser;
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    private CafeLabel pkwiuLabel;
    private AppAutoCompletionComboBox pkwiuComboBox;
    private CafeLabel taxLabel;
    private TaxComboBox taxComboBox;
    private CafeLabel unitLabel;
    private AppAutoCompletionComboBox unitComboBox;
    private GridBagPanel salePanel = new GridBagPanel();
    protected CafeLabel defaultSalePriceLabel;
    private CafeLabel defaultSaleNettoPriceLabel;
    private CafeNumberSpinner defaultSaleNettoPriceNumberSpinner = new CafeNumberSpinner();
    private CafeLabel defaultSaleVatPriceLabel;
    private CafeNumberSpinner defaultSaleVatPriceNumberSpinner = new CafeNumberSpinner();
    private CafeLabel defaultSaleBruttoPriceLabel;
    private CafeNumberSpinner defaultSaleBruttoPriceNumberSpinner = new CafeNumberSpinner();
    private GridBagPanel quantityPanel = new GridBagPanel();
    private CafeLabel quantityLabel;
    private JSTouchSpinnerPanel quantitySpinnerPanel;
    /**
     * Each listener is created once and kept in a field. updateComponent and the price delegates
     * must remove the very same instance they add; a new instance on each pass would leave the old
     * one attached and firing.
     */
    private FacturePositionDelegate facturePositionDelegate = new FacturePositionDelegate();
    private NameDelegate nameDelegate = new NameDelegate();
    private PKWIUDelegate pkwiuDelegate = new PKWIUDelegate();
    private TaxDelegate taxDelegate = new TaxDelegate();
    private UnitDelegate unitDelegate = new UnitDelegate();
    private DefaultSaleNettoPriceDelegate defaultSaleNettoPriceDelegate = new DefaultSaleNettoPriceDelegate();
    private DefaultSaleVatPriceDelegate defaultSaleVatPriceDelegate = new DefaultSaleVatPriceDelegate();
    private DefaultSaleBruttoPriceDelegate defaultSaleBruttoPriceDelegate = new DefaultSaleBruttoPriceDelegate();
    private QuantityDelegate quantityDelegate = new QuantityDelegate();
    /**
     * Null until one of the initFor* methods or setFactureCorrectionPosition runs. Every delegate
     * and updateComponent dereference it without a check.
     */
    private IFactureCorrectionPosition factureCorrectionPosition;

    public FactureCorrectionPositionPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain);
        // The listeners are attached to the inner spinner returned by getSpinner(), not to the
        // touch panel that wraps it.
        quantitySpinnerPanel = new JSTouchSpinnerPanel(new JSNumberSpinner(1.0, 3, 0.001, Double.MAX_VALUE), getResourceLoader());
        facturePositionChooser = new FacturePositionChooser(getParentComponent(), getAppMain());
        // The suggestion lists are read from the DAO during construction, so any failure there
        // propagates through the constructor's throws Exception.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("facturePosition.name").
                toSortedArray(), false);
        pkwiuComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.pkwiu").
                toSortedArray(), false);
        unitComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.unit").
                toSortedArray(), false);
        taxComboBox = new TaxComboBox(getResourceLoader());
        nameLabel = new CafeLabel(getResourceLoader(), "product.panel.name.label", nameComboBox, true);
        pkwiuLabel = new CafeLabel(getResourceLoader(), "product.panel.pkwiu.label", pkwiuComboBox);
        taxLabel = new CafeLabel(getResourceLoader(), "product.panel.tax.label", taxComboBox);
        unitLabel = new CafeLabel(getResourceLoader(), "product.panel.unit.label", unitComboBox);
        defaultSalePriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSalePrice.label");
        defaultSaleNettoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleNettoPrice.label",
                                                   defaultSaleNettoPriceNumberSpinner);
        defaultSaleVatPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultSaleVatPrice.label",
                                                 defaultSaleVatPriceNumberSpinner);
        defaultSaleBruttoPriceLabel = new CafeLabel(getResourceLoader(),
                                                    "product.panel.defaultSaleBruttoPrice.label",
                                                    defaultSaleBruttoPriceNumberSpinner);
        quantityLabel = new CafeLabel(getResourceLoader(), "product.panel.quantity2.label", quantitySpinnerPanel);
        defaultSaleNettoPriceLabel.setHorizontalAlignment(JLabel.LEFT);
        defaultSaleVatPriceLabel.setHorizontalAlignment(JLabel.LEFT);
        defaultSaleBruttoPriceLabel.setHorizontalAlignment(JLabel.LEFT);
        // The first group gives the label column the same width across the three subpanels. The
        // second gives the blank spacers, the tax box and the quantity panel a common width so the
        // value columns line up.
        new MaxWidthGroup().add(nameLabel).add(pkwiuLabel).add(unitLabel).add(taxLabel).add(
                defaultSalePriceLabel).add(quantityLabel);
        JLabel blankLabel1 = new JLabel();
        JLabel blankLabel2 = new JLabel();
        JLabel blankLabel3 = new JLabel();
        JLabel blankLabel4 = new JLabel();
        JLabel blankLabel5 = new JLabel();
        new MaxWidthGroup().add(blankLabel1).add(blankLabel2).add(blankLabel3).add(
                blankLabel4).add(blankLabel5).add(taxComboBox).add(quantitySpinnerPanel);
        // This caption is set as a literal, unlike the other labels, which take their text from
        // the resource loader.
        facturePositionChooser.getFacturePositionLabel().setText("Do Pozycji:");
        centerPanel.addComponent(facturePositionChooser.getFacturePositionLabel(), 0, 0, 0, 0);
        centerPanel.addComponent(facturePositionChooser.getFacturePositionComboBox(), 0, 1, 1, 0, 3, 1);
        centerPanel.addComponent(nameLabel, 1, 0, 0, 0);
        centerPanel.addComponent(nameComboBox, 1, 1, 1, 0, 3, 1);
        centerPanel.addComponent(unitLabel, 2, 0, 0, 0);
        centerPanel.addComponent(unitComboBox, 2, 1, 1, 0, 2, 1);
        centerPanel.addComponent(taxLabel, 3, 0, 0, 0);
        centerPanel.addComponent(taxComboBox, 3, 1, 1, 0);
        centerPanel.addComponent(blankLabel2, 3, 2, 1, 0);
        centerPanel.addComponent(pkwiuLabel, 4, 0, 0, 0);
        centerPanel.addComponent(pkwiuComboBox, 4, 1, 1, 0, 3, 1);
        salePanel.addComponent(defaultSalePriceLabel, 7, 0, 0, 0);
        salePanel.addComponent(defaultSaleNettoPriceLabel, 6, 1, 1, 0);
        salePanel.addComponent(defaultSaleNettoPriceNumberSpinner, 7, 1, 1, 0);
        salePanel.addComponent(defaultSaleVatPriceLabel, 6, 2, 1, 0);
        salePanel.addComponent(defaultSaleVatPriceNumberSpinner, 7, 2, 1, 0);
        salePanel.addComponent(defaultSaleBruttoPriceLabel, 6, 3, 1, 0);
        salePanel.addComponent(defaultSaleBruttoPriceNumberSpinner, 7, 3, 1, 0);
        quantityPanel.addComponent(quantityLabel, 3, 0, 0, 0);
        quantityPanel.addComponent(quantitySpinnerPanel, 3, 1, 1, 0);
        quantityPanel.addComponent(blankLabel4, 3, 2, 1, 0);
        quantityPanel.addComponent(blankLabel5, 3, 3, 1, 0);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.centerPanel.title")));
        salePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.defaultSalePrice.label")));
        quantityPanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.quantity2.label")));
        // The panel's shared constraints object is changed here, so every addComponent call below
        // uses fill BOTH.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 1, 1, 0);
        addComponent(centerPanel, 1, 1, 1, 0);
        addComponent(salePanel, 3, 1, 1, 0);
        addComponent(quantityPanel, 4, 1, 1, 0);
        addComponent(new JLabel(), 5, 1, 1, 1);
        // These three start disabled: VAT is derived from netto or brutto by the position, and
        // name and tax are copied from the chosen facture position. setEnabled(true) turns all
        // three on again, along with the other fields.
        defaultSaleVatPriceNumberSpinner.setEnabled(false);
        nameComboBox.setEnabled(false);
        taxComboBox.setEnabled(false);
    }

    /**
     * Loads the position before super.initForNew, so the widgets already hold its values when the
     * base class handles the mode. The object must be a non-null IFactureCorrectionPosition: any
     * other type fails the cast, and null fails in updateComponent.
     */
    @Override
    public void initForNew(Object object) {
        informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel" +
                                                             ".new.text"));
        setFactureCorrectionPosition((IFactureCorrectionPosition)object);
        super.initForNew(object);
    }

    /**
     * Same order as initForNew: the information text, then the position, then the base class mode
     * handling.
     */
    @Override
    public void initForEdit(Object object) {
        informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel" +
                                                             ".edit.text"));
        setFactureCorrectionPosition((IFactureCorrectionPosition)object);
        super.initForEdit(object);
    }

    /**
     * Same sequence, with the preview text.
     */
    @Override
    public void initForPreview(Object object) {
        informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel" +
                                                             ".preview.text"));
        setFactureCorrectionPosition((IFactureCorrectionPosition)object);
        super.initForPreview(object);
    }

    /**
     * Same sequence, with the find text.
     */
    @Override
    public void initForFind(Object object) {
        informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel" +
                                                             ".find.text"));
        setFactureCorrectionPosition((IFactureCorrectionPosition)object);
        super.initForFind(object);
    }

    /**
     * @return Returns the factureCorrectionPosition.
     */
    public IFactureCorrectionPosition getFactureCorrectionPosition() {
        return factureCorrectionPosition;
    }

    /**
     * @param factureCorrectionPosition The factureCorrectionPosition to set.
     */
    public void setFactureCorrectionPosition(IFactureCorrectionPosition factureCorrectionPosition) {
        // Every assignment reloads all widgets at once, so passing null throws as soon as
        // updateComponent reads from it.
        this.factureCorrectionPosition = factureCorrectionPosition;
        updateComponent();
    }

    /* (non-Javadoc)
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Component.setEnabled does not reach child components, so each editable child is switched
        // explicitly. The quantity panel is switched as a whole, not its inner spinner.
        super.setEnabled(enabled);
        facturePositionChooser.setEnabled(enabled);
        nameComboBox.setEnabled(enabled);
        pkwiuComboBox.setEnabled(enabled);
        taxComboBox.setEnabled(enabled);
        unitComboBox.setEnabled(enabled);
        defaultSaleNettoPriceNumberSpinner.setEnabled(enabled);
        defaultSaleVatPriceNumberSpinner.setEnabled(enabled);
        defaultSaleBruttoPriceNumberSpinner.setEnabled(enabled);
        quantitySpinnerPanel.setEnabled(enabled);
    }

    /**
     * Refreshes the components from the current position, with listeners detached meanwhile.
     */
    public void updateComponent() {
        // The listeners are detached before loading. Otherwise each setSelectedItem or setValue
        // below would run a delegate and write into the position while it is being read. For
        // example, setting the netto spinner would call setFromNetto and overwrite the stored VAT
        // and brutto before their own spinners were loaded.
        facturePositionChooser.removeValueObjectListener(facturePositionDelegate);
        nameComboBox.removeItemListener(nameDelegate);
        pkwiuComboBox.removeItemListener(pkwiuDelegate);
        taxComboBox.removeItemListener(taxDelegate);
        unitComboBox.removeItemListener(unitDelegate);
        defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
        defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
        defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
        quantitySpinnerPanel.getSpinner().removeChangeListener(quantityDelegate);
        // Refills the chooser with the positions of the correction's document before any listener
        // is attached.
        facturePositionChooser.initData(factureCorrectionPosition.getFactureCorrectionDocument());
        nameComboBox.setSelectedItem(factureCorrectionPosition.getName());
        pkwiuComboBox.setSelectedItem(factureCorrectionPosition.getPkwiu());
        taxComboBox.setSelectedItem(factureCorrectionPosition.getTax());
        unitComboBox.setSelectedItem(factureCorrectionPosition.getUnit());
        // The three prices are shown exactly as stored. No setFromNetto or setFromBrutto runs
        // here, so nothing is recomputed.
        defaultSaleNettoPriceNumberSpinner.setValue(factureCorrectionPosition.getNetto());
        defaultSaleVatPriceNumberSpinner.setValue(factureCorrectionPosition.getVat());
        defaultSaleBruttoPriceNumberSpinner.setValue(factureCorrectionPosition.getBrutto());
        // The quantity is boxed into a Double because the spinner holds an Object value.
        quantitySpinnerPanel.getSpinner().setValue(new Double(factureCorrectionPosition.getQuantity()));
        // The listeners are attached only after all values are loaded, so user edits from this
        // point on reach the position.
        facturePositionChooser.addValueObjectListener(facturePositionDelegate);
        nameComboBox.addItemListener(nameDelegate);
        pkwiuComboBox.addItemListener(pkwiuDelegate);
        unitComboBox.addItemListener(unitDelegate);
        taxComboBox.addItemListener(taxDelegate);
        defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
        defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
        defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
        quantitySpinnerPanel.getSpinner().addChangeListener(quantityDelegate);
        // Fires the chooser delegate once by hand, after all listeners are attached, but only for
        // a position not yet tied to a facture position. The name, PKWIU, tax, quantity and price
        // fields are then filled from whatever position the chooser currently selects, and the
        // reattached listeners write them into factureCorrectionPosition. A position that already
        // has one keeps the values loaded just above.
        if (factureCorrectionPosition.getFacturePosition() == null) {
            facturePositionDelegate.objectChanged(null);
        }
    }

    /**
     * Copies the chosen source position into the correction. All listeners are attached when it
     * runs, so each setSelectedItem or setValue here triggers the matching delegate, and that
     * delegate stores the value. Selecting the tax, for instance, runs taxChanged. The unit is not
     * copied from the source.
     */
    private class FacturePositionDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            // The source is stored first, because every following line reads its values back
            // through factureCorrectionPosition.getFacturePosition().
            factureCorrectionPosition.setFacturePosition(facturePositionChooser.getSelectedFacturePosition());
            nameComboBox.setSelectedItem(factureCorrectionPosition.getFacturePosition().getName());
            pkwiuComboBox.setSelectedItem(factureCorrectionPosition.getFacturePosition().getPkwiu());
            taxComboBox.setSelectedItem(factureCorrectionPosition.getFacturePosition().getTax());
            quantitySpinnerPanel.getSpinner().setValue(factureCorrectionPosition.getFacturePosition().getQuantity());
            // For a price position, only the side it was entered from is set, and that spinner's
            // delegate derives the other two. For example, a position with isFromNetto false and
            // brutto 123 sets the brutto spinner to 123. DefaultSaleBruttoPriceDelegate then calls
            // setFromBrutto(123) and writes the resulting netto and VAT into their spinners.
            if (factureCorrectionPosition.getFacturePosition() instanceof IPricePosition) {
                IPricePosition pricePosition = (IPricePosition)factureCorrectionPosition.getFacturePosition();
                if (pricePosition.isFromNetto()) {
                    defaultSaleNettoPriceNumberSpinner.setValue(pricePosition.getNetto());
                }
                else {
                    defaultSaleBruttoPriceNumberSpinner.setValue(pricePosition.getBrutto());
                }
            }
            else {
                // A source that is not a price position is treated as entered from netto.
                defaultSaleNettoPriceNumberSpinner.setValue(factureCorrectionPosition.getFacturePosition().getNetto());
            }
        }
    }

    /**
     * JComboBox sends an item event for both the deselected and the selected item, so one
     * selection change can run this twice. Each run reads the current selection, so the last write
     * wins.
     */
    private class NameDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (nameComboBox.getSelectedItem() != null) {
                // The text is stored trimmed: a selection of " abc " is saved as "abc", though the
                // box may still show the spaces. A null selection clears the name.
                factureCorrectionPosition.setName(((String)nameComboBox.getSelectedItem()).trim());
            }
            else {
                factureCorrectionPosition.setName(null);
            }
            fireValueObjectChanged();
        }
    }

    private class PKWIUDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The same rule as for the name: trimmed text, or null when nothing is selected.
            if (pkwiuComboBox.getSelectedItem() != null) {
                factureCorrectionPosition.setPkwiu(((String)pkwiuComboBox.getSelectedItem()).trim());
            }
            else {
                factureCorrectionPosition.setPkwiu(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the new tax, then reloads all three prices from the position with their listeners
     * detached. The reload only shows the values the position now reports; it does not call
     * setFromNetto or setFromBrutto. This method is protected, so subclasses can run the same
     * refresh.
     */
    protected void taxChanged() {
        factureCorrectionPosition.setTax((ITax)taxComboBox.getSelectedItem());
        defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
        defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
        defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
        defaultSaleNettoPriceNumberSpinner.setValue(factureCorrectionPosition.getNetto());
        defaultSaleVatPriceNumberSpinner.setValue(factureCorrectionPosition.getVat());
        defaultSaleBruttoPriceNumberSpinner.setValue(factureCorrectionPosition.getBrutto());
        defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
        defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
        defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
        fireValueObjectChanged();
    }

    private class TaxDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Runs for each item event, so one tax change usually refreshes the prices twice, once
            // for the deselect event and once for the select event.
            taxChanged();
        }
    }

    private class UnitDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (unitComboBox.getSelectedItem() != null) {
                // The unit is stored exactly as selected, without the trim applied to name and
                // PKWIU.
                factureCorrectionPosition.setUnit((String)unitComboBox.getSelectedItem());
            }
            else {
                factureCorrectionPosition.setUnit(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Netto is the input here. setFromNetto lets the position derive VAT and brutto, and those
     * values are copied into their spinners. Each spinner's listener is detached only while it is
     * set, so the copy does not start setFromBrutto, which would compute netto back from a rounded
     * brutto.
     */
    private class DefaultSaleNettoPriceDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            factureCorrectionPosition.setFromNetto(defaultSaleNettoPriceNumberSpinner.getNumberValue().doubleValue());
            defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
            defaultSaleVatPriceNumberSpinner.setValue(factureCorrectionPosition.getVat());
            defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
            defaultSaleBruttoPriceNumberSpinner.removeChangeListener(defaultSaleBruttoPriceDelegate);
            defaultSaleBruttoPriceNumberSpinner.setValue(factureCorrectionPosition.getBrutto());
            defaultSaleBruttoPriceNumberSpinner.addChangeListener(defaultSaleBruttoPriceDelegate);
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the VAT alone. Netto and brutto are neither recomputed nor refreshed, and the
     * constructor leaves this spinner disabled at first.
     */
    private class DefaultSaleVatPriceDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            factureCorrectionPosition.setVat(defaultSaleVatPriceNumberSpinner.getNumberValue().doubleValue());
            fireValueObjectChanged();
        }
    }

    /**
     * The mirror of the netto delegate: brutto is the input, setFromBrutto derives the rest, and
     * the netto spinner is refreshed with its listener detached so setFromNetto does not run.
     */
    private class DefaultSaleBruttoPriceDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            factureCorrectionPosition.setFromBrutto(defaultSaleBruttoPriceNumberSpinner.getNumberValue().doubleValue());
            defaultSaleVatPriceNumberSpinner.removeChangeListener(defaultSaleVatPriceDelegate);
            defaultSaleVatPriceNumberSpinner.setValue(factureCorrectionPosition.getVat());
            defaultSaleVatPriceNumberSpinner.addChangeListener(defaultSaleVatPriceDelegate);
            defaultSaleNettoPriceNumberSpinner.removeChangeListener(defaultSaleNettoPriceDelegate);
            defaultSaleNettoPriceNumberSpinner.setValue(factureCorrectionPosition.getNetto());
            defaultSaleNettoPriceNumberSpinner.addChangeListener(defaultSaleNettoPriceDelegate);
            fireValueObjectChanged();
        }
    }

    private class QuantityDelegate implements ChangeListener {
        /* (non-Javadoc)
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        public void stateChanged(ChangeEvent e) {
            // The value is read from the inner spinner as a Number and stored as a double. The
            // prices are not refreshed after a quantity change.
            factureCorrectionPosition.setQuantity(
                ((Number)quantitySpinnerPanel.getSpinner().getValue()).doubleValue());
            fireValueObjectChanged();
        }
    }
}
