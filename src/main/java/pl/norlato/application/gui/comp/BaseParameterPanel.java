/*
 * Builds a Swing panel that edits the ten parameters of an IParameterable through ten
 * auto-completing combo boxes, with labels and visibility driven by a parameter configuration data
 * set loaded for a key. setParameterable stores the object and pushes its values into the boxes
 * through updateComponent. It then defers updateParameterComponents, which shows, hides and
 * relabels rows from the configuration. Each ParameterNDelegate writes the trimmed selection back
 * to the matching param and fires a value-object change. ParameterConfigAction edits the
 * configuration records for the same key and, on a non-null result, swaps the shared data set and
 * refreshes the rows.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.util.MaxHeightGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IParameterable;
import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.parameters.ParameterConfigDataDialog;
import pl.norlato.dao.DAOManager;

/**
 * BaseParameterPanel class is used to display configuration for the parameters
 * of IParameterable objects.
 * 
 */
public class BaseParameterPanel extends PENFPanel {

    /**
     * Sits above the parameter grid in row 0 of the outer layout and shows a fixed help text
     * loaded from resources.
     */
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();

    /**
     * Parallel arrays of fixed length ten: index i holds the label and box for parameter i+1, e.g.
     * index 0 is param1.
     */
    private CafeLabel[] parameterLabels;
    private AppAutoCompletionComboBox[] parameterComboBoxes;

    /**
     * One listener per box, each bound to a fixed array index and setter; updateComponent detaches
     * and reattaches exactly these instances.
     */
    private Parameter1Delegate parameter1Delegate = new Parameter1Delegate();
    private Parameter2Delegate parameter2Delegate = new Parameter2Delegate();
    private Parameter3Delegate parameter3Delegate = new Parameter3Delegate();
    private Parameter4Delegate parameter4Delegate = new Parameter4Delegate();
    private Parameter5Delegate parameter5Delegate = new Parameter5Delegate();
    private Parameter6Delegate parameter6Delegate = new Parameter6Delegate();
    private Parameter7Delegate parameter7Delegate = new Parameter7Delegate();
    private Parameter8Delegate parameter8Delegate = new Parameter8Delegate();
    private Parameter9Delegate parameter9Delegate = new Parameter9Delegate();
    private Parameter10Delegate parameter10Delegate = new Parameter10Delegate();

    /**
     * Stays null until setParameterable runs; updateComponent and every delegate dereference it,
     * so an init method must run before the boxes are used.
     */
    private IParameterable parameterable;

    /**
     * Replaced by ParameterConfigAction after a successful edit; setEnabled and
     * updateParameterComponents bound their loops by its record count rather than by the array
     * length.
     */
    private IParameterConfigDataSet parameterConfigDataSet;

    private ParameterConfigAction parameterConfigAction;
    private JButtonDialog parameterConfigButton;

    /**
     * Kept so ParameterConfigAction can reload the same configuration records when the user opens
     * the dialog.
     */
    private String key;

    /**
     * Creates BaseParameterPanel object.
     * 
     * @param parentComponent the parent component
     * @param appMain the application object
     * @param key the configuration records key
     * @throws Exception on error
     */
    public BaseParameterPanel(Component parentComponent, AppMain appMain, String key) throws Exception {
        super(parentComponent, appMain);

        // Load configuration records form the database
        this.key = key;
        // Loaded once here; the constructor reads records 0 through 9 below, so the set for this
        // key must hold at least ten records.
        parameterConfigDataSet = DAOManager.sharedInstance(getAppMain())
            .getParameterConfigDAO().getParameterConfigDataSet(key);

        // setup parameters
        parameterComboBoxes = new AppAutoCompletionComboBox[10];
        // Each box is seeded with the sorted suggestion list stored under the auto-data key
        // "parameterable.paramN", where N matches the box's parameter number.
        parameterComboBoxes[0] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param1").toSortedArray(), false);
        parameterComboBoxes[1] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param2").toSortedArray(), false);
        parameterComboBoxes[2] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param3").toSortedArray(), false);
        parameterComboBoxes[3] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param4").toSortedArray(), false);
        parameterComboBoxes[4] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param5").toSortedArray(), false);
        parameterComboBoxes[5] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param6").toSortedArray(), false);
        parameterComboBoxes[6] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param7").toSortedArray(), false);
        parameterComboBoxes[7] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param8").toSortedArray(), false);
        parameterComboBoxes[8] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param9").toSortedArray(), false);
        parameterComboBoxes[9] = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("parameterable.param10").toSortedArray(), false);
        // Initial label texts come from the configuration names plus a colon;
        // updateParameterComponents rewrites the same text later, so edits to names show up there
        // too.
        parameterLabels = new CafeLabel[10];
        for (int i = 0; i < parameterLabels.length; i++) {
            // The label is constructed with its combo box, pairing each caption with the control
            // it describes.
            parameterLabels[i] = new CafeLabel(parameterConfigDataSet
                .getParameterConfigDataAt(i).getName() + ":", parameterComboBoxes[i], false);
            // Labels go in column 0 of row i with no stretch, so the text column keeps its
            // preferred width.
            centerPanel.addComponent(parameterLabels[i], i, 0, 0.0, 0.0);
        }

