/*
 * Edits the three-way groupActiveOnly setting of a ServiceAcceptFilter through three radio buttons
 * in one ButtonGroup. Null means show all, TRUE means group active only and FALSE means not group
 * active only. setServiceAcceptFilter stores the filter and calls updateComponent to select the
 * matching button with its listeners detached. Each delegate then writes the user's choice back
 * into that same filter object and calls fireValueObjectChanged. No copy is made, so the caller's
 * instance is changed directly.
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

public class ServiceGroupActiveFilterPanel extends PENFPanel{
   private InformationPanel informationPanel=new InformationPanel();
   private GridBagPanel centerPanel=new GridBagPanel();
   private ButtonGroup buttonGroup=new ButtonGroup();
   private CafeRadioButton showNotGroupActiveOnlyRadioButton;
   private CafeRadioButton showGroupActiveOnlyRadioButton;
   private CafeRadioButton showAllRadioButton;
   private ShowAllDelegate showAllDelegate=new ShowAllDelegate();
   private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate=new ShowNotGroupActiveOnlyDelegate();
   private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate=new ShowGroupActiveOnlyDelegate();
   /**
    * Filter edited in place. updateComponent dereferences it, so it must be non-null when
    * setServiceAcceptFilter runs.
    */
   private ServiceAcceptFilter serviceAcceptFilter;

   public ServiceGroupActiveFilterPanel(Component parentComponent,AppMain appMain) throws Exception{
      super(parentComponent,appMain);
      showAllRadioButton=new CafeRadioButton(getResourceLoader(),
            "serviceGroupActiveFilter.panel.showAll.radioButton");

      showNotGroupActiveOnlyRadioButton=new CafeRadioButton(getResourceLoader(),
                "serviceGroupActiveFilter.panel.showNotGroupActiveOnly.radioButton",true);
      showGroupActiveOnlyRadioButton=new CafeRadioButton(getResourceLoader(),
                "serviceGroupActiveFilter.panel.showGroupActiveOnly.radioButton");

      // Only one button of the group can be selected. The button losing selection also fires a
      // ChangeEvent, which its delegate ignores because it is no longer selected.
      buttonGroup.add(showAllRadioButton);
      buttonGroup.add(showNotGroupActiveOnlyRadioButton);
      buttonGroup.add(showGroupActiveOnlyRadioButton);

      centerPanel.addComponent(showAllRadioButton,0,0,1.0,0.0);
      centerPanel.addComponent(showNotGroupActiveOnlyRadioButton,1,0,1.0,0.0);
      centerPanel.addComponent(showGroupActiveOnlyRadioButton,2,0,1.0,0.0);

      informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupActiveFilter.panel.informationPanel.title")));
      centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupActiveFilter.panel.centerPanel.title")));

      // Set on the shared constraints ahead of the addComponent calls below, so those rows use
      // these settings.
      getConstraints().fill=GridBagConstraints.BOTH;
      getConstraints().insets=new Insets(5,0,0,0);

      addComponent(informationPanel,0,0,1.0,0.0);
      addComponent(centerPanel,1,0,1.0,0.0);
      // The empty label is the only cell with a nonzero final weight; it fills the area below the
      // two titled panels.
      addComponent(new JLabel(),2,0,1.0,1.0);
   }

   /**
    * Buttons are synced by setServiceAcceptFilter before super.initForEdit receives the same
    * filter.
    */
   public void initForEdit(ServiceAcceptFilter serviceAcceptFilter){
      informationPanel.setText(getResourceLoader().getText("serviceGroupActiveFilter.panel.informationPanel.edit.text"));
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
    * Disabling a Swing container does not disable its children, so each radio button is set
    * explicitly.
    */
   public void setEnabled(boolean enabled){
      super.setEnabled(enabled);
      showAllRadioButton.setEnabled(enabled);

      showNotGroupActiveOnlyRadioButton.setEnabled(enabled);
      showGroupActiveOnlyRadioButton.setEnabled(enabled);
   }

   /**
    * Delegates are removed during the programmatic selection. Otherwise setSelected would rewrite
    * the filter and report a change the user never made. Example: groupActiveOnly TRUE selects the
    * group-active-only button silently.
    */
   public void updateComponent(){
      showAllRadioButton.removeChangeListener(showAllDelegate);
      showNotGroupActiveOnlyRadioButton.removeChangeListener(showNotGroupActiveOnlyDelegate);
      showGroupActiveOnlyRadioButton.removeChangeListener(showGroupActiveOnlyDelegate);

      // Null selects show all; a non-null Boolean chooses between the other two buttons.
      if(serviceAcceptFilter.getGroupActiveOnly()!=null){
         if(serviceAcceptFilter.getGroupActiveOnly().booleanValue())
            showGroupActiveOnlyRadioButton.setSelected(true);
         else
            showNotGroupActiveOnlyRadioButton.setSelected(true);
      } else
         showAllRadioButton.setSelected(true);

      // Reattached only after the buttons reflect the filter, so later events come from the user.
      showAllRadioButton.addChangeListener(showAllDelegate);
      showNotGroupActiveOnlyRadioButton.addChangeListener(showNotGroupActiveOnlyDelegate);
      showGroupActiveOnlyRadioButton.addChangeListener(showGroupActiveOnlyDelegate);
   }

   private class ShowAllDelegate implements ChangeListener{
      /**
       * ChangeEvents fire on arm, press and rollover too, so only a selected button writes.
       * Repeated events while selected rewrite the same null and fire again.
       */
      public void stateChanged(ChangeEvent e){
         if(showAllRadioButton.isSelected()){
            // Null removes the restriction on the group's active flag.
            serviceAcceptFilter.setGroupActiveOnly(null);
            fireValueObjectChanged();
         }
      }
   }

   private class ShowNotGroupActiveOnlyDelegate implements ChangeListener{
      public void stateChanged(ChangeEvent e){
         if(showNotGroupActiveOnlyRadioButton.isSelected()){
            // FALSE restricts the filter to services whose group is not active.
            serviceAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
            fireValueObjectChanged();
         }
      }
   }

   private class ShowGroupActiveOnlyDelegate implements ChangeListener{
      public void stateChanged(ChangeEvent e){
         if(showGroupActiveOnlyRadioButton.isSelected()){
            // TRUE restricts the filter to services whose group is active.
            serviceAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
            fireValueObjectChanged();
         }
      }
   }
}
