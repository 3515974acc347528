/*
 * Edits one TwainSource through an active check box, a source combo box and a test button. The
 * init methods set the information text and install the object through setTwainSource, whose
 * updateComponent copies its fields into the widgets. The item-listener delegates then write each
 * user change straight back into that same object and fire a value-object change. Meanwhile
 * updateActive disables the source controls whenever the source is inactive or the panel is
 * disabled. TrySourceAction tries a real acquisition from the configured source.
 */
package pl.norlato.application.gui.twain;

import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.JLabel;

import org.weltano.twain.JTwain;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.twain.TwainSource;

public class TwainPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeCheckBox activeCheckBox;
    private CafeLabel sourceLabel;
    private TwainSourceComboBox sourceComboBox;
    private GridBagPanel testPanel = new GridBagPanel();
    private TrySourceAction trySourceAction;
    private EnterButton trySourceButton;
    /**
     * Kept as fields so that updateComponent can detach and reattach the very same listener
     * instances.
     */
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private SourceDelegate sourceDelegate = new SourceDelegate();
    /**
     * The object being edited, shared by reference with the caller, so the delegates modify it in
     * place.
     */
    private TwainSource twainSource;

    public TwainPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);        
        sourceComboBox = new TwainSourceComboBox(getAppMain());
        activeCheckBox = new CafeCheckBox(getResourceLoader(),"twain.panel.active.checkBox");
        sourceLabel = new CafeLabel(getResourceLoader(),"twain.panel.source.label", sourceComboBox);
        trySourceAction = new TrySourceAction(getResourceLoader());
        trySourceButton = new EnterButton(trySourceAction);
        centerPanel.addComponent(activeCheckBox, 0, 0, 0.0, 0.0, 2, 1);
        centerPanel.addComponent(sourceLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(sourceComboBox, 1, 1, 1, 0, 2, 1);
        testPanel.addComponent(trySourceButton, 0, 0, 0.0, 0.0);
        testPanel.addComponent(new JLabel(), 0, 1, 1.0, 0.0);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("twain.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("twain.panel.centerPanel.title")));
        testPanel.setBorder(createTitledBorder(getResourceLoader().getText("twain.panel.testPanel.title")));        
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 0, 1.0, 0);        
        addComponent(centerPanel, 1, 0, 1.0, 0);
        addComponent(testPanel, 2, 0, 1.0, 0.0);
    }

    public void initForNew(Object o) {
    	// A null argument is replaced by a fresh TwainSource, and that same instance is also
    	// passed on to super.initForNew.
    	if (o == null) o = new TwainSource();
    	informationPanel.setText(getResourceLoader().getText("twain.panel.informationPanel.new.text"));
    	setTwainSource((TwainSource)o);
        super.initForNew(o);
    }

    public void initForEdit(Object o) {
    	informationPanel.setText(getResourceLoader().getText("twain.panel.informationPanel.edit.text"));
        // Expects a non-null TwainSource, because updateComponent dereferences it right away.
        setTwainSource((TwainSource)o);
        super.initForEdit(o);
    }

    public void initForPreview(Object o) {
        informationPanel.setText(getResourceLoader().getText("twain.panel.informationPanel.preview.text"));
        setTwainSource((TwainSource) o);
        super.initForPreview(o);
    }

    public TwainSource getTwainSource() {
        return twainSource;
    }    

    public void setTwainSource(TwainSource twainSource) {
        this.twainSource = twainSource;
        updateComponent();
    }

    /**
     * Does not call updateActive, so the source controls follow only the enabled flag until the
     * next updateComponent or check-box change applies the active rule again.
     */
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        activeCheckBox.setEnabled(isEnabled);
        sourceComboBox.setEnabled(isEnabled);
    }

    public void updateComponent() {
        // Listeners are detached while the widgets are set from the object, so these programmatic
        // changes neither write back into twainSource nor fire a value-object change.
        activeCheckBox.removeItemListener(activeDelegate);
        sourceComboBox.removeItemListener(sourceDelegate);
        activeCheckBox.setSelected(twainSource.isActive());
        sourceComboBox.setSelectedItem(twainSource.getSource());
        activeCheckBox.addItemListener(activeDelegate);
        sourceComboBox.addItemListener(sourceDelegate);
        updateActive();
    }

    /**
     * Example: with the panel enabled and isActive false, all three are disabled; with both true,
     * all three are enabled.
     */
    protected void updateActive() {
        sourceLabel.setEnabled(isEnabled() && twainSource.isActive());
        sourceComboBox.setEnabled(isEnabled() && twainSource.isActive());
        trySourceAction.setEnabled(isEnabled() && twainSource.isActive());
    }

    private class ActiveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // Order matters: the flag is stored first because updateActive reads it back from
            // twainSource.
            twainSource.setActive(activeCheckBox.isSelected());
            updateActive();
            fireValueObjectChanged();
        }
    }

    private class SourceDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            twainSource.setSource(sourceComboBox.getSelectedSource());
            fireValueObjectChanged();
        }
    }

    private class TrySourceAction extends AbstractAppAction {

        public TrySourceAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "twain.trySource.action");
        }

        public void actionPerformed(ActionEvent e) {
            try
            {
                // Each failure is turned into an exception so that the single catch shows the same
                // connection warning.
                JTwain twain = JTwain.getInstance();
                if(!twain.isTwainAvailble()) throw new Exception();
                String[] sources = twain.getAvailableSources();
                // Sorting is required for the binarySearch below. Example: sources {"B","A"}
                // become {"A","B"}, and a configured "C" gives a negative index and the warning. A
                // null configured source makes String.compareTo throw, which ends in the same
                // warning.
                Arrays.sort(sources);
                if(sources == null || sources.length == 0 || Arrays.binarySearch(sources, twainSource.getSource()) < 0) throw new Exception();
                twain.acquire(twainSource.getSource());
            }
            catch (Exception e1)
            {
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("twain.panel.connection.exception"));
            }
        }
    }
}
