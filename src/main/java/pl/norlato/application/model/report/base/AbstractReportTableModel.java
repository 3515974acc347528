/*
 * Base for report table models whose default findEntity answers -1, meaning no row matches;
 * BaseCashReportTableModel overrides it.
 */
package pl.norlato.application.model.report.base;

import melrovel.pl.norlato.data.base.IEntity;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

public abstract class AbstractReportTableModel extends AbstractAppTableModel {

  protected AbstractReportTableModel(AppMain main) {
    super(main);
  }

  public int findEntity(IEntity findEntity) {
    return -1;
  }
}
