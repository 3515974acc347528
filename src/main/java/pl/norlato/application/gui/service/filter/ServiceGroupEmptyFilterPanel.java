/*
 * Edits the boolean showEmptyGroups flag of a ServiceAcceptFilter with two radio buttons in one
 * ButtonGroup. setServiceAcceptFilter stores the filter and calls updateComponent, which selects
 * the matching button while both listeners are detached. Afterwards each delegate writes true or
 * false into the same filter object when its button becomes selected, and calls
 * fireValueObjectChanged. The filter is shared, not copied, so changes show up in the caller's
 * instance at once.
 */
package pl.norlato.application.gui.service.filter;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.model.service.ServiceAcceptFilter;

public class ServiceGroupEmptyFilterPanel extends PENFPanel{
   private InformationPanel informationPanel=new InformationPanel();
   private GridBagPanel centerPanel=new GridBagPanel();
   private ButtonGroup buttonGroup=new ButtonGroup();
   private CafeRadioButton showEmptyGroupsRadioButton;
   private CafeRadioButton hideEmptyGroupsRadioButton;
   private ShowEmptyGroupsDelegate showEmptyGroupsDelegate=new ShowEmptyGroupsDelegate();
   private HideEmptyGroupsDelegate hideEmptyGroupsDelegate=new HideEmptyGroupsDelegate();
   /**
    * Filter edited in place. It must be non-null when setServiceAcceptFilter runs, because
    * updateComponent reads it immediately.
    */
   private ServiceAcceptFilter serviceAcceptFilter;


   public ServiceGroupEmptyFilterPanel(Component parentComponent,AppMain appMain) throws Exception{
      super(parentComponent,appMain);
      showEmptyGroupsRadioButton=new CafeRadioButton(getResourceLoader(),
                "serviceGroupEmptyFilter.panel.showEmptyGroups.radioButton",true);
      hideEmptyGroupsRadioButton=new CafeRadioButton(getResourceLoader(),
                "serviceGroupEmptyFilter.panel.hideEmptyGroups.radioButton");

      // With both buttons in one group, selecting either deselects the other. So exactly one of
      // true or false is written per user choice.
      buttonGroup.add(showEmptyGroupsRadioButton);
      buttonGroup.add(hideEmptyGroupsRadioButton);

      centerPanel.addComponent(showEmptyGroupsRadioButton,0,0,1.0,0.0);
      centerPanel.addComponent(hideEmptyGroupsRadioButton,1,0,1.0,0.0);

      informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupEmptyFilter.panel.informationPanel.title")));
      centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupEmptyFilter.panel.centerPanel.title")));

      // Applied to the shared constraints before the rows below are added.
      getConstraints().fill=GridBagConstraints.BOTH;
      getConstraints().insets=new Insets(5,0,0,0);

      addComponent(informationPanel,0,0,1.0,0.0);
      addComponent(centerPanel,1,0,1.0,0.0);
      // The empty label is the only cell with a nonzero final weight; it sits under the two titled
      // panels as filler.
      addComponent(new JLabel(),2,0,1.0,1.0);
   }

   /**
    * setServiceAcceptFilter syncs the buttons before super.initForEdit is handed the same filter.
    */
   public void initForEdit(ServiceAcceptFilter serviceAcceptFilter){
      informationPanel.setText(getResourceLoader().getText("serviceGroupEmptyFilter.panel.informationPanel.edit.text"));
      setServiceAcceptFilter(serviceAcceptFilter);
      super.initForEdit(serviceAcceptFilter);
   }

   public ServiceAcceptFilter getServiceAcceptFilter(){
      return serviceAcceptFilter;
   }

   public void setServiceAcceptFilter(ServiceAcceptFilter serviceAcceptFilter){
      this.serviceAcceptFilter=serviceAcceptFilter;
      updateComponent();
   }

   /**
    * Child buttons are not disabled along with the container in Swing, so both are set here.
    */
   public void setEnabled(boolean enabled){
      super.setEnabled(enabled);
      showEmptyGroupsRadioButton.setEnabled(enabled);
      hideEmptyGroupsRadioButton.setEnabled(enabled);
   }

   /**
    * Listeners are removed while the selection is set from code. Otherwise this would write the
    * flag back and call fireValueObjectChanged, reporting an edit. Example: isShowEmptyGroups
    * false selects the hide button with no event.
    */
   public void updateComponent(){
      showEmptyGroupsRadioButton.removeChangeListener(showEmptyGroupsDelegate);
      hideEmptyGroupsRadioButton.removeChangeListener(hideEmptyGroupsDelegate);

      if(serviceAcceptFilter.isShowEmptyGroups())
         showEmptyGroupsRadioButton.setSelected(true);
      else
         hideEmptyGroupsRadioButton.setSelected(true);

      // Listeners return only after the buttons match the filter, so later events reflect user
      // clicks.
      showEmptyGroupsRadioButton.addChangeListener(showEmptyGroupsDelegate);
      hideEmptyGroupsRadioButton.addChangeListener(hideEmptyGroupsDelegate);
   }

   private class ShowEmptyGroupsDelegate implements ChangeListener{
      /**
       * ChangeEvents also come from arm, press and rollover, so the write happens only while the
       * button is selected. Repeated events rewrite true and fire again.
       */
      public void stateChanged(ChangeEvent e){
         if(showEmptyGroupsRadioButton.isSelected()){
            serviceAcceptFilter.setShowEmptyGroups(true);
            fireValueObjectChanged();
         }
      }
   }

   private class HideEmptyGroupsDelegate implements ChangeListener{
      /**
       * The same guard applies: the deselection event from the other button is ignored, and only
       * the newly selected one writes false.
       */
      public void stateChanged(ChangeEvent e){
         if(hideEmptyGroupsRadioButton.isSelected()){
            serviceAcceptFilter.setShowEmptyGroups(false);
            fireValueObjectChanged();
         }
      }
   }
}