        for (int i = 0; i < parameterComboBoxes.length; i++) {
            // Boxes go in column 1 of the same row i with horizontal weight 1.0, so they absorb
            // extra width.
            centerPanel.addComponent(parameterComboBoxes[i], i, 1, 1.0, 0.0, 2, 1);
        }
        // configuration button
        parameterConfigAction = new ParameterConfigAction(getResourceLoader());
        parameterConfigButton = new JButtonDialog(parameterConfigAction);
        // The shared constraints are changed only after the ten rows are added, so this inset
        // applies to the filler labels and button added next.
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        // Rows 101 and 102 sit below the parameter rows 0 to 9; the empty label in row 101 takes
        // all vertical weight and pushes the button to the bottom.
        centerPanel.addComponent(new JLabel(), 101, 1, 1.0, 1.0);
        centerPanel.addComponent(new JLabel(), 102, 1, 1.0, 0.0);
        // The config button sits at the right of the last row, in column 2, without stretching.
        centerPanel.addComponent(parameterConfigButton, 102, 2, 0.0, 0.0);

        // setup other components
        informationPanel.setBorder(createTitledBorder(getResourceLoader()
            .getText("parameters.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader()
            .getText("parameters.panel.centerPanel.title")));

        // Initialize the main grid bag panel
        getConstraints().fill = GridBagConstraints.BOTH;
        // Fill BOTH with a 5-pixel top inset applies to both children added below.
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        // The information panel in row 0 has no vertical weight; the center panel in row 1 takes
        // the remaining height.
        addComponent(centerPanel, 1, 0, 1.0, 1.0);

        // Texts

        informationPanel.setText(getResourceLoader().getText(
            "parameters.panel.informationPanel.text"));
    }

    /**
     * Set the configuration button height to the height of the OK button.
     */
    public void setConfigButtonHeight() {
        // Only a PENDialog parent exposes an OK button; for any other parent the config button
        // keeps its own height.
        if (getParentComponent() instanceof PENDialog) {
            PENDialog dialog = (PENDialog) getParentComponent();
            new MaxHeightGroup().add(dialog.getOkButton()).add(parameterConfigButton);
        }
    }

    /**
     * The cast throws ClassCastException for objects that are not IParameterable; the boxes are
     * filled before the superclass init runs.
     */
    @Override
    public void initForNew(Object object) {

        IParameterable parameterable = (IParameterable) object;
        setConfigButtonHeight();
        setParameterable(parameterable);
        super.initForNew(parameterable);
    }
    
    @Override
    public void initForEdit(Object object) {

        IParameterable parameterable = (IParameterable) object;
        setConfigButtonHeight();
        setParameterable(parameterable);
        super.initForEdit(parameterable);
    }
    
    @Override
    public void initForPreview(Object object) {
        
        IParameterable parameterable = (IParameterable) object;
        setConfigButtonHeight();
        setParameterable(parameterable);
        super.initForPreview(parameterable);
    }
    
    /**
     * Unlike the other three init methods, find mode does not sync the config button height.
     */
    @Override
    public void initForFind(Object object) {
        
        IParameterable parameterable = (IParameterable) object;
        setParameterable(parameterable);
        super.initForFind(parameterable);
    }
    
    /**
     * Return the shared IParameterable object, that's linked to this
     * BaseParameterPanel object.
     * 
     * @return the shared IParameterable object
     */
    public IParameterable getParameterable() {

        return parameterable;
    }

