/*
 * Dialog that lets the user edit a filter for services in a ServiceFilterPanel. showDialogForEdit
 * hands the panel a copy of the given filter, so edits never touch the caller's object. When OK is
 * pressed with the panel enabled, okAction stores the panel's filter and disposes the dialog;
 * showDialogForEdit returns whatever result has been stored. Any change reported by the panel
 * enables the OK action.
 */
package pl.norlato.application.gui.service.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.service.ServiceAcceptFilter;

public class ServiceFilterDialog extends PENFListDialog{
   private ServiceAcceptFilter serviceAcceptFilter;
   private ServiceAcceptFilter resultServiceAcceptFilter;

   /**
    * Field initializers run after the super constructor and before the constructor body, so
    * getAppMain works here and the panel exists when initPENFListDialog receives it.
    */
   private ServiceFilterPanel serviceFilterPanel=new ServiceFilterPanel(this,getAppMain());

   /**
    * The parent's type picks the constructor, so the dialog is owned by an enclosing Dialog or
    * Frame. Any other component, including null, gets the constructor without an owner.
    */
   public static ServiceFilterDialog createInstance(Component parentComponent,AppMain appMain) throws Exception{
      if(parentComponent instanceof java.awt.Dialog){
         return new ServiceFilterDialog((java.awt.Dialog)parentComponent,appMain);
      } else if(parentComponent instanceof java.awt.Frame){
         return new ServiceFilterDialog((java.awt.Frame)parentComponent,appMain);
      } else{
         return new ServiceFilterDialog(appMain);
      }
   }

   protected ServiceFilterDialog(AppMain appMain) throws Exception{
      super(appMain,"serviceFilter.dialog");
      initPENFListDialog(serviceFilterPanel);
   }

   protected ServiceFilterDialog(Frame parentComponent,AppMain appMain) throws Exception{
      super(parentComponent,appMain,"serviceFilter.dialog");
      initPENFListDialog(serviceFilterPanel);
   }

   protected ServiceFilterDialog(Dialog parentComponent,AppMain appMain) throws Exception{
      super(parentComponent,appMain,"serviceFilter.dialog");
      initPENFListDialog(serviceFilterPanel);
   }

   public ServiceAcceptFilter showDialogForEdit(ServiceAcceptFilter serviceAcceptFilter){
      this.serviceAcceptFilter=serviceAcceptFilter;
      // createCopyInstance isolates the caller's filter; the panel and its subpanels mutate only
      // the copy.
      super.showDialogForEdit(ServiceAcceptFilter.createCopyInstance(serviceAcceptFilter));
      return resultServiceAcceptFilter;
   }

   public ServiceAcceptFilter getServiceAcceptFilter(){
      return serviceFilterPanel.getServiceAcceptFilter();
   }

   protected void valueObjectChanged(){
      okAction.setEnabled(true);
   }

   /**
    * The result is taken only when the panel is enabled; otherwise the previously stored result,
    * null at first, is what showDialogForEdit returns.
    */
   protected void okAction() throws Exception{
      if(serviceFilterPanel.isEnabled()){
         resultServiceAcceptFilter=getServiceAcceptFilter();
      }
      dispose();
   }

   /**
    * Reset reloads the panel with a freshly constructed filter; nothing is stored as the result
    * until OK.
    */
   @Override
   protected void resetAction() throws Exception{
      super.showDialogForEdit(new ServiceAcceptFilter());
   }

}
