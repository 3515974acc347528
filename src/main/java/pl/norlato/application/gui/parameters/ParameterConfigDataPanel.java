/*
 * Builds the form that edits a parameter configuration set: one checkbox for the active flag and
 * one text field for the name per entry, in rows under a header row. setParameterConfigDataSet
 * stores the set, builds the rows once from the first set's entry count, then copies values into
 * the widgets. Per-row listener delegates write each widget change straight back into the current
 * set and fire a value-changed notice. Listeners are detached while values are loaded, so loading
 * neither writes back nor fires. initForEdit routes the edited object through
 * setParameterConfigDataSet.
 */
package pl.norlato.application.gui.parameters;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

@SuppressWarnings("serial")
public class ParameterConfigDataPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel activeLabel, nameLabel;
    /**
     * Sized from the first set's entry count and never rebuilt; later sets are indexed with their
     * own count, so they must not hold more entries than the first.
     */
    private CafeCheckBox[] parameterCheckBoxes;
    private CafeTextField[] parameterTextFields;

    private IParameterConfigDataSet parameterConfigDataSet;
    private ParameterActiveDelegate[] parameterActiveDelegates;
    private ParameterNameDelegate[] parameterNameDelegates;

    public ParameterConfigDataPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        activeLabel = new CafeLabel(getResourceLoader(), "parameterConfig.panel.active.label");
        nameLabel = new CafeLabel(getResourceLoader(), "parameterConfig.panel.name.label");
        activeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Spacer labels fix the widths of the indent column (20) and of the gap between the
        // checkbox and name columns (50).
        JLabel blankLabel = new JLabel();
        blankLabel.setPreferredSize(new Dimension(20, 10));
        JLabel blankLabel2 = new JLabel();
        blankLabel2.setPreferredSize(new Dimension(50, 10));

        // Header row 0: spacer in column 0, active label in 1, spacer in 2, and the name label in
        // 3 taking all extra width with weight 1.0.
        centerPanel.addComponent(blankLabel, 0, 0, 0.0, 0.0);
        centerPanel.addComponent(activeLabel, 0, 1, 0.0, 0.0);
        centerPanel.addComponent(blankLabel2, 0, 2, 0.0, 0.0);
        centerPanel.addComponent(nameLabel, 0, 3, 1.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("parameterConfig.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("parameterConfig.panel.centerPanel.title")));

        // Set before the two addComponent calls below so the sub-panels are placed with full fill
        // and a 5-pixel top inset.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);

        // Information panel in row 0 and the parameter grid in row 1, both with horizontal weight
        // 1.0.
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);

        informationPanel.setText(getResourceLoader().getText("parameterConfig.panel.informationPanel.text"));

    }

    //** implementacja metod dziedziczonych:

    @Override
    public void initForEdit(Object o) {
        IParameterConfigDataSet parameterConfigDataSet = (IParameterConfigDataSet) o;
        // The set is loaded into the widgets before the base initForEdit runs.
        setParameterConfigDataSet(parameterConfigDataSet);
        super.initForEdit(o);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Loops over the current set's count, so it needs a set to have been assigned first; with
        // none, the set field is null.
        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterCheckBoxes[i].setEnabled(enabled);
            parameterTextFields[i].setEnabled(enabled);
        }

    }

    //** implementacja metod specyficznych dla panelu:

    public IParameterConfigDataSet getParameterConfigDataSet() {
        return parameterConfigDataSet;
    }

    public void setParameterConfigDataSet(IParameterConfigDataSet parameterConfigDataSet) {
        this.parameterConfigDataSet = parameterConfigDataSet;
        // A null array means no rows exist yet; rows are built only for the first set.
        if (parameterCheckBoxes == null) {
            buildComponents();
        }
        updateComponent();
    }

    //** implementacja metod wewnêtrznych:

    public void buildComponents() {
        // Entry rows start at grid row 10; entry i goes to row 10 + i, so three entries use rows
        // 10, 11 and 12, with checkboxes in column 1 and text fields in column 3.
        parameterCheckBoxes = new CafeCheckBox[parameterConfigDataSet.getParameterConfigDataCount()];
        parameterActiveDelegates = new ParameterActiveDelegate[parameterConfigDataSet.getParameterConfigDataCount()];
        for (int i = 0; i < parameterCheckBoxes.length; i++) {
            // The text key is numbered from 1: entry 0 uses "parameterConfig.panel.parameter.1".
            parameterCheckBoxes[i] = new CafeCheckBox(getResourceLoader(),
                    "parameterConfig.panel.parameter." + (i + 1), false);
            centerPanel.addComponent(parameterCheckBoxes[i], 10 + i, 1, 0.0, 0.0);
            // Delegates are only created here; updateComponent attaches them.
            parameterActiveDelegates[i] = new ParameterActiveDelegate(i);
        }

        parameterTextFields = new CafeTextField[parameterConfigDataSet.getParameterConfigDataCount()];
        parameterNameDelegates = new ParameterNameDelegate[parameterConfigDataSet.getParameterConfigDataCount()];
        for (int i = 0; i < parameterTextFields.length; i++) {
            parameterTextFields[i] = new CafeTextField();
            centerPanel.addComponent(parameterTextFields[i], 10 + i, 3, 1.0, 0.0);
            parameterNameDelegates[i] = new ParameterNameDelegate(i);
        }
    }

    /**
     * Three passes: detach every listener, copy each entry's active flag and name into its
     * widgets, reattach. Without the detach, setSelected and setText would trigger the delegates,
     * writing values back into the set and firing change notices during loading. On the first call
     * nothing is attached yet, and Swing ignores removing a listener that was never added.
     */
    public void updateComponent() {
        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterCheckBoxes[i].removeItemListener(parameterActiveDelegates[i]);
            parameterTextFields[i].getDocument().removeDocumentListener(parameterNameDelegates[i]);
        }

        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterCheckBoxes[i].setSelected(parameterConfigDataSet.getParameterConfigDataAt(i).isActive());
            parameterTextFields[i].setText(parameterConfigDataSet.getParameterConfigDataAt(i).getName());
        }

        for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            parameterCheckBoxes[i].addItemListener(parameterActiveDelegates[i]);
            parameterTextFields[i].getDocument().addDocumentListener(parameterNameDelegates[i]);
        }
    }

    /**
     * Writes the checkbox state of row index into the entry with the same index.
     */
    private class ParameterActiveDelegate implements ItemListener {
        int index;

        private ParameterActiveDelegate(int index) {
            this.index = index;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Reads the set field when the event arrives, so after a set switch it writes into the
            // new set.
            parameterConfigDataSet.getParameterConfigDataAt(index).setActive(parameterCheckBoxes[index].isSelected());
            fireValueObjectChanged();
        }
    }

    private class ParameterNameDelegate extends AbstractDocumentListener {
        int index;

        private ParameterNameDelegate(int index) {
            this.index = index;
        }

        @Override
        public void changed(DocumentEvent e) {
            // The name is trimmed before storing; "  Size " stores "Size", and blank or
            // whitespace-only text stores null.
            if (!StringUtil.isEmpty(parameterTextFields[index].getText().trim())) {
                parameterConfigDataSet.getParameterConfigDataAt(index).setName(parameterTextFields[index].getText().trim());
            } else {
                parameterConfigDataSet.getParameterConfigDataAt(index).setName(null);
            }
            // Fires on every document change, so each keystroke re-runs the validity check.
            fireValueObjectChanged();
        }
    }

}