    /**
     * Set the IParameterable object, that will be linked to this
     * BaseParameterPanel object i.e., parameters of that parameterable object
     * will be shared with this base parameter panel component.
     * 
     * @param parameterable the IParameterable object, that will be influence
     *            base parameter panel component
     */
    public void setParameterable(IParameterable parameterable) {

        // The boxes are filled immediately, while row visibility and labels are applied later on
        // the event queue, after the current event has been handled.
        this.parameterable = parameterable;
        updateComponent();

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                updateParameterComponents();
            }
        });
    }

    /**
     * Disabling hides the config button instead of greying it, and disables its action too.
     */
    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        // Only the first getParameterConfigDataCount() boxes change state; with fewer records, the
        // remaining boxes keep their current enabled state.
        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterComboBoxes[i].setEnabled(enabled);
        }
        parameterConfigAction.setEnabled(enabled);
        parameterConfigButton.setVisible(enabled);

    }

    /**
     * Make components describing parameters visible/invisible and set their
     * commentaries.
     */
    public void updateParameterComponents() {

        // A record with isActive() false hides both its label and its box; the name is refreshed
        // either way, so a row reactivated later shows the current name.
        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterComboBoxes[i].setVisible(parameterConfigDataSet
                .getParameterConfigDataAt(i).isActive());
            parameterLabels[i].setVisible(parameterConfigDataSet
                .getParameterConfigDataAt(i).isActive());
            parameterLabels[i].setText(parameterConfigDataSet
                .getParameterConfigDataAt(i).getName()
                + ":");
        }
    }

    /**
     * Updates components with changes in the shared parameter able object.
     */
    public void updateComponent() {

        // Listeners are removed first so that loading values into the boxes does not run the
        // delegates, which would write the values back to the object and fire change events for a
        // load that is not an edit.
        parameterComboBoxes[0].removeItemListener(parameter1Delegate);
        parameterComboBoxes[1].removeItemListener(parameter2Delegate);
        parameterComboBoxes[2].removeItemListener(parameter3Delegate);
        parameterComboBoxes[3].removeItemListener(parameter4Delegate);
        parameterComboBoxes[4].removeItemListener(parameter5Delegate);
        parameterComboBoxes[5].removeItemListener(parameter6Delegate);
        parameterComboBoxes[6].removeItemListener(parameter7Delegate);
        parameterComboBoxes[7].removeItemListener(parameter8Delegate);
        parameterComboBoxes[8].removeItemListener(parameter9Delegate);
        parameterComboBoxes[9].removeItemListener(parameter10Delegate); 

        // Each box is set to the object's current value; a value missing from the suggestion list
        // is still shown, and null clears the selection.
        parameterComboBoxes[0].setSelectedItem(parameterable.getParam1());
        parameterComboBoxes[1].setSelectedItem(parameterable.getParam2());
        parameterComboBoxes[2].setSelectedItem(parameterable.getParam3());
        parameterComboBoxes[3].setSelectedItem(parameterable.getParam4());
        parameterComboBoxes[4].setSelectedItem(parameterable.getParam5());
        parameterComboBoxes[5].setSelectedItem(parameterable.getParam6());
        parameterComboBoxes[6].setSelectedItem(parameterable.getParam7());
        parameterComboBoxes[7].setSelectedItem(parameterable.getParam8());
        parameterComboBoxes[8].setSelectedItem(parameterable.getParam9());
        parameterComboBoxes[9].setSelectedItem(parameterable.getParam10());      

        // The listeners are reattached only after all ten boxes are loaded; because they were
        // removed first, repeated calls never register a delegate twice.
        parameterComboBoxes[0].addItemListener(parameter1Delegate);
        parameterComboBoxes[1].addItemListener(parameter2Delegate);
        parameterComboBoxes[2].addItemListener(parameter3Delegate);
        parameterComboBoxes[3].addItemListener(parameter4Delegate);
        parameterComboBoxes[4].addItemListener(parameter5Delegate);
        parameterComboBoxes[5].addItemListener(parameter6Delegate);
        parameterComboBoxes[6].addItemListener(parameter7Delegate);
        parameterComboBoxes[7].addItemListener(parameter8Delegate);
        parameterComboBoxes[8].addItemListener(parameter9Delegate);
        parameterComboBoxes[9].addItemListener(parameter10Delegate);
    }

    /**
     * Item listener that listens to changes in the parameter boxes and updates
     * parameters in the parameterable object.
     */
    private class Parameter1Delegate implements ItemListener {

        /**
         * The event type is ignored and the current selection is read, so a selection change that
         * fires both a deselect and a select event writes the same value twice and fires two
         * change notifications.
         */
        public void itemStateChanged(ItemEvent e) {

            // A null selection clears param1; otherwise the item is cast to String and trimmed,
            // e.g. "  red " is stored as "red", and an all-space entry becomes an empty string
            // rather than null.
            if (parameterComboBoxes[0].getSelectedItem() != null) {
                parameterable.setParam1(((String) parameterComboBoxes[0].getSelectedItem())
                    .trim());
            } else {
                parameterable.setParam1(null);
            }

            // Notifies listeners of the panel that the shared object changed, after the param is
            // written.
            fireValueObjectChanged();
        }
    }
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter2Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 1 and param2.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[1].getSelectedItem() != null) {
            parameterable.setParam2(((String) parameterComboBoxes[1].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam2(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter3Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 2 and param3.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[2].getSelectedItem() != null) {
            parameterable.setParam3(((String) parameterComboBoxes[2].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam3(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter4Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 3 and param4.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[3].getSelectedItem() != null) {
            parameterable.setParam4(((String) parameterComboBoxes[3].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam4(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter5Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 4 and param5.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[4].getSelectedItem() != null) {
            parameterable.setParam5(((String) parameterComboBoxes[4].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam5(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter6Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 5 and param6.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[5].getSelectedItem() != null) {
            parameterable.setParam6(((String) parameterComboBoxes[5].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam6(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter7Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 6 and param7.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[6].getSelectedItem() != null) {
            parameterable.setParam7(((String) parameterComboBoxes[6].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam7(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter8Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 7 and param8.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[7].getSelectedItem() != null) {
            parameterable.setParam8(((String) parameterComboBoxes[7].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam8(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter9Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to box index 8 and param9.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[8].getSelectedItem() != null) {
            parameterable.setParam9(((String) parameterComboBoxes[8].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam9(null);
        }

        fireValueObjectChanged();
    }
}
/**
 * Item listener that listens to changes in the parameter boxes and updates
 * parameters in the parameterable object.
 */
private class Parameter10Delegate implements ItemListener {

    /**
     * Same flow as Parameter1Delegate, bound to the last box, index 9, and param10.
     */
    public void itemStateChanged(ItemEvent e) {

        if (parameterComboBoxes[9].getSelectedItem() != null) {
            parameterable.setParam10(((String) parameterComboBoxes[9].getSelectedItem())
                .trim());
        } else {
            parameterable.setParam10(null);
        }

        fireValueObjectChanged();
    }
}

/**
 * Edit action class for starting ParameterConfigDataDialog dialog for editing
 * the parameter configuration records.
 */
private class ParameterConfigAction extends AbstractEditAction {

    public ParameterConfigAction(ResourceLoader resourceLoader) throws Exception {

        super(resourceLoader);
        // Text and other action resources are read under the "parameters.panel.config.action"
        // prefix; the action starts enabled, and setEnabled on the panel toggles it later.
        resourceUpdate(resourceLoader, "parameters.panel.config.action");
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {

        try {
            // A fresh set is fetched from the DAO for the panel's key instead of reusing the
            // field, so the dialog edits what is currently stored.
            IParameterConfigDataSet parameterConfigDataSet = DAOManager.sharedInstance(
                BaseParameterPanel.this.getAppMain()).getParameterConfigDAO().getParameterConfigDataSet(key);

            // The dialog is owned by the application frame rather than by this panel's parent
            // component.
            IParameterConfigDataSet resultParameterConfigDataSet = ParameterConfigDataDialog
                .createInstance(BaseParameterPanel.this.getAppMain().getFrame(), BaseParameterPanel.this.getAppMain())
                .showDialogForEdit(parameterConfigDataSet);

            // A null result is treated as a cancelled dialog, so the current set and rows stay
            // unchanged.
            if (resultParameterConfigDataSet != null) {
                // Swapping the field also changes which records setEnabled and later
                // updateParameterComponents calls iterate over.
                BaseParameterPanel.this.parameterConfigDataSet = resultParameterConfigDataSet;
                BaseParameterPanel.this.updateParameterComponents();
            }
        } catch (Exception e2) {
            // Any failure, from the DAO load or the dialog, is printed and then shown to the user
            // relative to the panel's parent; the panel state is left as it was.
            e2.printStackTrace();
            BaseParameterPanel.this.getAppMain().showException(BaseParameterPanel.this.getParentComponent(), e2);
        }
    }
}

}
