/*
 * Builds the edit form for one IRodzaj: a name combo box filled from stored suggestions, a CPV
 * chooser, a plan section with a checkbox and two amount spinners, and a description field. An
 * initFor* method sets the mode's info text and calls setRodzaj, which stores the object and runs
 * updateComponent to copy its fields into the widgets. The inner delegates then write user edits
 * straight back into that same object and call fireValueObjectChanged, so the panel changes the
 * object it was given in place. Plan amounts live in an IPlanData held as the object's transient
 * object, loaded and created for the period selected in the main toolbar.
 */
package pl.norlato.rew.gui.rodzaj;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.gui.cpv.CPVChooserPanel;

/**
 * 	Klasa zawierajaca wszystkie komponenty odpowiedzialne za
 *	wyswietlanie szczegolow Rodzaju
 */
public class RodzajPanel extends PENFPanel {
	    
    private InformationPanel informationPanel;
    
    private GridBagPanel centerPanel;
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    
    private GridBagPanel cpvChooserPanel2;
    private CPVChooserPanel cpvChooserPanel;
    
    private GridBagPanel planPanel;
    private CafeCheckBox planCheckBox;
    private CafeNumberSpinner planNumberSpinner;
    private CafeLabel planPlnLabel;
    private CafeNumberSpinner planEuroNumberSpinner;
    private CafeLabel planEuroLabel;
    
    private DescriptionPanel descriptionPanel;
    
    private NameDelegate nameDelegate;
    private CPVDelegate cpvDelegate;
    private PlanDelegate planDelegate;
    private DescriptionDelegate descriptionDelegate;
    
    /**
     * Object edited in place by every delegate; the delegates are attached only at the end of
     * updateComponent, so none can fire before a Rodzaj has been set, and setRodzaj with null
     * would fail in updateComponent on getName.
     */
    private IRodzaj rodzaj;
    
    public RodzajPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        
        // Utworzenie podkomponentow i obslugi zdarzen
        informationPanel = new InformationPanel();
        
        centerPanel = new GridBagPanel();
        // Name suggestions are read once, at construction, from the auto data stored under the key
        // "rodzaj.name" and passed in sorted order.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("rodzaj.name").toSortedArray(), false);
        
        
        cpvChooserPanel2 = new GridBagPanel();
        cpvChooserPanel = new CPVChooserPanel(getParentComponent(), getAppMain());
       

        
        planPanel = new GridBagPanel();
        planCheckBox = new CafeCheckBox(getResourceLoader(), "rodzaj.panel.plan.checkBox", false);
        planNumberSpinner = new CafeNumberSpinner(0.0,2,0.0);
        planPlnLabel = new CafeLabel(getResourceLoader(), "rodzaj.panel.plan.pln.label");
        planEuroNumberSpinner = new CafeNumberSpinner(0.0,2,0.0);
        planEuroLabel = new CafeLabel(getResourceLoader(), "rodzaj.panel.plan.euro.label");
        
        descriptionPanel = new DescriptionPanel();
        
        nameDelegate = new NameDelegate();
        
        cpvDelegate = new CPVDelegate();
       
        
        planDelegate = new PlanDelegate();
        
        descriptionDelegate = new DescriptionDelegate();
        
