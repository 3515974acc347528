/*
 * Builds a Swing form for a customer's cash settings. These cover whether cash is allowed, an
 * optional cash minimum, a general discount plus optional rent, regeneration, school, room and
 * sale discounts, and a default payment type with a time in days; a read-only balance and bonus
 * points follow. setCustomer stores the ICashableCustomer, and updateComponent copies its values
 * into the controls with the delegates detached, then reattaches them. After that, each delegate
 * writes a user edit straight into that customer and calls fireValueObjectChanged. The
 * update*Enabled helpers enable a row's inputs only when the panel is enabled, its box is ticked
 * and permission allows.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.JPercentSpinner;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.customer.ICashableCustomer;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.cash.comp.CashPaymentTypeComboBox;
import pl.norlato.application.model.user.Permision;

/**
 * Relies on PENFPanel for the init modes, the enabled state and fireValueObjectChanged. It holds
 * one customer at a time and changes the object passed to setCustomer directly, with no separate
 * save step in this class.
 */
public class CustomerCashPanel extends PENFPanel
{

    /**
     * Field initializers and the instance initializer block run right after super returns, so the
     * spinners, panels and delegates already exist when the labels below are bound to them. The
     * constructor only builds and lays out controls. No customer is loaded here, so
     * updateComponent cannot run until setCustomer or an initFor method supplies one.
     */
    public CustomerCashPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        canCashCheckBox = new CafeCheckBox(getResourceLoader(), "customerCash.panel.canCash.checkBox", true);
        setCashMinimumCheckBox = new CafeCheckBox(getResourceLoader(), "customerCash.panel.setCashMinimum.checkBox", true);
        cashMinimumLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.cashMinimum.label", cashMinimumNumberSpinner);
        discountCheckBox = new CafeCheckBox(getResourceLoader(), "customerCash.panel.discount.checkBox", false);
        discountLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.discount.label", discountPercentSpinner);
        discountPercentLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.discountPercent.label");
        discountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // An optional discount row is built only when Module reports its module active. Otherwise
        // its checkbox and labels stay null, and later methods treat the null checkbox as the sign
        // that the row is absent. The row's spinner is created in the initializer either way.
        if(Module.isRentModule())
        {
        rentDiscountCheckBox = new CafeCheckBox(getResourceLoader(),
                                                "customerCash.panel.rentDiscount.checkBox", false);
        rentDiscountLabel = new CafeLabel(getResourceLoader(),
                                          "customerCash.panel.rentDiscount.label",
                                          rentDiscountPercentSpinner);
        rentDiscountPercentLabel = new CafeLabel(getResourceLoader(),
                                                 "customerCash.panel.discountPercent.label");
        rentDiscountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }
      
