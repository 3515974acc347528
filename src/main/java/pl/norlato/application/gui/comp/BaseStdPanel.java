/*
 * Builds the common edit panel for an object with a name, two codes, an active flag and a
 * description, and keeps those widgets in step with an IAbstractObject. The constructor lays out
 * an information strip, a grid of fields and a description area, taking resource keys from a
 * configurable prefix. Each initFor* call sets the strip text and then assigns the object through
 * setAbstractObject, which copies its values into the widgets while their listeners are detached.
 * The private delegate listeners write each user edit straight back into the same object and fire
 * a value-changed event. In new and edit mode, warnings are also installed that flag a name or
 * code already held by another article.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.base.IAbstractObject;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.AppAutoCompletionTouchComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class BaseStdPanel extends PENFPanel {
    /**
     * Prefix for every panel-specific resource key; the constructor keeps this default when it is
     * passed a null prefix.
     */
    protected String locationPrefix = "baseStd";
    protected InformationPanel informationPanel = new InformationPanel();
    protected GridBagPanel centerPanel = new GridBagPanel();
    protected CafeLabel nameLabel;
    protected AppAutoCompletionTouchComboBox nameTouchComboBox;
    protected CodeChooser codeChooser;
    protected CodeChooser secondCodeChooser;
    protected CafeCheckBox activeCheckBox;
    protected DescriptionPanel descriptionPanel;
    protected NameDelegate nameDelegate = new NameDelegate();
    protected CodeDelegate codeDelegate = new CodeDelegate();
    protected SecondCodeDelegate secondCodeDelegate = new SecondCodeDelegate();
    protected ActiveDelegate activeDelegate = new ActiveDelegate();
    protected DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
    /**
     * Object shown and edited by the panel; each delegate writes into it, so it must be set
     * through setAbstractObject before any listener can fire.
     */
    protected IAbstractObject abstractObject;
    
    public BaseStdPanel(Component parentComponent, AppMain appMain, 
            boolean secondCodeVisible, String locationPrefix, String paramNameKey) throws Exception {
        // The superclass has to run first, because getResourceLoader, getParentComponent and
        // getAppMain are all used below.
        super(parentComponent, appMain);
        if (locationPrefix != null) {
            this.locationPrefix = locationPrefix;
        }
        // paramNameKey goes to the auto-completion combo box, and the label is tied to that combo
        // box.
        nameTouchComboBox = new AppAutoCompletionTouchComboBox(appMain, paramNameKey);
        nameLabel = new CafeLabel(getResourceLoader(), this.locationPrefix + ".panel.name.label", nameTouchComboBox, true);

        codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), false);
        // The second chooser is always built, even when hidden, because setEnabled,
        // updateComponent, the code warnings and its delegate all reach it without checking
        // visibility.
        secondCodeChooser = DocumentContext.documentGUIProducer.createExtendedCodeChooser(getParentComponent(), getAppMain(), false);
        activeCheckBox = new CafeCheckBox(getResourceLoader(), this.locationPrefix + ".panel.active.checkBox");

        centerPanel.addComponent(nameLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(nameTouchComboBox, 1, 1, 1.0, 0.0, 2, 1);

        centerPanel.addComponent(codeChooser.getCodeLabel(), 2, 0, 0.0, 0.0);
        centerPanel.addComponent(codeChooser.getCodePanel(), 2, 1, 0.0, 0.0);

        // When secondCodeVisible is false, nothing is placed in grid row 3, so the active checkbox
        // in row 5 sits directly under the first code.
        if (secondCodeVisible) {
            centerPanel.addComponent(secondCodeChooser.getCodeLabel(), 3, 0, 0.0, 0.0);
        }
        if (secondCodeVisible) {
            centerPanel.addComponent(secondCodeChooser.getCodePanel(), 3, 1, 0.0, 0.0);
        }

        centerPanel.addComponent(activeCheckBox, 5, 1, 0.0, 0.0);
        
        descriptionPanel = new DescriptionPanel(getResourceLoader());
        
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(this.locationPrefix + ".panel.centerPanel.title")));
        descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("descriptionPanel.title")));
        
        // BOTH fill with a top inset of 5 applies to the three sections below; only the
        // description section gets vertical weight 1, so it takes any extra height.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1D, 0D);
        addComponent(centerPanel, 1, 0, 1D, 0D);
        addComponent(descriptionPanel, 2, 0, 1D, 1D);

    }



    /**
     * Installs warning and error balloons on the name box and warning balloons on both code
     * fields, using name and code sets read once from the article DAO; a DAO failure is printed
     * and shown to the user, and only the checks from the failed step are left out.
     */
    protected void initErrorAndWarnings(boolean forEdit) {

        final Set<String> nameSet = new HashSet<String>();
        // Turns true at the first name equal to the edited object's name, so only that one entry
        // is left out of the set.
        boolean beforeThisName = false;
        try {
            String[] names = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getAllNames();
            for (int i = 0; i < names.length; i++) {
                // Example: names [A, B, B, C] with the edited object named B give the set {A, B,
                // C}; the first B is skipped but the second is kept, so B still warns because
                // another article has it. With forEdit false all four names are added.
                if (forEdit && !beforeThisName) {
                    if (names[i].equals(abstractObject.getName())) {
                        beforeThisName = true;
                    } else {
                        nameSet.add(names[i]);
                    }
                } else {
                    nameSet.add(names[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }

        // The warning balloon shows the typed text inside the localized message; checkWarning
        // trims the text before the lookup, so " A " matches a stored "A".
        nameTouchComboBox.getAppAutoCompletionComboBox().setWarningable(new AppAutoCompletionComboBox.Warningable() {

            public String getBalloonTipText(AppAutoCompletionComboBox comboBox) {
                String text = comboBox.getText();
                return MessageFormat.format(getResourceLoader().getText(locationPrefix + ".panel.name.warning.message"), text);
            }

            public boolean checkWarning(AppAutoCompletionComboBox comboBox, String text) {
                return nameSet.contains(text.trim());
            }
        });

        // Only the balloon text is supplied here; when the error shows is up to the combo box.
        nameTouchComboBox.getAppAutoCompletionComboBox().setErrorable(new AppAutoCompletionComboBox.Errorable() {

            public String getBalloonTipText(AppAutoCompletionComboBox comboBox) {
                return getResourceLoader().getText(locationPrefix + ".panel.name.error.message");
            }
        });

        try {
            // The set is read once with the object's current code and second code passed in, so
            // codes added later in another window are not seen until the panel is initialized
            // again.
            final Set<String> codeSet = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getAllCodes(abstractObject.getCode(), abstractObject.getSecondCode());

            // The same instance is attached to both code fields, so the branch on textField below
            // tells which field is being checked.
            CafeTextField.Warningable codeWarningable = new CafeTextField.Warningable() {

                public String getBalloonTipText(CafeTextField textField) {
                    String text = textField.getText();
                    return MessageFormat.format(getResourceLoader().getText(locationPrefix + ".panel.code.warning.message"), text);
                }

                public boolean checkWarning(CafeTextField textField, String text) {
                    // An empty field never warns, even if the other field is empty too.
                    if (StringUtil.isEmpty(text)) {
                        return false;
                    }
                    // The two code fields must not hold the same value
                    if (textField == codeChooser.getCodeTextField()) {
                        // Example: code "12" and second code " 12" both trim to "12", so each
                        // field warns about the other before the DAO set is consulted.
                        if (text.trim().equals(secondCodeChooser.getCodeTextField().getText().trim())) {
                            return true;
                        }
                    } else {
                        if (text.trim().equals(codeChooser.getCodeTextField().getText().trim())) {
                            return true;
                        }
                    }
                    return codeSet.contains(text.trim());
                }
            };

            ((CafeTextField) codeChooser.getCodeTextField()).setWarningable(codeWarningable);
            ((CafeTextField) secondCodeChooser.getCodeTextField()).setWarningable(codeWarningable);

        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    /**
     * The object is assigned before the superclass runs and the warnings are installed after,
     * because initErrorAndWarnings reads abstractObject's code and second code.
     */
    @Override
    public void initForNew(Object o) {
        informationPanel.setText(getResourceLoader().getText(locationPrefix + ".panel.informationPanel.new.text"));
        setAbstractObject((IAbstractObject) o);
        super.initForNew(o);
        initErrorAndWarnings(false);
    }

    @Override
    public void initForEdit(Object o) {
        informationPanel.setText(getResourceLoader().getText(locationPrefix + ".panel.informationPanel.edit.text"));
        setAbstractObject((IAbstractObject) o);
        super.initForEdit(o);
        // Passing true leaves the edited object's own first name out of the duplicate-name set.
        initErrorAndWarnings(true);
    }

    /**
     * Preview installs no warnings.
     */
    @Override
    public void initForPreview(Object o) {
        informationPanel.setText(getResourceLoader().getText(locationPrefix + ".panel.informationPanel.preview.text"));
        setAbstractObject((IAbstractObject) o);
        super.initForPreview(o);
    }

    /**
     * Find mode installs no warnings and hides the second code and the active flag, which are not
     * used as criteria here.
     */
    @Override
    public void initForFind(Object o) {
        informationPanel.setText(getResourceLoader().getText(locationPrefix + ".panel.informationPanel.find.text"));
        setAbstractObject((IAbstractObject) o);
        super.initForFind(o);

        secondCodeChooser.getCodeLabel().setVisible(false);
        secondCodeChooser.getCodePanel().setVisible(false);
        activeCheckBox.setVisible(false);

    }
    
    public IAbstractObject getAbstractObject() {
        return abstractObject;
    }

    /**
     * Every assignment refills all widgets at once; abstractObject must not be null, because
     * updateComponent calls its getters.
     */
    public void setAbstractObject(IAbstractObject abstractObject) {
        this.abstractObject = abstractObject;
        updateComponent();
    }

    /**
     * Each child widget is switched as well, since enabling the container alone does not reach
     * them.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        nameTouchComboBox.setEnabled(enabled);
        codeChooser.setEnabled(enabled);
        secondCodeChooser.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are detached while the fields are filled so no change events fire
        nameTouchComboBox.getAppAutoCompletionComboBox().removeItemListener(nameDelegate);
        codeChooser.getCodeTextField().getDocument().removeDocumentListener(codeDelegate);
        secondCodeChooser.getCodeTextField().getDocument().removeDocumentListener(secondCodeDelegate);
        activeCheckBox.removeItemListener(activeDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);

        // Values are copied in the order name, code, second code, active, description while every
        // delegate is off, so none of these calls writes back to the object.
        nameTouchComboBox.getAppAutoCompletionComboBox().setSelectedItem(abstractObject.getName());
        codeChooser.setCode(abstractObject.getCode());
        secondCodeChooser.setCode(abstractObject.getSecondCode());
        activeCheckBox.setSelected(abstractObject.isActive());
        descriptionPanel.setText(abstractObject.getDescription());

        // The listeners are attached again only after all fields hold the new object's values.
        nameTouchComboBox.getAppAutoCompletionComboBox().addItemListener(nameDelegate);
        codeChooser.getCodeTextField().getDocument().addDocumentListener(codeDelegate);
        secondCodeChooser.getCodeTextField().getDocument().addDocumentListener(secondCodeDelegate);
        activeCheckBox.addItemListener(activeDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);

    }

    /**
     * A null selection clears the name; any other selection is cast to String and trimmed before
     * it is stored.
     */
    private class NameDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            if (nameTouchComboBox.getAppAutoCompletionComboBox().getSelectedItem() != null) {
                abstractObject.setName(((String) nameTouchComboBox.getAppAutoCompletionComboBox().getSelectedItem()).trim());
            } else {
                abstractObject.setName(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * An empty code is stored as null rather than as an empty string; SecondCodeDelegate applies
     * the same rule to the second code.
     */
    private class CodeDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent e) {
            if (!StringUtil.isEmpty(codeChooser.getCode())) {
                abstractObject.setCode(codeChooser.getCode());
            } else {
                abstractObject.setCode(null);
            }
            fireValueObjectChanged();
        }
    }

    private class SecondCodeDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent e) {
            if (!StringUtil.isEmpty(secondCodeChooser.getCode())) {
                abstractObject.setSecondCode(secondCodeChooser.getCode());
            } else {
                abstractObject.setSecondCode(null);
            }
            fireValueObjectChanged();
        }
    }

    private class ActiveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            abstractObject.setActive(activeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    /**
     * The description is always trimmed and stored, so an empty area gives an empty string, never
     * null.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent e) {
            abstractObject.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }
}