        // Utworzenie wygladu panelu
        nameLabel = new CafeLabel(getResourceLoader(), "rodzaj.panel.name.label", nameComboBox, true);
        centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
        centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0, 2, 1);
        
        cpvChooserPanel2.addComponent(cpvChooserPanel, 0, 0, 1.0, 1.0);

        
        planPanel.addComponent(planCheckBox, 0, 0, 1.0, 0.0);
        planPanel.addComponent(planNumberSpinner, 0, 1, 0.0, 0.0);
        planPanel.addComponent(planPlnLabel, 0, 2, 0.0, 0.0);
        planPanel.addComponent(planEuroNumberSpinner, 1, 1, 0.0, 0.0);
        planPanel.addComponent(planEuroLabel, 1, 2, 0.0, 0.0);
        planNumberSpinner.setPreferredSize(new Dimension(150, planNumberSpinner.getPreferredSize().height));
        // The EUR spinner is display only: stateChanged computes its value from the PLN amount,
        // and setEnabled below never turns it on.
        planEuroNumberSpinner.setEnabled(false);
        
        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rodzaj.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rodzaj.panel.centerPanel.title")));
        cpvChooserPanel2.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rodzaj.panel.cpvPanel.title")));
        planPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rodzaj.panel.planPanel.title")));
        descriptionPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rodzaj.panel.descriptionPanel.title")));
        
        // These constraints are set before the addComponent calls so every section fills its cell
        // with a 5 pixel top gap; only the CPV and description sections get vertical weight 1.0,
        // so they take any extra height.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(cpvChooserPanel2, 3, 0, 1.0, 1.0);
        addComponent(planPanel, 4, 0, 1.0, 0.0);
        addComponent(descriptionPanel, 5, 0, 1.0, 1.0);
        
    }
    
    /**
     * @return CPVChooserPanel
     */
    public CPVChooserPanel getCPVChooserPanel(){
        return cpvChooserPanel;
    }
    
    /**
     *	Panel inicjalizowany do tworzenia nowego Rodzaju
     */
    public void initForNew(Object object) {
        informationPanel.setText(getResourceLoader().getText("rodzaj.panel.informationPanel.new.text"));
        setRodzaj((IRodzaj)object);
        super.initForNew(object);
    }

    /**
     *	Panel inicjalizowany do edycji wybranego Rodzaju
     */
    public void initForEdit(Object object) {
        informationPanel.setText(getResourceLoader().getText("rodzaj.panel.informationPanel.edit.text"));
        setRodzaj((IRodzaj)object);
        super.initForEdit(object);
    }

    /**
     *	Panel inicjalizowany do podgladu wybranego Rodzaju
     */
    public void initForPreview(Object object) {
        informationPanel.setText(getResourceLoader().getText("rodzaj.panel.informationPanel.preview.text"));
        setRodzaj((IRodzaj)object);
        super.initForPreview(object);
    }
    
    /**
     *	Panel inicjalizowany do wyszukania Rodzaju
     */
    public void initForFind(Object object) {
        informationPanel.setText(getResourceLoader().getText("rodzaj.panel.informationPanel.find.text"));
        setRodzaj((IRodzaj)object);
        super.initForFind(object);
    }
    
    /**
     * @return Aktualnie edytowany Rodzaj
     */
    public IRodzaj getRodzaj() {
        return rodzaj;
    }

    /**
     *	Ustawia Rodzaj w edytowanych polach
     */
    public void setRodzaj(IRodzaj rodzaj) {
        this.rodzaj = rodzaj;
        updateComponent();
    }
    
    /**
     * Blokuje/odblokowuje widok
     * @param enabled Wartosc logiczna wskazujaca na dzialanie
     */
    public void setEnabled(boolean enabled) {
        // The PLN amount spinner is left out here because its enabled state follows the plan
        // checkbox through updateEnablePlan.
        super.setEnabled(enabled);
        
        nameComboBox.setEnabled(enabled);
        cpvChooserPanel.setEnabled(enabled);
        planCheckBox.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    /**
     * Uaktualnia zmiany w komponentach
     */
    public void updateComponent() {
        // Listeners are detached first so the programmatic setSelectedItem, setValue and setText
        // calls below do not run the delegates, which would write the values back and fire a
        // change event as if the user had edited them.
        nameComboBox.removeItemListener(nameDelegate);
        cpvChooserPanel.removeValueObjectListener(cpvDelegate);
        planCheckBox.removeItemListener(planDelegate);
        planNumberSpinner.removeChangeListener(planDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
        
        nameComboBox.setSelectedItem(rodzaj.getName());
        try{
            cpvChooserPanel.setRodzaj(rodzaj);
            // Plan data is fetched for the period currently selected in the toolbar and attached
            // as the transient object; if this or the CPV setup throws, the error is shown but the
            // description is still loaded and all listeners are reattached.
            IPlanData pd=((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).getPlanData(rodzaj, Main.getMain(getAppMain()).getToolBar().getSelectedOkres());
            rodzaj.setTransientObject(pd);
            updatPlanComponent();
        } catch(Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(this, ex);
        }
        descriptionPanel.setText(rodzaj.getDescription());
        
        nameComboBox.addItemListener(nameDelegate);
        cpvChooserPanel.addValueObjectListener(cpvDelegate);
        planCheckBox.addItemListener(planDelegate);
        planNumberSpinner.addChangeListener(planDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }
    
    private void updatPlanComponent(){
        planCheckBox.setSelected(false);
        planNumberSpinner.setValue(0.0);
        planEuroNumberSpinner.setValue(0.0);
        updateEnablePlan();
        // The checkbox and amounts are cleared first and only filled in when the object has a plan.
        if(rodzaj.getTransientObject() instanceof IPlanData ){
            IPlanData pd=(IPlanData)rodzaj.getTransientObject();
            if(pd.getPlan()!=null){
                planCheckBox.setSelected(true);
                // The checkbox listener is detached during loading, so setSelected does not
                // trigger updateEnablePlan and the spinner must be enabled here by hand.
                planNumberSpinner.setEnabled(true);
                planNumberSpinner.setValue(pd.getPlan());
                planEuroNumberSpinner.setValue(pd.getPlanEuro());
            }
        }


    }
    
    /**
     * The PLN amount can be edited only while the plan checkbox is ticked.
     */
    private void updateEnablePlan(){
        planNumberSpinner.setEnabled(planCheckBox.isSelected());
    }
    
    private class NameDelegate implements ItemListener {
        
        public void itemStateChanged(ItemEvent e) {
            // A null selection clears the name; otherwise the text is trimmed, so "abc " is stored
            // as "abc".
            if(nameComboBox.getSelectedItem()!=null){
                rodzaj.setName(((String)nameComboBox.getSelectedItem()).trim());
            }else{
                rodzaj.setName(null);
            }
            fireValueObjectChanged();
        }
    }
    
    private class CPVDelegate implements ValueObjectListener {
        
        public void objectChanged(ValueObjectEvent e) {
            // The whole CPV array is replaced with the chooser's current contents on every change.
            rodzaj.setCPVDataArray(cpvChooserPanel.getCPVDataArray());
            fireValueObjectChanged();
        }
    }
    
    private class PlanDelegate implements ItemListener, ChangeListener {

        /**
         * Toggling the checkbox first updates the spinner's enabled state, then reuses
         * stateChanged so that ticking creates or updates the plan and unticking clears it.
         */
        public void itemStateChanged(ItemEvent e) {
            updateEnablePlan();
            stateChanged(null);
        }

        public void stateChanged(ChangeEvent e) {
            try{
                // The spinner's enabled state serves as the flag for whether the object has a
                // plan.
                if(planNumberSpinner.isEnabled()){
                    IPlanData pd;
                    if(rodzaj.getTransientObject() instanceof IPlanData){
                        pd=(IPlanData)rodzaj.getTransientObject();
                    }else{
                        // With no plan data yet, a new instance is created for the selected period
                        // with amount 0.0 and attached to the object, so later changes reuse it.
                        pd=((IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class)).createPlanDataInstance(rodzaj, Main.getMain(getAppMain()).getToolBar().getSelectedOkres(), 0.0);
                        rodzaj.setTransientObject(pd);
                    }
                    pd.setPlan(NumberUtil.round(planNumberSpinner.getNumberValue().doubleValue()));
                    // The EUR rate is looked up for the current date; without one, the EUR amount
                    // simply equals the PLN amount, otherwise countTo converts it.
                    ICurrencyData cd = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO().findCurrencyData(new Date(), "EUR");
                    if (cd == null)
                    	planEuroNumberSpinner.setValue(pd.getPlan());
                    else
                    	planEuroNumberSpinner.setValue(cd.countTo(pd.getPlan().doubleValue()));
                    // The EUR value is read back from the spinner and rounded, so the stored
                    // amount matches what the spinner shows.
                    pd.setPlanEuro(NumberUtil.round(planEuroNumberSpinner.getNumberValue().doubleValue()));
                }else{
                    if(rodzaj.getTransientObject() instanceof IPlanData){
                        IPlanData pd=(IPlanData)rodzaj.getTransientObject();
                        // Unticking sets the plan to null but keeps the IPlanData object, and
                        // updatPlanComponent treats a null plan as no plan; the EUR amount is left
                        // as it was.
                        pd.setPlan(null);
                    }
                }
                fireValueObjectChanged();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        
    }
    
    private class DescriptionDelegate extends AbstractDocumentListener {
        
        public void changed(DocumentEvent e) {
            // The description is trimmed and stored on every document change, not only when
            // editing ends.
            rodzaj.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }

}