        if(Module.isFixModule())
        {
        regenerationDiscountCheckBox = new CafeCheckBox(getResourceLoader(),
                                                        "customerCash.panel.regenerationDiscount.checkBox",
                                                        false);
        regenerationDiscountLabel = new CafeLabel(getResourceLoader(),
                                                  "customerCash.panel.regenerationDiscount.label",
                                                  regenerationDiscountPercentSpinner);
        regenerationDiscountPercentLabel = new CafeLabel(getResourceLoader(),
                "customerCash.panel.discountPercent.label");
        regenerationDiscountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }
        if(Module.isSchoolModule())
        {
        schoolDiscountCheckBox = new CafeCheckBox(getResourceLoader(),
        		"customerCash.panel.schoolDiscount.checkBox", false);
        schoolDiscountLabel = new CafeLabel(getResourceLoader(),
                                          "customerCash.panel.schoolDiscount.label",
                                          schoolDiscountPercentSpinner);
        schoolDiscountPercentLabel = new CafeLabel(getResourceLoader(),
                                                 "customerCash.panel.discountPercent.label");
        schoolDiscountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }
        if(Module.isRoomModule())
        {
        roomDiscountCheckBox = new CafeCheckBox(getResourceLoader(),
        		"customerCash.panel.roomDiscount.checkBox", false);
        roomDiscountLabel = new CafeLabel(getResourceLoader(),
                                          "customerCash.panel.roomDiscount.label",
                                          roomDiscountPercentSpinner);
        roomDiscountPercentLabel = new CafeLabel(getResourceLoader(),
                                                 "customerCash.panel.discountPercent.label");
        roomDiscountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }
        if(Module.isShopModule())
        {
        saleDiscountCheckBox = new CafeCheckBox(getResourceLoader(),
        		"customerCash.panel.saleDiscount.checkBox", false);
        saleDiscountLabel = new CafeLabel(getResourceLoader(),
                                          "customerCash.panel.saleDiscount.label",
                                          saleDiscountPercentSpinner);
        saleDiscountPercentLabel = new CafeLabel(getResourceLoader(),
                                                 "customerCash.panel.discountPercent.label");
        saleDiscountPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        }
        
        
        
        
        
        
        paymentTypeCheckBox = new CafeCheckBox(getResourceLoader(), "customerCash.panel.paymentType.checkBox", false);
        paymentTypeLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.paymentType.label", paymentTypeComboBox);
        paymentTimeLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.paymentTime.label", paymentTimeNumberSpinner);
        paymentTypeComboBox = new CashPaymentTypeComboBox(getResourceLoader());
        paymentTimeDayLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.paymentTimeDay.label");
        paymentTimeDayLabel.setHorizontalAlignment(SwingConstants.LEFT);
        cashLabel = new CafeLabel(getResourceLoader(), "customerPreview.panel.cash.label");
        bonusPointsLabel = new CafeLabel(getResourceLoader(), "customerCash.panel.bonusPoints.label");
        // This empty label sits beside the cash-minimum spinner only to join the width group
        // below, so that column lines up with the percent, cash and day labels of the other
        // sections.
        JLabel dummyLabel = new JLabel();
        // The labels to the right of the inputs share one width, so the percent, cash and day
        // columns line up across the separate section panels.
        new MaxWidthGroup().
            add(discountPercentLabel).
            add(rentDiscountPercentLabel).
            add(regenerationDiscountPercentLabel).
            add(schoolDiscountPercentLabel).
            add(roomDiscountPercentLabel).
            add(saleDiscountPercentLabel).
            add(dummyLabel).
            add(cashLabel).
            add(paymentTimeDayLabel);
        // Every input control gets a common width, so the spinner and combo column has the same
        // size in the center, discount and payment sections.
        new MaxWidthGroup().
            add(cashMinimumNumberSpinner).
            add(discountPercentSpinner).
            add(rentDiscountPercentSpinner).
            add(regenerationDiscountPercentSpinner).
            add(schoolDiscountPercentSpinner).
            add(roomDiscountPercentSpinner).
            add(saleDiscountPercentSpinner).
            add(paymentTypeComboBox).
            add(paymentTimeNumberSpinner);
        // Both cash checkboxes span two columns. The minimum row then holds its label, the spinner
        // and the spacer label in columns 0 to 2.
        centerPanel.addComponent(canCashCheckBox, 0, 0, 0, 0, 2, 1);
        centerPanel.addComponent(setCashMinimumCheckBox, 1, 0, 0, 0, 2, 1);
        centerPanel.addComponent(cashMinimumLabel, 2, 0, 1, 0);
        centerPanel.addComponent(cashMinimumNumberSpinner, 2, 1, 0, 0);
        centerPanel.addComponent(dummyLabel, 2, 2, 0, 0);
        // Row 0 of the discount grid holds the general discount: checkbox, label, percent spinner
        // and trailing percent label. Module rows use fixed rows 1 to 5, so an inactive module
        // leaves its row empty instead of shifting the others up.
        discountPanel.addComponent(discountCheckBox, 0, 0, 1, 0);
        discountPanel.addComponent(discountLabel, 0, 1, 0, 0);
        discountPanel.addComponent(discountPercentSpinner, 0, 2, 0, 0);
        discountPanel.addComponent(discountPercentLabel, 0, 3, 0, 0);
        if(this.rentDiscountCheckBox != null)
        {
        // Later calls share the constraints object. The wider left inset that indents the module
        // checkbox is therefore set just for that one call and put back to 5 before the rest of
        // the row. Without the reset, every later cell in the grid would be indented too.
        discountPanel.getConstraints().insets = new Insets(5, 15, 5, 5);
        discountPanel.addComponent(rentDiscountCheckBox, 1, 0, 1, 0);
        discountPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        discountPanel.addComponent(rentDiscountLabel, 1, 1, 0, 0);
        discountPanel.addComponent(rentDiscountPercentSpinner, 1, 2, 0, 0);
        discountPanel.addComponent(rentDiscountPercentLabel, 1, 3, 0, 0);
        }
        if(this.regenerationDiscountCheckBox != null)
        {
        discountPanel.getConstraints().insets = new Insets(5, 15, 5, 5);
        discountPanel.addComponent(regenerationDiscountCheckBox, 2, 0, 1, 0);
        discountPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        discountPanel.addComponent(regenerationDiscountLabel, 2, 1, 0, 0);
        discountPanel.addComponent(regenerationDiscountPercentSpinner, 2, 2, 0, 0);
        discountPanel.addComponent(regenerationDiscountPercentLabel, 2, 3, 0, 0);
        }
        if(this.schoolDiscountCheckBox != null)
        {
        discountPanel.getConstraints().insets = new Insets(5, 15, 5, 5);
        discountPanel.addComponent(schoolDiscountCheckBox, 3, 0, 1, 0);
        discountPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        discountPanel.addComponent(schoolDiscountLabel, 3, 1, 0, 0);
        discountPanel.addComponent(schoolDiscountPercentSpinner, 3, 2, 0, 0);
        discountPanel.addComponent(schoolDiscountPercentLabel, 3, 3, 0, 0);
        }
        if(this.roomDiscountCheckBox != null)
        {
        discountPanel.getConstraints().insets = new Insets(5, 15, 5, 5);
        discountPanel.addComponent(roomDiscountCheckBox, 4, 0, 1, 0);
        discountPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        discountPanel.addComponent(roomDiscountLabel, 4, 1, 0, 0);
        discountPanel.addComponent(roomDiscountPercentSpinner, 4, 2, 0, 0);
        discountPanel.addComponent(roomDiscountPercentLabel, 4, 3, 0, 0);
        }
        if(this.saleDiscountCheckBox != null)
        {
        discountPanel.getConstraints().insets = new Insets(5, 15, 5, 5);
        discountPanel.addComponent(saleDiscountCheckBox, 5, 0, 1, 0);
        discountPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        discountPanel.addComponent(saleDiscountLabel, 5, 1, 0, 0);
        discountPanel.addComponent(saleDiscountPercentSpinner, 5, 2, 0, 0);
        discountPanel.addComponent(saleDiscountPercentLabel, 5, 3, 0, 0);
        
        }
        
        
        
        
        // The payment checkbox spans three columns. The empty label in column 0 of row 1 indents
        // the type and time rows beneath it.
        paymentTypePanel.addComponent(paymentTypeCheckBox, 0, 0, 1, 0, 3, 1);
        paymentTypePanel.addComponent(new JLabel(), 1, 0, 1, 0);
        paymentTypePanel.addComponent(paymentTypeLabel, 1, 1, 0, 0);
        paymentTypePanel.addComponent(paymentTypeComboBox, 1, 2, 0, 0);
        paymentTypePanel.addComponent(paymentTimeLabel, 2, 1, 0, 0);
        paymentTypePanel.addComponent(paymentTimeNumberSpinner, 2, 2, 0, 0);
        paymentTypePanel.addComponent(paymentTimeDayLabel, 2, 3, 0, 0);
        // The cash section pairs each caption with a detail label that updateComponent fills from
        // the customer. It has no inputs and no listeners.
        cashPanel.addComponent(cashLabel, 0, 0, 0, 0);
        cashPanel.addComponent(cashDetailLabel, 0, 1, 1, 0);
        cashPanel.addComponent(bonusPointsLabel, 1, 0, 0, 0);
        cashPanel.addComponent(bonusPointsDetailLabel, 1, 1, 1, 0);
        // Each section gets a titled border whose text comes from the resource loader, as with
        // every caption on this panel.
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerCash.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerCash.panel.centerPanel.title")));
        discountPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerCash.panel.discountPanel.title")));
        paymentTypePanel.setBorder(createTitledBorder(getResourceLoader().getText("customerCash.panel.paymentType.panel.title")));
        cashPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerPreview.panel.cashPanel.title")));
        // Each titled section fills its grid cell.
        getConstraints().fill = GridBagConstraints.BOTH;
        // This gives a 5-pixel gap above each section. The sections go in rows 0 to 4 of a single
        // column, top to bottom.
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(centerPanel, 1, 0, 1, 0);
        addComponent(discountPanel, 2, 0, 1, 0);
        addComponent(paymentTypePanel, 3, 0, 1, 0);
        addComponent(cashPanel, 4, 0, 1, 0);
        // An empty last-row label with both weights at 1.0 takes up the leftover space, which
        // keeps the five sections packed at the top.
        addComponent(new JLabel(), 5, 0, 1.0, 1.0); 
    }

    /**
     * Each initFor method sets the mode's text in the information panel and loads the customer
     * into the controls. Only then does it call the base init, so the controls already show this
     * customer when the base class applies that mode.
     */
    public void initForNew(ICashableCustomer customer)
    {
        informationPanel.setText(getResourceLoader().getText("customerCash.panel.informationPanel.new.text"));
        setCustomer(customer);
        super.initForNew(customer);
    }

    /**
     * Same order as initForNew, with the edit-mode text.
     */
    public void initForEdit(ICashableCustomer customer)
    {
        informationPanel.setText(getResourceLoader().getText("customerCash.panel.informationPanel.edit.text"));
        setCustomer(customer);
        super.initForEdit(customer);
    }

    /**
     * Same order as initForNew, with the preview-mode text.
     */
    public void initForPreview(ICashableCustomer customer)
    {
        informationPanel.setText(getResourceLoader().getText("customerCash.panel.informationPanel.preview.text"));
        setCustomer(customer);
        super.initForPreview(customer);
    }

    /**
     * Same order as initForNew, with the find-mode text.
     */
    public void initForFind(ICashableCustomer customer)
    {
        informationPanel.setText(getResourceLoader().getText("customerCash.panel.informationPanel.find.text"));
        setCustomer(customer);
        super.initForFind(customer);
    }

    /**
     * Returns the object the delegates have been changing, so it already holds every edit made in
     * the panel.
     */
    public ICashableCustomer getCustomer()
    {
        return customer;
    }

    /**
     * The customer must be non-null, because updateComponent reads from it with no check.
     * Replacing it reloads every control and resets the enabled state of each row.
     */
    public void setCustomer(ICashableCustomer customer)
    {
        this.customer = customer;
        updateComponent();
    }

    /**
     * This is looked up anew on every call. setEnabled, updateComponent and each row helper call
     * it once per control they touch.
     */
    public boolean isAllowChangeCustomerDiscount()
    {
        return Permision.checkPermision(getAppMain(), "global.allowChangeCustomerDiscount");
    }

    /**
     * The update*Enabled helpers multiply this value by 100 to cap the 0–100 percent spinners, so
     * the value acts as a fraction. For example, 0.25 limits every discount spinner to 25.
     */
    public double getAllowUseChangeCustomerDiscountMax()
    {
        return Permision.getPermisionDouble(getAppMain(), "global.allowChangeCustomerDiscountMax", new Double(0D),
                                            new Double(1D));
    }

    /**
     * Returns a constant true, so the payment controls depend only on the panel's enabled state,
     * the payment checkbox and the selected type.
     */
    public boolean isAllowChangePaymentType()
    {
        return true;
    }

    /**
     * The cash inputs follow the enabled flag directly, while every discount checkbox and spinner
     * also needs the discount permission. Module controls are touched only when their checkbox
     * exists. The payment combo and time controls are left to updatePaymentTypeEnabled, which also
     * looks at the checkbox and the selected type.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        canCashCheckBox.setEnabled(enabled);
        setCashMinimumCheckBox.setEnabled(enabled);
        cashMinimumNumberSpinner.setEnabled(enabled);
        discountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(rentDiscountCheckBox != null)
        rentDiscountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());  
        if(regenerationDiscountCheckBox != null)
        regenerationDiscountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(schoolDiscountCheckBox != null)
        schoolDiscountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(roomDiscountCheckBox != null)
        roomDiscountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(saleDiscountCheckBox != null)
        saleDiscountCheckBox.setEnabled(enabled && isAllowChangeCustomerDiscount());
        discountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(rentDiscountPercentSpinner != null)
        rentDiscountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(regenerationDiscountPercentSpinner != null)
        regenerationDiscountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(schoolDiscountPercentSpinner != null)
        schoolDiscountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(roomDiscountPercentSpinner != null)
        roomDiscountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        if(saleDiscountPercentSpinner != null)
        saleDiscountPercentSpinner.setEnabled(enabled && isAllowChangeCustomerDiscount());
        paymentTypeCheckBox.setEnabled(enabled && isAllowChangePaymentType());
        updatePaymentTypeEnabled();
    }

    /**
     * Loads the customer into the controls. All delegates are detached first, so the setSelected
     * and setValue calls below neither write back into the customer nor raise
     * fireValueObjectChanged. The cash-minimum spinner's delegate is not listed here because
     * updateSetCashMinimum detaches and reattaches it itself.
     */
    public void updateComponent()
    {
        canCashCheckBox.removeItemListener(canCashDelegate);
        setCashMinimumCheckBox.removeItemListener(setCashMinimumDelegate);
        discountCheckBox.removeItemListener(discountCheckBoxDelegate);
        discountPercentSpinner.removeChangeListener(discountDelegate);
        if(rentDiscountCheckBox != null)
        rentDiscountCheckBox.removeItemListener(rentDiscountCheckBoxDelegate);
        if(rentDiscountPercentSpinner != null)
        rentDiscountPercentSpinner.removeChangeListener(rentDiscountDelegate);
        if(regenerationDiscountCheckBox != null)
        regenerationDiscountCheckBox.removeItemListener(regenerationDiscountCheckBoxDelegate);
        if(regenerationDiscountPercentSpinner != null)
        regenerationDiscountPercentSpinner.removeChangeListener(regenerationDiscountDelegate);
        if(schoolDiscountCheckBox != null)
            schoolDiscountCheckBox.removeItemListener(schoolDiscountCheckBoxDelegate);
            if(schoolDiscountPercentSpinner != null)
            schoolDiscountPercentSpinner.removeChangeListener(schoolDiscountDelegate);
            if(roomDiscountCheckBox != null)
            roomDiscountCheckBox.removeItemListener(roomDiscountCheckBoxDelegate);
            if(roomDiscountPercentSpinner != null)
            roomDiscountPercentSpinner.removeChangeListener(roomDiscountDelegate);
            if(saleDiscountCheckBox != null)
                saleDiscountCheckBox.removeItemListener(saleDiscountCheckBoxDelegate);
                if(saleDiscountPercentSpinner != null)
                saleDiscountPercentSpinner.removeChangeListener(saleDiscountDelegate);
        paymentTypeCheckBox.removeItemListener(paymentTypeCheckBoxDelegate);
        paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
        paymentTimeNumberSpinner.removeChangeListener(paymentTimeDelegate);
        // The two cash boxes must be set before updateCanCash, which decides from the customer's
        // flags what the minimum controls show.
        canCashCheckBox.setSelected(customer.canCash());
        // A cash minimum of negative infinity marks "no minimum", so the box is ticked for any
        // other stored value, including 0.0.
        setCashMinimumCheckBox.setSelected(customer.getCashMinimum() != Double.NEGATIVE_INFINITY);
        updateCanCash();
        // The checkbox state is loaded before updateDiscountEnabled, because that helper reads
        // isSelected to decide whether the spinner and labels are usable.
        discountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
        discountCheckBox.setSelected(customer.isCustomerDiscount());
        if(customer.isCustomerDiscount())
            discountPercentSpinner.setPercentValue(customer.getCustomerDiscount());
        updateDiscountEnabled();
        // Each module row repeats the general-discount pattern and runs only when its checkbox
        // exists. Its row helper dereferences the checkbox without a check.
        if(rentDiscountCheckBox != null)
        {
        rentDiscountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
        rentDiscountCheckBox.setSelected(customer.isCustomerRentDiscount());
        if(customer.isCustomerRentDiscount())
            rentDiscountPercentSpinner.setPercentValue(customer.getCustomerRentDiscount());
        updateRentDiscountEnabled();
        }
        if(regenerationDiscountCheckBox != null)
        {
        regenerationDiscountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
        regenerationDiscountCheckBox.setSelected(customer.isCustomerRegenerationDiscount());
        if(customer.isCustomerRegenerationDiscount())
            regenerationDiscountPercentSpinner.setPercentValue(customer.getCustomerRegenerationDiscount());
        updateRegenerationDiscountEnabled();
        }
        if(schoolDiscountCheckBox != null)
        {
            schoolDiscountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
            schoolDiscountCheckBox.setSelected(customer.isCustomerSchoolDiscount());
        if(customer.isCustomerSchoolDiscount())
            schoolDiscountPercentSpinner.setPercentValue(customer.getCustomerSchoolDiscount());
        updateSchoolDiscountEnabled();
        }
        if(roomDiscountCheckBox != null)
        {
            roomDiscountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
            roomDiscountCheckBox.setSelected(customer.isCustomerRoomDiscount());
        if(customer.isCustomerRoomDiscount())
            roomDiscountPercentSpinner.setPercentValue(customer.getCustomerRoomDiscount());
        updateRoomDiscountEnabled();
        }
        if(saleDiscountCheckBox != null)
        {
            saleDiscountCheckBox.setEnabled(isEnabled() && isAllowChangeCustomerDiscount());
            saleDiscountCheckBox.setSelected(customer.isCustomerSaleDiscount());
        if(customer.isCustomerSaleDiscount())
            saleDiscountPercentSpinner.setPercentValue(customer.getCustomerSaleDiscount());
        updateSaleDiscountEnabled();
        }
        
        
        
        // A null default payment type means none is chosen. A stored type is used directly as the
        // combo index, so type values must follow the combo's item order. A stored time is divided
        // by one day and truncated: 1,300,000,000 ms shows as 15 days.
        paymentTypeCheckBox.setEnabled(isEnabled() && isAllowChangePaymentType());
        paymentTypeCheckBox.setSelected(customer.getDefaultPaymentType() != null);
        if(customer.getDefaultPaymentType() != null)
            paymentTypeComboBox.setSelectedIndex(customer.getDefaultPaymentType().intValue());
        // payment time is stored in milliseconds, the spinner shows days
        if(customer.getDefaultPaymentTime() != null)
            paymentTimeNumberSpinner.setValue(new Integer((int)(customer.getDefaultPaymentTime().longValue() / 0x5265c00L)));
        // This runs after the combo is loaded, because it reads the selected type to decide
        // whether the payment-time controls are usable.
        updatePaymentTypeEnabled();
        if(customer instanceof ICashableCustomer)
        {
            cashPanel.setVisible(true);
            // The balance uses the shared currency format and bonus points the integer format.
            // Both are display-only and are refreshed only when updateComponent runs.
            cashDetailLabel.setText(FormatUtil.getCurrencyFormat().format(customer.getCashBil()));
            bonusPointsDetailLabel.setText(FormatUtil.getIntegerFormat().format(customer.getBonusPoints()));
        } else
        {
            cashPanel.setVisible(false);
        }
        // The delegates are reattached only once every value is in place, so from here on only
        // user edits reach the customer.
        setCashMinimumCheckBox.addItemListener(setCashMinimumDelegate);
        canCashCheckBox.addItemListener(canCashDelegate);
        discountCheckBox.addItemListener(discountCheckBoxDelegate);
        discountPercentSpinner.addChangeListener(discountDelegate);
        if(rentDiscountCheckBox != null)
            rentDiscountCheckBox.addItemListener(rentDiscountCheckBoxDelegate);
            if(rentDiscountPercentSpinner != null)
            rentDiscountPercentSpinner.addChangeListener(rentDiscountDelegate);
            if(regenerationDiscountCheckBox != null)
            regenerationDiscountCheckBox.addItemListener(regenerationDiscountCheckBoxDelegate);
            if(regenerationDiscountPercentSpinner != null)
            regenerationDiscountPercentSpinner.addChangeListener(regenerationDiscountDelegate);
            if(schoolDiscountCheckBox != null)
                schoolDiscountCheckBox.addItemListener(schoolDiscountCheckBoxDelegate);
                if(schoolDiscountPercentSpinner != null)
                schoolDiscountPercentSpinner.addChangeListener(schoolDiscountDelegate);
                if(roomDiscountCheckBox != null)
                roomDiscountCheckBox.addItemListener(roomDiscountCheckBoxDelegate);
                if(roomDiscountPercentSpinner != null)
                roomDiscountPercentSpinner.addChangeListener(roomDiscountDelegate);
                if(saleDiscountCheckBox != null)
                    saleDiscountCheckBox.addItemListener(saleDiscountCheckBoxDelegate);
                    if(saleDiscountPercentSpinner != null)
                    saleDiscountPercentSpinner.addChangeListener(saleDiscountDelegate);
        paymentTypeCheckBox.addItemListener(paymentTypeCheckBoxDelegate);
        paymentTypeComboBox.addItemListener(paymentTypeDelegate);
        paymentTimeNumberSpinner.addChangeListener(paymentTimeDelegate);
    }

    /**
     * The minimum checkbox follows the customer's stored canCash flag rather than the checkbox.
     * While the panel is disabled it is left as it was.
     */
    private void updateCanCash()
    {
        if(isEnabled())
            setCashMinimumCheckBox.setEnabled(customer.canCash());
        updateSetCashMinimum();
    }

    /**
     * The spinner's delegate is detached around setValue, because zeroing the spinner would
     * otherwise store 0.0 and erase the negative-infinity "no minimum" marker. The outer isEnabled
     * check covers the whole if/else. For example, with canCash true and a minimum of 150, the
     * spinner is enabled at 150. With canCash false, it is disabled at 0, and the customer keeps
     * its stored minimum.
     */
    private void updateSetCashMinimum()
    {
        cashMinimumNumberSpinner.removeChangeListener(cashMinimumDelegate);
        if(isEnabled())
            if(customer.canCash() && customer.getCashMinimum() != Double.NEGATIVE_INFINITY)
            {
                cashMinimumLabel.setEnabled(true);
                cashMinimumNumberSpinner.setEnabled(true);
                cashMinimumNumberSpinner.setValue(customer.getCashMinimum());
            } else
            {
                cashMinimumLabel.setEnabled(false);
                cashMinimumNumberSpinner.setEnabled(false);
                cashMinimumNumberSpinner.setValue(0.0D);
            }
        cashMinimumNumberSpinner.addChangeListener(cashMinimumDelegate);
    }

    /**
     * A row is usable only when the panel is enabled, its box is ticked and the discount
     * permission is granted. The maximum is refreshed whenever the panel is enabled with
     * permission, even when the box is unticked, so ticking it later already respects the cap.
     * With a permission value of 0.3, the spinner stops at 30.
     */
    private void updateDiscountEnabled()
    {
        boolean enable = isEnabled() && discountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        discountLabel.setEnabled(enable);
        discountPercentSpinner.setEnabled(enable);
        discountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            discountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }
    
    /**
     * Same rule as updateDiscountEnabled, for the rent row. Callers run it only when the rent
     * checkbox exists.
     */
    private void updateRentDiscountEnabled()
    {
        boolean enable = isEnabled() && rentDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        rentDiscountLabel.setEnabled(enable);
        rentDiscountPercentSpinner.setEnabled(enable);
        rentDiscountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            rentDiscountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }

    /**
     * Same rule as updateDiscountEnabled, for the regeneration row. Callers run it only when that
     * checkbox exists.
     */
    private void updateRegenerationDiscountEnabled()
    {
        boolean enable = isEnabled() && regenerationDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        regenerationDiscountLabel.setEnabled(enable);
        regenerationDiscountPercentSpinner.setEnabled(enable);
        regenerationDiscountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            regenerationDiscountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }

    /**
     * Same rule as updateDiscountEnabled, for the school row. Callers run it only when that
     * checkbox exists.
     */
    private void updateSchoolDiscountEnabled()
    {
        boolean enable = isEnabled() && schoolDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        schoolDiscountLabel.setEnabled(enable);
        schoolDiscountPercentSpinner.setEnabled(enable);
        schoolDiscountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            schoolDiscountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }
    
    /**
     * Same rule as updateDiscountEnabled, for the room row. Callers run it only when that checkbox
     * exists.
     */
    private void updateRoomDiscountEnabled()
    {
        boolean enable = isEnabled() && roomDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        roomDiscountLabel.setEnabled(enable);
        roomDiscountPercentSpinner.setEnabled(enable);
        roomDiscountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            roomDiscountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }
    
    /**
     * Same rule as updateDiscountEnabled, for the sale row. Callers run it only when that checkbox
     * exists.
     */
    private void updateSaleDiscountEnabled()
    {
        boolean enable = isEnabled() && saleDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        saleDiscountLabel.setEnabled(enable);
        saleDiscountPercentSpinner.setEnabled(enable);
        saleDiscountPercentLabel.setEnabled(enable);
        if(isEnabled() && isAllowChangeCustomerDiscount())
            saleDiscountPercentSpinner.setMaximum(getAllowUseChangeCustomerDiscountMax() * 100D);
    }
    
    
    
    /**
     * Runs when the discount box is toggled. If the row becomes unusable, only the spinner is
     * zeroed; any change event that raises reaches DiscountDelegate, which stores null while the
     * box is unticked. If the row is usable, the spinner's current value is stored at once, so
     * ticking the box applies the shown percent without the user touching the spinner.
     */
    private void updateDiscountData()
    {
        boolean enable = isEnabled() && discountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        discountLabel.setEnabled(enable);
        discountPercentSpinner.setEnabled(enable);
        discountPercentLabel.setEnabled(enable);
        if(!enable)
            discountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerDiscount(discountPercentSpinner.getPercentValue());
    }

    /**
     * Rent version of updateDiscountData, paired with RentDiscountDelegate for clearing the value
     * when the row is unticked.
     */
    private void updateRentDiscountData()
    {
        boolean enable = isEnabled() && rentDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        rentDiscountLabel.setEnabled(enable);
        rentDiscountPercentSpinner.setEnabled(enable);
        rentDiscountPercentLabel.setEnabled(enable);
        if(!enable)
            rentDiscountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerRentDiscount(rentDiscountPercentSpinner.getPercentValue());
    }

    /**
     * Regeneration version of updateDiscountData, paired with RegenerationDiscountDelegate for
     * clearing the value when the row is unticked.
     */
    private void updateRegenerationDiscountData()
    {
        boolean enable = isEnabled() && regenerationDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        regenerationDiscountLabel.setEnabled(enable);
        regenerationDiscountPercentSpinner.setEnabled(enable);
        regenerationDiscountPercentLabel.setEnabled(enable);
        if(!enable)
            regenerationDiscountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerRegenerationDiscount(regenerationDiscountPercentSpinner.getPercentValue());
    }
    
    /**
     * School version of updateDiscountData, paired with SchoolDiscountDelegate for clearing the
     * value when the row is unticked.
     */
    private void updateSchoolDiscountData()
    {
        boolean enable = isEnabled() && schoolDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        schoolDiscountLabel.setEnabled(enable);
        schoolDiscountPercentSpinner.setEnabled(enable);
        schoolDiscountPercentLabel.setEnabled(enable);
        if(!enable)
        	schoolDiscountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerSchoolDiscount(schoolDiscountPercentSpinner.getPercentValue());
    }
    
    /**
     * Room version of updateDiscountData, paired with RoomDiscountDelegate for clearing the value
     * when the row is unticked.
     */
    private void updateRoomDiscountData()
    {
        boolean enable = isEnabled() && roomDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        roomDiscountLabel.setEnabled(enable);
        roomDiscountPercentSpinner.setEnabled(enable);
        roomDiscountPercentLabel.setEnabled(enable);
        if(!enable)
            roomDiscountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerRoomDiscount(roomDiscountPercentSpinner.getPercentValue());
    }
    
    /**
     * Sale version of updateDiscountData, paired with SaleDiscountDelegate for clearing the value
     * when the row is unticked.
     */
    private void updateSaleDiscountData()
    {
        boolean enable = isEnabled() && saleDiscountCheckBox.isSelected() && isAllowChangeCustomerDiscount();
        saleDiscountLabel.setEnabled(enable);
        saleDiscountPercentSpinner.setEnabled(enable);
        saleDiscountPercentLabel.setEnabled(enable);
        if(!enable)
            saleDiscountPercentSpinner.setValue(0.0D);
        else
            customer.setCustomerSaleDiscount(saleDiscountPercentSpinner.getPercentValue());
    }




    /**
     * With the box ticked, the combo's type is stored. Types 0 and 1 get a time of 0, and other
     * types get days times one day in milliseconds, so 14 days gives 14 × 86,400,000 =
     * 1,209,600,000. The int day count is multiplied by a long literal, so the product is computed
     * in long and does not overflow. With the box unticked, both fields become null, which
     * updateComponent shows as no default.
     */
    private void updatePaymentTypeData()
    {
        if(paymentTypeCheckBox.isSelected())
        {
            customer.setDefaultPaymentType(paymentTypeComboBox.getSelectedPaymentType());
            Integer paymentType = paymentTypeComboBox.getSelectedPaymentType();
            if(paymentType.intValue() < 2)
                customer.setDefaultPaymentTime(new Long(0L));
            else
                customer.setDefaultPaymentTime(new Long(paymentTimeNumberSpinner.getNumberValue().intValue() * 0x5265c00L));
        } else
        {
            customer.setDefaultPaymentType(null);
            customer.setDefaultPaymentTime(null);
        }
    }

    /**
     * The time label, spinner and day label need a type index above 1, which matches
     * updatePaymentTypeData, where types below 2 get a time of 0. The selected type is read even
     * while the row is disabled, so the combo must always have a selection.
     */
    private void updatePaymentTypeEnabled()
    {
        boolean enable = isEnabled() && paymentTypeCheckBox.isSelected() && isAllowChangePaymentType();
        paymentTypeLabel.setEnabled(enable);
        paymentTypeComboBox.setEnabled(enable);
        int selIndex = paymentTypeComboBox.getSelectedPaymentType().intValue();
        paymentTimeLabel.setEnabled(enable && selIndex > 1);
        paymentTimeNumberSpinner.setEnabled(enable && selIndex > 1);
        paymentTimeDayLabel.setEnabled(enable && selIndex > 1);
    }

    /**
     * The section panels and controls are assigned only in the instance initializer or the
     * constructor, and are never replaced afterwards.
     */
    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;
    private CafeCheckBox canCashCheckBox;
    private CafeCheckBox setCashMinimumCheckBox;
    private CafeLabel cashMinimumLabel;
    /**
     * Created with a starting value of 0.0. It shows the customer's minimum only while cash and a
     * minimum are both set.
     */
    private CafeNumberSpinner cashMinimumNumberSpinner;
    private GridBagPanel discountPanel;
    private CafeCheckBox discountCheckBox;
    private CafeLabel discountLabel;
    private JPercentSpinner discountPercentSpinner;
    private CafeLabel discountPercentLabel;
    
    
    /**
     * Module row controls. The checkbox and both labels are null when the module is inactive,
     * while the spinner is created in the initializer regardless.
     */
    private CafeCheckBox rentDiscountCheckBox;
    private CafeLabel rentDiscountLabel;
    private JPercentSpinner rentDiscountPercentSpinner;
    private CafeLabel rentDiscountPercentLabel;
    private CafeCheckBox regenerationDiscountCheckBox;
    private CafeLabel regenerationDiscountLabel;
    private JPercentSpinner regenerationDiscountPercentSpinner;
    private CafeLabel regenerationDiscountPercentLabel;
    private CafeCheckBox schoolDiscountCheckBox;
    private CafeLabel schoolDiscountLabel;
    private JPercentSpinner schoolDiscountPercentSpinner;
    private CafeLabel schoolDiscountPercentLabel;
    
    private CafeCheckBox roomDiscountCheckBox;
    private CafeLabel roomDiscountLabel;
    private JPercentSpinner roomDiscountPercentSpinner;
    private CafeLabel roomDiscountPercentLabel;
    
    private CafeCheckBox saleDiscountCheckBox;
    private CafeLabel saleDiscountLabel;
    private JPercentSpinner saleDiscountPercentSpinner;
    private CafeLabel saleDiscountPercentLabel;
    
    
    
    
    
    private GridBagPanel paymentTypePanel;
    private CafeCheckBox paymentTypeCheckBox;
    private CafeLabel paymentTypeLabel;
    /**
     * Its selected type doubles as the index that updateComponent restores through
     * setSelectedIndex.
     */
    private CashPaymentTypeComboBox paymentTypeComboBox;
    private CafeLabel paymentTimeLabel;
    private CafeNumberSpinner paymentTimeNumberSpinner;
    private CafeLabel paymentTimeDayLabel;
    private GridBagPanel cashPanel;
    private CafeLabel cashLabel;
    private JDetailLabel cashDetailLabel;
    private CafeLabel bonusPointsLabel;
    private JDetailLabel bonusPointsDetailLabel;
    /**
     * Each delegate is kept in a field, so updateComponent and updateSetCashMinimum can remove and
     * re-add the very same listener instance.
     */
    private CanCashDelegate canCashDelegate;
    private SetCashMinimumDelegate setCashMinimumDelegate;
    private CashMinimumDelegate cashMinimumDelegate;
    private DiscountCheckBoxDelegate discountCheckBoxDelegate;
    private DiscountDelegate discountDelegate;
    
    private RentDiscountCheckBoxDelegate rentDiscountCheckBoxDelegate;
    private RentDiscountDelegate rentDiscountDelegate;
    private RegenerationDiscountCheckBoxDelegate regenerationDiscountCheckBoxDelegate;
    private RegenerationDiscountDelegate regenerationDiscountDelegate;
    private SchoolDiscountCheckBoxDelegate schoolDiscountCheckBoxDelegate;
    private SchoolDiscountDelegate schoolDiscountDelegate;
    private RoomDiscountCheckBoxDelegate roomDiscountCheckBoxDelegate;
    private RoomDiscountDelegate roomDiscountDelegate;
    private SaleDiscountCheckBoxDelegate saleDiscountCheckBoxDelegate;
    private SaleDiscountDelegate saleDiscountDelegate;
    
    
    
    private PaymentTypeCheckBoxDelegate paymentTypeCheckBoxDelegate;
    private PaymentTypeDelegate paymentTypeDelegate;
    private PaymentTimeDelegate paymentTimeDelegate;
    /**
     * The customer being edited. setCustomer sets it, and every delegate changes it in place.
     */
    private ICashableCustomer customer;

   
    {
        // This block runs after super() and before the constructor body, so the constructor can
        // bind labels to these spinners and add these panels. Each percent spinner starts with a
        // 0–100 range, which updateDiscountEnabled and its module variants later narrow to the
        // permitted maximum.
        informationPanel = new InformationPanel();
        centerPanel = new GridBagPanel();
        cashMinimumNumberSpinner = new CafeNumberSpinner(0.0D, 0);
        discountPanel = new GridBagPanel();
        discountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        
        
        rentDiscountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        regenerationDiscountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        
        schoolDiscountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        
        roomDiscountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        saleDiscountPercentSpinner = new JPercentSpinner(new Double(0.0D), new Double(100.0D));
        paymentTypePanel = new GridBagPanel();
        paymentTimeNumberSpinner = new CafeNumberSpinner(0.0D, 0, 0D);
        cashPanel = new GridBagPanel();
        cashDetailLabel = new JDetailLabel();
        bonusPointsDetailLabel = new JDetailLabel();
       
        canCashDelegate = new CanCashDelegate();
        setCashMinimumDelegate = new SetCashMinimumDelegate();
        cashMinimumDelegate = new CashMinimumDelegate();
        discountCheckBoxDelegate = new DiscountCheckBoxDelegate();
        discountDelegate = new DiscountDelegate();
        
        rentDiscountCheckBoxDelegate = new RentDiscountCheckBoxDelegate();
        rentDiscountDelegate = new RentDiscountDelegate();
        regenerationDiscountCheckBoxDelegate = new RegenerationDiscountCheckBoxDelegate();
        regenerationDiscountDelegate = new RegenerationDiscountDelegate();
        
        schoolDiscountCheckBoxDelegate = new SchoolDiscountCheckBoxDelegate();
        schoolDiscountDelegate = new SchoolDiscountDelegate();
        
        roomDiscountCheckBoxDelegate = new RoomDiscountCheckBoxDelegate();
        roomDiscountDelegate = new RoomDiscountDelegate();
        
        saleDiscountCheckBoxDelegate = new SaleDiscountCheckBoxDelegate();
        saleDiscountDelegate = new SaleDiscountDelegate();
        
        paymentTypeCheckBoxDelegate = new PaymentTypeCheckBoxDelegate();
        paymentTypeDelegate = new PaymentTypeDelegate();
        paymentTimeDelegate = new PaymentTimeDelegate();
    }

    /**
     * Each discount row has two delegates. The checkbox one re-evaluates the row, then stores the
     * shown percent or zeroes the spinner; the spinner one stores each new percent.
     */
    private class RegenerationDiscountCheckBoxDelegate extends JSCommonAdapter
    {

        /**
         * The row state and customer value are updated before the change is announced, so
         * listeners see the new data.
         */
        public void valueChanged(Object event)
        {
            updateRegenerationDiscountData();
            fireValueObjectChanged();
        }

        RegenerationDiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the spinner's percent while the box is ticked and null otherwise. This lets the
     * zeroing done by updateRegenerationDiscountData after unticking clear the customer's value.
     */
    private class RegenerationDiscountDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(regenerationDiscountCheckBox.isSelected())
                customer.setCustomerRegenerationDiscount(regenerationDiscountPercentSpinner.getPercentValue());
            else
                customer.setCustomerRegenerationDiscount(null);
            fireValueObjectChanged();
        }

        RegenerationDiscountDelegate()
        {
        }
    }
    /**
     * The checkbox delegate for the school row follows the same two-step pattern as the
     * regeneration row.
     */
    private class SchoolDiscountCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updateSchoolDiscountData();
            fireValueObjectChanged();
        }

        SchoolDiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the school percent while ticked and null otherwise, so a spinner reset after
     * unticking clears the stored discount.
     */
    private class SchoolDiscountDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(schoolDiscountCheckBox.isSelected())
                customer.setCustomerSchoolDiscount(schoolDiscountPercentSpinner.getPercentValue());
            else
                customer.setCustomerSchoolDiscount(null);
            fireValueObjectChanged();
        }

        SchoolDiscountDelegate()
        {
        }
    } 
    
    /**
     * The checkbox delegate for the room row follows the same two-step pattern as the regeneration
     * row.
     */
    private class RoomDiscountCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updateRoomDiscountData();
            fireValueObjectChanged();
        }

        RoomDiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the room percent while ticked and null otherwise, so a spinner reset after unticking
     * clears the stored discount.
     */
    private class RoomDiscountDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(roomDiscountCheckBox.isSelected())
                customer.setCustomerRoomDiscount(roomDiscountPercentSpinner.getPercentValue());
            else
                customer.setCustomerRoomDiscount(null);
            fireValueObjectChanged();
        }

        RoomDiscountDelegate()
        {
        }
    }
    
    /**
     * The checkbox delegate for the sale row follows the same two-step pattern as the regeneration
     * row.
     */
    private class SaleDiscountCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updateSaleDiscountData();
            fireValueObjectChanged();
        }

        SaleDiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the sale percent while ticked and null otherwise, so a spinner reset after unticking
     * clears the stored discount.
     */
    private class SaleDiscountDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(saleDiscountCheckBox.isSelected())
                customer.setCustomerSaleDiscount(saleDiscountPercentSpinner.getPercentValue());
            else
                customer.setCustomerSaleDiscount(null);
            fireValueObjectChanged();
        }

        SaleDiscountDelegate()
        {
        }
    }    
    
    /**
     * The checkbox delegate for the rent row follows the same two-step pattern as the regeneration
     * row.
     */
    private class RentDiscountCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updateRentDiscountData();
            fireValueObjectChanged();
        }

        RentDiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the rent percent while ticked and null otherwise, so a spinner reset after unticking
     * clears the stored discount.
     */
    private class RentDiscountDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(rentDiscountCheckBox.isSelected())
                customer.setCustomerRentDiscount(rentDiscountPercentSpinner.getPercentValue());
            else
                customer.setCustomerRentDiscount(null);
            fireValueObjectChanged();
        }

        RentDiscountDelegate()
        {
        }
    }
    
    /**
     * The flag is written before updateCanCash, because updateCanCash reads the customer's canCash
     * rather than the checkbox to enable the minimum controls.
     */
    private class CanCashDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            customer.setCanCash(canCashCheckBox.isSelected());
            updateCanCash();
            fireValueObjectChanged();
        }

        CanCashDelegate()
        {
        }
    }

    /**
     * Ticking starts the minimum at 0.0, and unticking stores negative infinity, the no-minimum
     * marker. updateSetCashMinimum then displays the result without its own delegate writing the
     * shown value back.
     */
    private class SetCashMinimumDelegate implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            if(setCashMinimumCheckBox.isSelected())
                customer.setCashMinimum(0.0D);
            else
                customer.setCashMinimum(Double.NEGATIVE_INFINITY);
            updateSetCashMinimum();
            fireValueObjectChanged();
        }

        SetCashMinimumDelegate()
        {
        }
    }

    /**
     * Saves every spinner change as the minimum. It is detached during updateSetCashMinimum and
     * only reattached afterwards, so values set by code are not saved.
     */
    private class CashMinimumDelegate implements ChangeListener
    {

        public void stateChanged(ChangeEvent e)
        {
            customer.setCashMinimum(cashMinimumNumberSpinner.getNumberValue().doubleValue());
            fireValueObjectChanged();
        }

        CashMinimumDelegate()
        {
        }
    }

    /**
     * On a toggle, updateDiscountData either stores the spinner's current percent or zeroes the
     * spinner, and then the change is announced.
     */
    private class DiscountCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updateDiscountData();
            fireValueObjectChanged();
        }

        DiscountCheckBoxDelegate()
        {
        }
    }

    /**
     * Stores the percent while the box is ticked and null otherwise. A reset to zero after
     * unticking therefore leaves the customer with no general discount.
     */
    private class DiscountDelegate  extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            if(discountCheckBox.isSelected())
                customer.setCustomerDiscount(discountPercentSpinner.getPercentValue());
            else
                customer.setCustomerDiscount(null);
            fireValueObjectChanged();
        }

        DiscountDelegate()
        {
        }
    }

    /**
     * The data is written before the enabled state is recomputed, and both read the checkbox and
     * the selected combo type.
     */
    private class PaymentTypeCheckBoxDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updatePaymentTypeData();
            updatePaymentTypeEnabled();
            fireValueObjectChanged();
        }

        PaymentTypeCheckBoxDelegate()
        {
        }
    }

    /**
     * A new type can switch the time between 0 and a days-based value. It also enables or disables
     * the time controls through the index-above-1 rule.
     */
    private class PaymentTypeDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updatePaymentTypeData();
            updatePaymentTypeEnabled();
            fireValueObjectChanged();
        }

        PaymentTypeDelegate()
        {
        }
    }

    /**
     * A day-count change recomputes the stored milliseconds, but only while the selected type is
     * above 1; for types 0 and 1 the time stays 0.
     */
    private class PaymentTimeDelegate extends JSCommonAdapter
    {

        public void valueChanged(Object event)
        {
            updatePaymentTypeData();
            updatePaymentTypeEnabled();
            fireValueObjectChanged();
        }

        PaymentTimeDelegate()
        {
        }
    }

}
