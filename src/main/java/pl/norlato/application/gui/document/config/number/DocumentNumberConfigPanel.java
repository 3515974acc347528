/*
 * Edits a document-number config object in place: radio buttons choose the numbering period, a
 * text field holds the number pattern, and a read-only field previews that pattern applied to
 * today's date and a sample ID. A checkbox with a spinner lets the user override the next ID, and
 * another checkbox switches date checking. The init methods set the config and call
 * updateComponent, which detaches every listener, loads the widgets from the config and then
 * reattaches them, so loading does not write back into the config. After that, the delegates copy
 * each user change into the config and call fireValueObjectChanged. The actual-ID override is
 * never written into the config; the owning dialog reads it through isActualIDSelected and
 * getActualID.
 */
package pl.norlato.application.gui.document.config.number;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

public class DocumentNumberConfigPanel extends PENPanel
{
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel numberConfigPanel = new GridBagPanel();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton dayRadioButton;
    private CafeRadioButton monthRadioButton;
    private CafeRadioButton yearRadioButton;
    private CafeRadioButton continuousRadioButton;
    private CafeLabel patternLabel;
    private CafeTextField patternTextField;
    private CafeLabel exampleIdLabel;
    /**
     * Sample ID used only for the preview; it is never written into the config.
     */
    private CafeNumberSpinner exampleIdNumberSpinner = new CafeNumberSpinner(0);
    private CafeLabel exampleLabel;
    private CafeTextField exampleTextField;
    private CafeCheckBox actualIdCheckBox;
    /**
     * Shows the next ID to issue, which is last ID + 1; getActualID converts it back.
     */
    private CafeNumberSpinner actualIdNumberSpinner = new CafeNumberSpinner(0);
    private CafeCheckBox checkDatesButton;

    /**
     * Each delegate is a single kept instance so updateComponent can remove and re-add the very
     * same listener object.
     */
    private RadioDelegate radioDelegate = new RadioDelegate();
    private PatternDelegate patternDelegate = new PatternDelegate();
    private ExampleIDDelegate exampleIDDelegate = new ExampleIDDelegate();
    private ActualIDDelegate actualIDDelegate = new ActualIDDelegate();
    private CheckDatesDelegate checkDatesDelegate = new CheckDatesDelegate();

    /**
     * Edited in place and dereferenced by updateComponent and every delegate, so it must be set
     * through setDocumentNumberConfig before any of them run.
     */
    private IDocumentNumberConfig documentNumberConfig;

    public DocumentNumberConfigPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        dayRadioButton = new CafeRadioButton(getResourceLoader(), "documentNumberConfig.panel.day.radio");
        monthRadioButton = new CafeRadioButton(getResourceLoader(), "documentNumberConfig.panel.month.radio");
        yearRadioButton = new CafeRadioButton(getResourceLoader(), "documentNumberConfig.panel.year.radio");
        continuousRadioButton = new CafeRadioButton(getResourceLoader(), "documentNumberConfig.panel.continuous.radio");
        
        buttonGroup.add(dayRadioButton);
        buttonGroup.add(monthRadioButton);
        buttonGroup.add(yearRadioButton);
        buttonGroup.add(continuousRadioButton);
        
        patternLabel = new CafeLabel(getResourceLoader(), "documentNumberConfig.panel.pattern.label");
        exampleIdLabel = new CafeLabel(getResourceLoader(), "documentNumberConfig.panel.exampleID.label");
        exampleLabel = new CafeLabel(getResourceLoader(), "documentNumberConfig.panel.example.label");
        actualIdCheckBox = new CafeCheckBox(getResourceLoader(), "documentNumberConfig.panel.actualID.checkBox", false);
        actualIdCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
        patternTextField = new CafeTextField();
        exampleTextField = new CafeTextField();
        checkDatesButton = new CafeCheckBox(getResourceLoader(), "documentNumberConfig.panel.checkDates.checkBox", false);

        // Sets the tab order explicitly, from the radio buttons through the pattern field, the
        // spinners' inner text fields and the checkboxes.
        dayRadioButton.setNextFocusableComponent(monthRadioButton);
        monthRadioButton.setNextFocusableComponent(yearRadioButton);
        yearRadioButton.setNextFocusableComponent(continuousRadioButton);
        continuousRadioButton.setNextFocusableComponent(patternTextField);
        patternTextField.setNextFocusableComponent(SpinnerUtil.getTextField(exampleIdNumberSpinner));
        SpinnerUtil.getTextField(exampleIdNumberSpinner).setNextFocusableComponent(exampleTextField);
        exampleTextField.setNextFocusableComponent(actualIdCheckBox);
        actualIdCheckBox.setNextFocusableComponent(actualIdNumberSpinner);
        SpinnerUtil.getTextField(actualIdNumberSpinner).setNextFocusableComponent(checkDatesButton);
        
