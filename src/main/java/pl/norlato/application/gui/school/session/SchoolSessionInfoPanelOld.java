/*
 * Swing panel that shows and edits one ISchoolSessionInfo: instructor, rater and customer
 * choosers, begin and end dates, status, a settlement check box, a description, and read-only
 * multiplier and price spinners. The init methods hand the object to setSessionInfo, and
 * updateComponent copies its values into the widgets while the delegate listeners are detached.
 * Each delegate then writes the edited widget value back into that same shared object, mostly
 * recomputes the displayed price through updateComponentPrice, and calls fireValueObjectChanged. A
 * session object must be set before updateComponent runs or any delegate fires, because every one
 * of those paths dereferences it without a null check.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDateTimeChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;
import pl.norlato.application.gui.organizer.organizerData.OrganizerStatusComboBox;
import pl.norlato.application.gui.rater.comp.RaterChooser;

public class SchoolSessionInfoPanelOld extends PENPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel instructorPanel = new GridBagPanel();
    private InstructorChooser instructorChooser;
    private RaterChooser raterChooser;
    private JLabel instructorBlankLabel = new JLabel();
    private GridBagPanel customerPanel = new GridBagPanel();
    private CustomerChooser customerChooser;
    private JLabel customerBlankLabel = new JLabel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel beginDateLabel;
    private JDateTimeChooser beginDateTimeChooser = new JDateTimeChooser();
    private CafeCheckBox endDateCheckBox;
    private JDateTimeChooser endDateTimeChooser = new JDateTimeChooser();
    private CafeLabel statusLabel;
    private OrganizerStatusComboBox statusComboBox;
    private CafeCheckBox activeCheckBox;

    private CafeLabel multiplierLabel;
    /**
     * Built with the values 1.00, 3, 1.0 and 100.0; it is disabled in the constructor, reset to
     * 1.0 by every updateComponent, and never read back by this class.
     */
    private JSNumberSpinner multiplierSpinner = new JSNumberSpinner(1.00d, 3, 1.0d, 100.0d);
    private CafeLabel priceLabel;
    /**
     * Shows the gross total from updateComponentPrice; it is disabled below and left out of
     * setEnabled, so only code changes it.
     */
    private JSNumberSpinner priceNumberSpinner = new JSNumberSpinner(0.00d, 2, 0.0d, 10000000.0d);
    private GridBagPanel cashPanel = new GridBagPanel();
    private CafeCheckBox cashCheckBox;

    private DescriptionPanel descriptionPanel = new DescriptionPanel();
    /**
     * The object being edited; it stays null until setSessionInfo is called, and the delegates
     * modify it in place.
     */
    private ISchoolSessionInfo sessionInfo;
    /**
     * The delegates are created once so that updateComponent can remove and re-add the very same
     * instances, which keeps each one from being registered twice.
     */
    private InstructorDelegate instructorDelegate = new InstructorDelegate();
    private RaterDelegate raterDelegate = new RaterDelegate();
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private BeginDateDelegate beginDateDelegate = new BeginDateDelegate();
    private EndDateDelegate endDateDelegate = new EndDateDelegate();
    private StatusDelegate statusDelegate = new StatusDelegate();
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

    public SchoolSessionInfoPanelOld(java.awt.Component parentComponent, pl.norlato.application.base.AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        this.instructorChooser = new InstructorChooser(getParentComponent(), getAppMain());
        this.raterChooser = new RaterChooser(getParentComponent(), getAppMain());
        this.instructorPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.instructorPanel.addComponent(this.instructorChooser, 0, 0, 1, 1);
        this.instructorPanel.addComponent(this.instructorBlankLabel, 0, 1, 0, 0);

        this.customerChooser = new CustomerChooser(getParentComponent(), getAppMain());
        this.customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.customerPanel.addComponent(this.customerChooser, 0, 0, 1, 1);
        this.customerPanel.addComponent(this.customerBlankLabel, 0, 1, 0, 0);
        this.statusComboBox = new OrganizerStatusComboBox(getAppMain());

        this.beginDateLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.beginDate.label", this.beginDateTimeChooser);
        this.statusLabel = new CafeLabel(getResourceLoader(), "organizerData.panel.status.label", this.statusComboBox);
        this.endDateCheckBox = new CafeCheckBox(getResourceLoader(), "organizerData.panel.endDate.checkBox");
        this.activeCheckBox = new CafeCheckBox(getResourceLoader(), "organizerData.panel.active.checkBox");

        this.priceLabel = new CafeLabel("Cena:");
        this.multiplierLabel = new CafeLabel("Mnoznik:");

        this.cashCheckBox = new CafeCheckBox("Rozlicz");
        this.cashCheckBox.setSelected(false);

        // The constraints object is changed between adds, so each addComponent uses whatever
        // insets and fill were set last; reordering these lines changes the layout.
        this.centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);

        this.centerPanel.addComponent(this.beginDateLabel, 3, 0, 0, 0);
        this.centerPanel.addComponent(this.beginDateTimeChooser, 3, 1, 0, 0);
        this.centerPanel.addComponent(this.endDateCheckBox, 4, 0, 0, 0);
        this.centerPanel.addComponent(this.endDateTimeChooser, 4, 1, 0, 0);
        this.centerPanel.addComponent(this.statusLabel, 5, 0, 0, 0);
        this.centerPanel.addComponent(this.statusComboBox, 5, 1, 0, 0);
        this.centerPanel.addComponent(this.multiplierLabel, 3, 2, 0, 0);
        this.centerPanel.addComponent(this.priceLabel, 5, 2, 0, 0);
        this.centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        this.centerPanel.addComponent(this.multiplierSpinner, 3, 3, 1, 0);
        // From here on, fill BOTH also applies to the rater chooser added after the price spinner.
        this.centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        this.centerPanel.addComponent(this.priceNumberSpinner, 4, 3, 1, 0, 1, 2);
        this.centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.centerPanel.addComponent(this.raterChooser, 2, 0, 0, 0, 4, 1);

        // The price is drawn in bold red at 20 points so the total stands out.
        this.priceNumberSpinner.getFormattedTextField().setForeground(Color.red);
        this.priceNumberSpinner.getFormattedTextField().setFont(priceNumberSpinner.getFormattedTextField().getFont().deriveFont(Font.BOLD, 20));
        this.cashPanel.addComponent(this.cashCheckBox, 0, 0, 1, 1);
        this.descriptionPanel.setPreferredSize(new Dimension(700, 180));

        // Two label groups: the first holds the left-column labels together with the code and
        // rater labels inside the choosers, and the second holds the instructor, customer, price
        // and multiplier labels.
        new MaxWidthGroup().add(this.beginDateLabel).add(this.endDateCheckBox).add(this.statusLabel).add(this.customerChooser.getCodeChooser().getCodeLabel()).add(raterChooser.getRaterLabel()).add(this.instructorChooser.getCodeChooser().getCodeLabel());
        new MaxWidthGroup().add(this.instructorChooser.getInstructorLabel()).add(this.customerChooser.getCustomerLabel()).add(this.priceLabel).add(this.multiplierLabel);

        this.informationPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.informationPanel.title")));
        this.centerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.centerPanel.title")));
        this.cashPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.centerPanel.title")));
        this.descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("organizerData.panel.descriptionPanel.title")));
        this.instructorPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("positionList.panel.customerPanel.title")));
        this.customerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("positionList.panel.customerPanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(this.instructorPanel, 1, 0, 1, 0);
        addComponent(this.customerPanel, 2, 0, 1, 0);
        addComponent(this.centerPanel, 3, 0, 1, 0);

        addComponent(this.cashPanel, 4, 0, 1, 0);
        addComponent(this.descriptionPanel, 5, 0, 1, 1);
        // Both spinners are disabled after layout, and setEnabled does not re-enable them, so they
        // stay display-only in every mode.
        this.multiplierSpinner.setEnabled(false);
        this.priceNumberSpinner.setEnabled(false);

    }

    /**
     * Each init method loads the object into the widgets before delegating to the superclass; the
     * argument must be an ISchoolSessionInfo or the cast throws, and a null reaches
     * updateComponent and fails there.
     */
    protected void initForPreview(Object object) {
        setSessionInfo((ISchoolSessionInfo) object);
        super.initForPreview(object);
    }

    protected void initForEdit(Object object) {
        setSessionInfo((ISchoolSessionInfo) object);
        super.initForEdit(object);
    }

    protected void initForNew(Object object) {
        setSessionInfo((ISchoolSessionInfo) object);
        super.initForNew(object);
    }

    public ISchoolSessionInfo getSessionInfo() {
        return this.sessionInfo;
    }

    /**
     * Replacing the object always triggers a full refresh of every widget and of the price.
     */
    public void setSessionInfo(ISchoolSessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
        this.updateComponent();
    }

    /**
     * The enabled state is pushed down to each editor, because disabling a container in Swing does
     * not disable its children; the two spinners are deliberately left out.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.instructorChooser.setEnabled(enabled);
        this.raterChooser.setEnabled(enabled);
        this.customerChooser.setEnabled(enabled);
        this.beginDateTimeChooser.setEnabled(enabled);
        this.endDateCheckBox.setEnabled(enabled);
        this.endDateTimeChooser.setEnabled(enabled);
        this.statusComboBox.setEnabled(enabled);
        this.customerChooser.setEnabled(enabled);
        this.activeCheckBox.setEnabled(enabled);
        this.descriptionPanel.setEnabled(enabled);
        this.cashCheckBox.setEnabled(enabled);
    }

    /**
     * Listeners are removed first so that the setters below, which change widget values in code,
     * do not run the delegates, write values back into the object or fire change events while it
     * is being loaded.
     */
    public void updateComponent() {
        this.instructorChooser.removeValueObjectListener(this.instructorDelegate);
        this.raterChooser.removeValueObjectListener(this.raterDelegate);
        this.customerChooser.removeValueObjectListener(this.customerDelegate);
        this.beginDateTimeChooser.removePropertyChangeListener("date", this.beginDateDelegate);
        this.endDateTimeChooser.removePropertyChangeListener("date", this.endDateDelegate);
        this.endDateCheckBox.removeItemListener(this.endDateDelegate);
        this.statusComboBox.removeItemListener(this.statusDelegate);
        this.activeCheckBox.removeItemListener(this.activeDelegate);
        this.customerChooser.removeValueObjectListener(this.customerDelegate);
        this.descriptionPanel.removeDocumentListener(this.descriptionDelegate);

        this.instructorChooser.setInstructor(this.getSessionInfo().getInstructor());
        this.raterChooser.setRater(this.getSessionInfo().getRater());
        this.customerChooser.setCustomer(this.getSessionInfo().getCustomer());

        this.beginDateTimeChooser.setDate(this.getSessionInfo().getBeginDate());
        // A null end date means no end: the check box is cleared and the chooser is disabled, but
        // it still holds TM.sI().newDate() so that ticking the box has a date to store.
        if (this.getSessionInfo().getEndDate() != null) {
            this.endDateTimeChooser.setDate(this.getSessionInfo().getEndDate());
            this.endDateCheckBox.setSelected(true);
            this.endDateTimeChooser.setEnabled(true);
        } else {
            this.endDateTimeChooser.setDate(TM.sI().newDate());
            this.endDateCheckBox.setSelected(false);
            this.endDateTimeChooser.setEnabled(false);
        }
        this.statusComboBox.getOrganizerStatusComboBoxModel().setStatus(this.getSessionInfo().getStatus());
        this.descriptionPanel.setText(this.getSessionInfo().getDescription());

        // The box is ticked exactly when the object already has a cash document; this class never
        // writes the box back, and getCashCheckBox exposes it to outside code.
        this.cashCheckBox.setSelected(this.getSessionInfo().getToDocumentCashDocument() != null);

        // Listeners are re-attached only after every widget holds the object's values.
        this.instructorChooser.addValueObjectListener(this.instructorDelegate);
        this.raterChooser.addValueObjectListener(this.raterDelegate);
        this.customerChooser.addValueObjectListener(this.customerDelegate);
        this.beginDateTimeChooser.addPropertyChangeListener("date", this.beginDateDelegate);
        this.endDateTimeChooser.addPropertyChangeListener("date", this.endDateDelegate);
        this.endDateCheckBox.addItemListener(this.endDateDelegate);
        this.statusComboBox.addItemListener(this.statusDelegate);
        this.activeCheckBox.addItemListener(this.activeDelegate);
        this.customerChooser.addValueObjectListener(this.customerDelegate);
        this.descriptionPanel.addDocumentListener(this.descriptionDelegate);
        // The multiplier is reset to 1.0 before the price is recomputed for the newly loaded
        // object.
        this.multiplierSpinner.setValue(1.0);
        this.updateComponentPrice();
    }

    public CafeCheckBox getCashCheckBox() {
        return this.cashCheckBox;
    }

    /**
     * countAll runs before getBrutto is read, so the spinner shows a total recomputed from the
     * object's current instructor, rater, customer, dates and status rather than a stale value.
     */
    protected void updateComponentPrice() {
        this.getSessionInfo().countAll();
        this.getSessionInfo().getPositionAt(0);
        priceNumberSpinner.setValue(this.getSessionInfo().getBrutto());


    }

    /**
     * A new instructor lets the session object choose a matching rater through setProperRater, and
     * the rater chooser is then refreshed to show that choice.
     */
    private class InstructorDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent e) {
            instructorChooser.clearApproved();
            getSessionInfo().setInstructor(instructorChooser.getSelectedInstructor());
            getSessionInfo().setProperRater();
            raterChooser.setRater(getSessionInfo().getRater());
            fireValueObjectChanged();
        }
    }

    /**
     * Changing the rater stores it and recomputes the price, since the total can depend on it.
     */
    private class RaterDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent e) {
            raterChooser.clearApproved();
            getSessionInfo().setRater(raterChooser.getSelectedRater());

            updateComponentPrice();
            fireValueObjectChanged();
        }
    }

    /**
     * A customer change is handled like an instructor change, with the price recomputed as well.
     */
    private class CustomerDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent e) {
            customerChooser.clearApproved();
            getSessionInfo().setCustomer(customerChooser.getSelectedCustomer());
            getSessionInfo().setProperRater();
            raterChooser.setRater(getSessionInfo().getRater());
            updateComponentPrice();
            fireValueObjectChanged();
        }
    }

    /**
     * Date property events are forwarded to valueChanged with a null argument, which valueChanged
     * ignores.
     */
    private class BeginDateDelegate extends JSCommonAdapter implements PropertyChangeListener {
        public void valueChanged(Object event) {
            getSessionInfo().setBeginDate(beginDateTimeChooser.getDate());
            updateComponentPrice();
            fireValueObjectChanged();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            valueChanged(null);
        }
    }

    /**
     * One instance serves both the end-date check box, as an item listener, and the chooser's date
     * property; for example, unticking sets the end date to null and disables the chooser, while
     * re-ticking stores whatever date the chooser still shows.
     */
    private class EndDateDelegate extends JSCommonAdapter implements PropertyChangeListener {
        public void valueChanged(Object event) {
            endDateTimeChooser.setEnabled(endDateCheckBox.isSelected());
            getSessionInfo().setEndDate(endDateCheckBox.isSelected() ? endDateTimeChooser.getDate() : null);
            updateComponentPrice();
            fireValueObjectChanged();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            valueChanged(null);
        }
    }

    /**
     * The selected index is mapped through the combo box model to a status value before it is
     * stored.
     */
    private class StatusDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            getSessionInfo().setStatus(statusComboBox.getOrganizerStatusComboBoxModel().getStatus(statusComboBox.getSelectedIndex()));
            updateComponentPrice();
            fireValueObjectChanged();
        }
    }

    /**
     * Toggling the box changes nothing in the session object; it only recomputes the price and
     * announces a change.
     */
    private class ActiveDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateComponentPrice();
            fireValueObjectChanged();
        }
    }

    /**
     * Every document edit stores the trimmed text, so leading and trailing spaces never reach the
     * object, and a change event is fired on each keystroke.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        public void changed(DocumentEvent event) {
            getSessionInfo().setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }
}
