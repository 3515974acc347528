/*
 * Abstract base for the shop report tables that pairs AbstractReportTableModel with
 * SortableTableModel; it only passes appMain up.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing2.table.SortableTableModel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;

/**
 * Klasa narzêdzi tabeli raportowych
 *
 * */
public abstract class BaseShopReportTableModel extends AbstractReportTableModel implements SortableTableModel {


  protected BaseShopReportTableModel(AppMain appMain) {
    super(appMain);
  }

}
