/*
 * Edits one CollectorConfigData through a CollectorConfigPanel and, on OK, saves it through the
 * collector config DAO. The show methods give the base dialog an object that the panel edits in
 * place. They also keep the caller's starting object for reset. They return
 * resultCollectorConfigData, which only okAction assigns, from the DAO's store result.
 */
package pl.norlato.application.gui.collector.config;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.collector.CollectorConfigData;
import pl.norlato.dao.collector.ICollectorConfigDAO;

public class CollectorConfigDialog extends PENDialog {

  private CollectorConfigData collectorConfigData;

  private CollectorConfigData resultCollectorConfigData;

  private CollectorConfigPanel collectorConfigPanel;

  /**
   * Uses the Dialog-owned constructor when the parent is itself a Dialog; any other parent,
   * including null, goes to the constructor that takes no parent component.
   */
  public static CollectorConfigDialog createInstance(Component parentComponent,
          AppMain appMain) throws Exception {
    if (parentComponent instanceof Dialog) {
      return new CollectorConfigDialog((Dialog) parentComponent, appMain);
    }
    return new CollectorConfigDialog(appMain);
  }

  protected CollectorConfigDialog(AppMain appMain) throws Exception {
    super(appMain, "collectorConfig.dialog");
    collectorConfigPanel = new CollectorConfigPanel(this, getAppMain());
    initPENDialog(collectorConfigPanel);
  }

  protected CollectorConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "collectorConfig.dialog");
    collectorConfigPanel = new CollectorConfigPanel(this, getAppMain());
    initPENDialog(collectorConfigPanel);
  }

  /**
   * The panel's listeners write straight into the object they are given, so the base dialog gets a
   * copy and the caller's object is not changed by edits.
   */
  public CollectorConfigData showDialogForEdit(CollectorConfigData collectorConfigData) {
    this.collectorConfigData = collectorConfigData;
    super.showDialogForEdit(new CollectorConfigData(collectorConfigData));
    return resultCollectorConfigData;
  }

  public CollectorConfigData showDialogForNew() {
    collectorConfigData = new CollectorConfigData();
    super.showDialogForNew(collectorConfigData);
    return resultCollectorConfigData;
  }

  public CollectorConfigData getCollectorConfigData() {
    return collectorConfigPanel.getCollectorConfigData();
  }

  /**
   * Any reported change enables OK.
   */
  @Override
  protected void valueObjectChanged() {
    okAction.setEnabled(true);
  }

  @Override
  protected void okAction() throws Exception {
    // When the panel is disabled, the store is skipped and the result keeps its earlier value, but
    // the dialog still closes.
    if (collectorConfigPanel.isEnabled()) {
      ICollectorConfigDAO collectorConfigDAO = DAOManager.sharedInstance(getAppMain()).getCollectorConfigDAO();
      CollectorConfigData collectorConfigData = getCollectorConfigData();
      resultCollectorConfigData
              = collectorConfigDAO.storeCollectorConfigData(collectorConfigData);
    }
    dispose();
  }

  @Override
  protected void resetAction() throws Exception {
    // Discards edits by re-running edit mode on a fresh copy of the kept starting object.
    super.showDialogForEdit(new CollectorConfigData(collectorConfigData));
  }
}