        numberConfigPanel.addComponent(dayRadioButton,               0, 0, 1.0, 0.0, 4, 1);
        numberConfigPanel.addComponent(monthRadioButton,             1, 0, 1.0, 0.0, 4, 1);
        numberConfigPanel.addComponent(yearRadioButton,              2, 0, 1.0, 0.0, 4, 1);
        numberConfigPanel.addComponent(continuousRadioButton,        3, 0, 1.0, 0.0, 4, 1);
        numberConfigPanel.addComponent(patternLabel,                 0, 5, 0.0, 0.0);
        numberConfigPanel.addComponent(patternTextField,             0, 6, 1.0, 0.0, 2, 1);
        numberConfigPanel.addComponent(exampleIdLabel,               1, 5, 0.0, 0.0);
        numberConfigPanel.addComponent(exampleIdNumberSpinner,       1, 6, 0.0, 0.0);
        numberConfigPanel.addComponent(exampleLabel,                 2, 5, 0.0, 0.0);
        numberConfigPanel.addComponent(exampleTextField,             2, 6, 1.0, 0.0, 2, 1);
        numberConfigPanel.addComponent(actualIdCheckBox,             3, 5, 0.0, 0.0);
        numberConfigPanel.addComponent(actualIdNumberSpinner,        3, 6, 0.0, 0.0);
        numberConfigPanel.addComponent(checkDatesButton,             4, 0, 0.0, 0.0, 7, 1);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentNumberConfig.panel.informationPanel.title")));
        numberConfigPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentNumberConfig.panel.centerPanel.title")));

        // The constraints object is shared by later addComponent calls, so the 5-pixel top inset
        // is reset to zero before the filler is added.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel,  0, 0, 1.0, 0.0);
        addComponent(numberConfigPanel, 1, 0, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // Empty filler below both panels with nonzero weight in both directions, so it takes the
        // spare space instead of the panels being stretched.
        addComponent(new JLabel(),      2, 0, 1.0, 1.0);

        // Written only by updateExampleComponent.
        exampleTextField.setEditable(false);

        informationPanel.setText(getResourceLoader().getText("documentNumberConfig.panel.informationPanel.text"));
        
    }

    /**
     * Each init method loads the object into the widgets before the base class init runs; an
     * object that is not an IDocumentNumberConfig fails the cast with ClassCastException.
     */
    public void initForNew(Object object)
    {
        setDocumentNumberConfig((IDocumentNumberConfig)object);
        super.initForNew(object);
    }

    public void initForEdit(Object object)
    {
        setDocumentNumberConfig((IDocumentNumberConfig)object);
        super.initForEdit(object);
    }

    public void initForPreview(Object object)
    {
        setDocumentNumberConfig((IDocumentNumberConfig)object);
        super.initForPreview(object);
    }

    public IDocumentNumberConfig getDocumentNumberConfig()
    {
        return documentNumberConfig;
    }

    public void setDocumentNumberConfig(IDocumentNumberConfig documentNumberConfig)
    {
        this.documentNumberConfig = documentNumberConfig;
        updateComponent();
    }

    /**
     * The actual-ID spinner stays disabled unless its checkbox is also selected. The example-ID
     * spinner and example field are left as they are, so the sample ID can still be changed.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        dayRadioButton.setEnabled(enabled);
        monthRadioButton.setEnabled(enabled);
        yearRadioButton.setEnabled(enabled);
        continuousRadioButton.setEnabled(enabled);
        patternTextField.setEnabled(enabled);
        actualIdCheckBox.setEnabled(enabled);
        actualIdNumberSpinner.setEnabled(enabled && actualIdCheckBox.isSelected());
        checkDatesButton.setEnabled(enabled);
    }

    /**
     * Listeners are detached first so that the programmatic setSelected, setText and setValue
     * calls below neither write into the config nor fire value-changed events.
     */
    public void updateComponent()
    {
        dayRadioButton.removeItemListener(radioDelegate);
        monthRadioButton.removeItemListener(radioDelegate);
        yearRadioButton.removeItemListener(radioDelegate);
        continuousRadioButton.removeItemListener(radioDelegate);
        patternTextField.getDocument().removeDocumentListener(patternDelegate);
        exampleIdNumberSpinner.removeChangeListener(exampleIDDelegate);
        actualIdCheckBox.removeChangeListener(actualIDDelegate);
        checkDatesButton.removeItemListener(checkDatesDelegate);

        // Continuous is selected as the default. In a ButtonGroup, setSelected(false) cannot
        // deselect the current button, so only a flag that is true moves the selection. If several
        // flags are true, the last one wins (year over month over day). Example: day false, month
        // true, year false leaves month selected.
        continuousRadioButton.setSelected(true);
        dayRadioButton.setSelected(documentNumberConfig.isDayNumerable());
        monthRadioButton.setSelected(documentNumberConfig.isMonthNumerable());
        yearRadioButton.setSelected(documentNumberConfig.isYearNumerable());
        patternTextField.setText(documentNumberConfig.getNumberPattern());
        // The sample starts at the next ID, for example last ID 41 gives 42.
        exampleIdNumberSpinner.setValue(documentNumberConfig.getLastID() + 1);

        // The preview is generated from the pattern just loaded; the actual-ID override is reset
        // on every load.
        updateExampleComponent();
        updateActualIDComponent();
        checkDatesButton.setSelected(documentNumberConfig.isCheckDates());
        
        dayRadioButton.addItemListener(radioDelegate);
        monthRadioButton.addItemListener(radioDelegate);
        yearRadioButton.addItemListener(radioDelegate);
        continuousRadioButton.addItemListener(radioDelegate);
        patternTextField.getDocument().addDocumentListener(patternDelegate);
        exampleIdNumberSpinner.addChangeListener(exampleIDDelegate);
        actualIdCheckBox.addChangeListener(actualIDDelegate);
        checkDatesButton.addItemListener(checkDatesDelegate);

    }

