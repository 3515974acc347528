/*
 * Holds a single key node wrapping a ServiceGroupStdPanel. Each init mode (preview, edit, new)
 * runs the base ListPanel setup, passes the object to the child panel, then records it so that
 * getServiceGroup returns the object being shown or edited.
 */
package pl.norlato.application.gui.service.serviceRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.service.serviceGroup.ServiceGroupStdPanel;

public class ServiceRootPanel extends ListPanel {

	private ServiceGroupStdPanel serviceGroupStdPanel = new ServiceGroupStdPanel(getParentComponent(), getAppMain());

	/**
	 * The last object passed to an init method; in edit mode this is the copy the dialog stores on
	 * OK.
	 */
	private IServiceGroup serviceGroup;

	public ServiceRootPanel(Component aComponent, AppMain anAppMain) throws Exception {

		super(aComponent, anAppMain, null);

		addKeyNode(new KeyNode(getResourceLoader()
				.getText("serviceGroupStd.panel.keyNode.title"), serviceGroupStdPanel));

	}

	public IServiceGroup getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(IServiceGroup serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	protected void initForPreview(Object anObject) {
		super.initForPreview(anObject);
		// The cast throws ClassCastException for anything that is not an IServiceGroup, before the
		// field is set.
		serviceGroupStdPanel.initForPreview((IServiceGroup) anObject);
		setServiceGroup((IServiceGroup) anObject);
	}

	protected void initForEdit(Object anObject) {
		super.initForEdit(anObject);
		serviceGroupStdPanel.initForEdit((IServiceGroup) anObject);
		setServiceGroup((IServiceGroup) anObject);
	}

	protected void initForNew(Object anObject) {
		super.initForNew(anObject);
		serviceGroupStdPanel.initForNew((IServiceGroup) anObject);
		setServiceGroup((IServiceGroup) anObject);
	}

}
