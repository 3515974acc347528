/*
 * Decides which services and service groups a tree or combo box shows. accept dispatches on the
 * object's type. Groups are tested against the group-active setting, and services against the
 * show-services switch, the active setting and an optional template service; any other object is
 * accepted. A copy constructor and a static factory produce a separate filter whose template
 * service is itself copied.
 */
package pl.norlato.application.model.service;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class ServiceAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter {

    public static Object createCopyInstance(ServiceAcceptFilter serviceAcceptFilter) {
        return new ServiceAcceptFilter(serviceAcceptFilter);
    }

    /**
     * Holds the template service; null means services are not matched against a template.
     */
    protected IService service = null;
    /**
     * Is a three-way setting: TRUE accepts only active groups, FALSE only inactive ones, and null
     * accepts both; activeOnly works the same way for services.
     */
    protected Boolean groupActiveOnly = Boolean.TRUE;
    protected Boolean activeOnly = Boolean.TRUE;
    protected boolean showServices = true;
    /**
     * accept does not consult this flag; it is only exposed through isShowEmptyGroups.
     */
    protected boolean showEmptyGroups = true;

    public ServiceAcceptFilter() {
    }

    public ServiceAcceptFilter(ServiceAcceptFilter serviceAcceptFilter) {
        service = serviceAcceptFilter.service;
        groupActiveOnly = serviceAcceptFilter.groupActiveOnly;
        activeOnly = serviceAcceptFilter.activeOnly;
        showServices = serviceAcceptFilter.showServices;
        showEmptyGroups = serviceAcceptFilter.showEmptyGroups;

        // Replaces the shared reference copied above with createCopy of the template, so the two
        // filters do not share one service object.
        if (serviceAcceptFilter.getService() != null) {
            setService((IService) serviceAcceptFilter.getService().createCopy());
        }
    }

    /**
     * The other settings keep their defaults: active items only, with services and empty groups
     * shown.
     */
    public ServiceAcceptFilter(IService service) {
        this.service = service;
    }

    /**
     * @return Returns the service.
     */
    public IService getService() {
        return service;
    }

    /**
     * @param service
     *            The service to set.
     */
    public void setService(IService service) {
        this.service = service;
    }

    /**
     * @return Returns the groupActiveOnly.
     */
    public Boolean getGroupActiveOnly() {
        return groupActiveOnly;
    }

    /**
     * @param groupActiveOnly
     *            The groupActiveOnly to set.
     */
    public void setGroupActiveOnly(Boolean groupActiveOnly) {
        this.groupActiveOnly = groupActiveOnly;
    }

    /**
     * @return Returns the activeOnly.
     */
    public Boolean getActiveOnly() {
        return activeOnly;
    }

    /**
     * @param activeOnly
     *            The activeOnly to set.
     */
    public void setActiveOnly(Boolean activeOnly) {
        this.activeOnly = activeOnly;
    }

    /**
     * @return Returns the showServices.
     */
    public boolean isShowServices() {
        return showServices;
    }

    /**
     * @param showServices
     *            The showServices to set.
     */
    public void setShowServices(boolean showServices) {
        this.showServices = showServices;
    }

    /**
     * @return Returns the showEmptyGroups.
     */
    @Override
    public boolean isShowEmptyGroups() {
        return showEmptyGroups;
    }

    /**
     * @param showEmptyGroups
     *            The showEmptyGroups to set.
     */
    public void setShowEmptyGroups(boolean showEmptyGroups) {
        this.showEmptyGroups = showEmptyGroups;
    }

    /**
     * @see com.cylera.swing.util.AcceptFilter#accept(java.lang.Object)
     * 
     */
    @Override
    public boolean accept(Object object) {
        if (object instanceof IServiceGroup) {
            return accept((IServiceGroup) object);
        } else if (object instanceof IService) {
            return accept((IService) object);
        } else {
            return true;
        }

    }

    public boolean accept(IServiceGroup serviceGroup) {
        // For example, with groupActiveOnly TRUE an inactive group gives true != false and is
        // rejected.
        if (getGroupActiveOnly() != null && getGroupActiveOnly().booleanValue() != serviceGroup.isActive()) {
            return false;
        }
        return true;
    }

    public boolean accept(IService service) {
        // The checks run in order: the show switch, then the active setting, then the template
        // match through find, so a hidden service is rejected whatever its state.
        if (!isShowServices()) {
            return false;
        } else if (getActiveOnly() != null && getActiveOnly().booleanValue() != service.isActive()) {
            return false;
        } else if (getService() != null) {
            return service.find(getService());
        } else {
            return true;
        }
    }

}