    /**
     * Generates the preview from the current date and the sample ID. If the pattern fails, the
     * stack trace is printed and the field shows an error text in red; a later success restores
     * black.
     */
    protected void updateExampleComponent()
    {
        try{
            exampleTextField.setText(documentNumberConfig.generateTestWithPattern(
                    TM.sI().fastNewDate(), exampleIdNumberSpinner.getNumberValue().longValue()));
            exampleTextField.setForeground(Color.black);
        }
        catch (Exception e){
            e.printStackTrace();
            exampleTextField.setText(getResourceLoader().getText("documentNumberConfig.panel.pattern.exception"));
            exampleTextField.setForeground(Color.red);
        }
    }

    /**
     * Resets the override: the spinner goes to last ID + 1, the checkbox is cleared and the
     * spinner disabled. Inside updateComponent this runs with listeners detached, so clearing the
     * checkbox fires nothing.
     */
    protected void updateActualIDComponent()
    {
        actualIdNumberSpinner.setValue(documentNumberConfig.getLastID() + 1);
        actualIdCheckBox.setSelected(false);
        actualIdNumberSpinner.setEnabled(isActualIDSelected());
    }

    /**
     * Maps the selected radio button onto the matching config setter; the free-numbering branch
     * applies only when no button in the group is selected. As an item listener, RadioDelegate
     * fires for both the button losing selection and the one gaining it, so a switch can call this
     * twice; each call reads the current group state.
     */
    protected void updateRadioData()
    {
        if (dayRadioButton.isSelected()){
            documentNumberConfig.setDayNumerable();
        }
        else if (monthRadioButton.isSelected()){
            documentNumberConfig.setMonthNumerable();
        }
        else if (yearRadioButton.isSelected()){
            documentNumberConfig.setYearNumerable();
        }
        else if (continuousRadioButton.isSelected()){
            documentNumberConfig.setContinuousNumerable();
        }
        else{
            documentNumberConfig.setFreeNumerable();
        }
        updateExampleComponent();
    }

    public boolean isActualIDSelected()
    {
        return actualIdCheckBox.isSelected();
    }

    /**
     * Reverses the +1 shown in the spinner, giving a last-ID value; for example, a spinner showing
     * 100 returns 99.
     */
    public long getActualID()
    {
        return actualIdNumberSpinner.getNumberValue().longValue() - 1;
    }

    /**
     * Text that StringUtil.isEmpty treats as empty is stored as null rather than as an empty
     * string; the preview is then regenerated and a change reported.
     */
    private class PatternDelegate extends JSCommonAdapter
    {
        public void valueChanged(Object document)
        {
            if (!StringUtil.isEmpty(patternTextField.getText())){
                documentNumberConfig.setNumberPattern(patternTextField.getText());
            }
            else{
                documentNumberConfig.setNumberPattern(null);
            }
            updateExampleComponent();
            fireValueObjectChanged();
        }
    }

    /**
     * Refreshes only the preview and reports no change, since the sample ID is not part of the
     * config.
     */
    private class ExampleIDDelegate extends JSCommonAdapter
    {
        public void valueChanged(Object spinner) 
        {
            updateExampleComponent();
        }
    }

    private class RadioDelegate extends JSCommonAdapter
    {
        @Override
        public void valueChanged(Object radio)
        {
            updateRadioData();
            fireValueObjectChanged();
        }
    }

    /**
     * Registered as a change listener, so it runs on any button-model change, not just toggles; it
     * therefore re-derives the spinner's enabled state from isSelected each time.
     */
    private class ActualIDDelegate extends JSCommonAdapter
    {
        @Override
        public void valueChanged(Object checkBox)
        {
            actualIdNumberSpinner.setEnabled(actualIdCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * Copies the checkbox state straight into the config's check-dates flag.
     */
    private class CheckDatesDelegate extends JSCommonAdapter
    {
        @Override
        public void valueChanged(Object radio)
        {
            documentNumberConfig.setCheckDates(checkDatesButton.isSelected());
            fireValueObjectChanged();
        }
    }

}
