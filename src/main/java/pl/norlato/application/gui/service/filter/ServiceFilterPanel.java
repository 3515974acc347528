/*
 * Groups four filter subpanels under key nodes of a ListPanel. All of them edit one shared
 * ServiceAcceptFilter. initForEdit takes the filter, makes sure it carries a service object
 * (creating one through the service DAO when it is absent), and passes the same filter to the
 * three radio-button panels. It also passes the filter's service to ServiceStdPanel in find mode.
 * As a result, edits from every subpanel accumulate in that single object.
 */
package pl.norlato.application.gui.service.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.service.service.ServiceStdPanel;
import pl.norlato.application.model.service.ServiceAcceptFilter;
import pl.norlato.dao.DAOManager;

public class ServiceFilterPanel extends ListPanel{

   /**
    * Built during field initialization, after the super constructor, using the parent component
    * and AppMain it stored.
    */
   private ServiceActiveFilterPanel serviceActiveFilterPanel=new ServiceActiveFilterPanel(getParentComponent(),getAppMain());
   private ServiceGroupActiveFilterPanel serviceGroupActiveFilterPanel=new ServiceGroupActiveFilterPanel(getParentComponent(),getAppMain());
   private ServiceGroupEmptyFilterPanel serviceGroupEmptyFilterPanel=new ServiceGroupEmptyFilterPanel(getParentComponent(),getAppMain());
   private ServiceStdPanel serviceStdPanel=new ServiceStdPanel(getParentComponent(),getAppMain());

   private ServiceAcceptFilter serviceAcceptFilter;

   public ServiceFilterPanel(Component parentComponent,AppMain appMain) throws Exception{
      super(parentComponent,appMain,null);
      addKeyNode(new KeyNode(getResourceLoader().getText("serviceActiveFilter.panel.keyNode.title"),serviceActiveFilterPanel));
      addKeyNode(new KeyNode(getResourceLoader().getText("serviceGroupActiveFilter.panel.keyNode.title"),serviceGroupActiveFilterPanel));
      addKeyNode(new KeyNode(getResourceLoader().getText("serviceGroupEmptyFilter.panel.keyNode.title"),serviceGroupEmptyFilterPanel));
      addKeyNode(new KeyNode(getResourceLoader().getText("serviceStd.panel.keyNode.title"),serviceStdPanel));
   }

   public ServiceAcceptFilter getServiceAcceptFilter(){
      return serviceAcceptFilter;
   }

   public void setServiceAcceptFilter(ServiceAcceptFilter serviceAcceptFilter){
      this.serviceAcceptFilter=serviceAcceptFilter;
   }

   /**
    * The argument must be a ServiceAcceptFilter or the cast throws; the superclass sees it before
    * the subpanels are initialized.
    */
   protected void initForEdit(Object o){
      super.initForEdit(o);

      setServiceAcceptFilter((ServiceAcceptFilter)o);

      IService service=getServiceAcceptFilter().getService();

      // If the DAO call throws, the stack trace is printed and service stays null. The filter then
      // gets setService(null), and ServiceStdPanel is initialized with null.
      if(service==null){
         try{
            service=DAOManager.sharedInstance(getAppMain())
                        .getServiceDAO().createServiceInstance(null);
         } catch(Exception e){
            e.printStackTrace();
         }
         getServiceAcceptFilter().setService(service);
      }

      serviceActiveFilterPanel.initForEdit(getServiceAcceptFilter());
      serviceGroupActiveFilterPanel.initForEdit(getServiceAcceptFilter());
      serviceGroupEmptyFilterPanel.initForEdit(getServiceAcceptFilter());

      // The service object is passed as is, so ServiceStdPanel's find fields edit the service
      // stored inside the filter.
      serviceStdPanel.initForFind(getServiceAcceptFilter().getService());
   }
}
