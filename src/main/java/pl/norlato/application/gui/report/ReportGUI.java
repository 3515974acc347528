/*
 * Opens report views. Each show method builds one report table panel for its report type and hands
 * it to addReportPanel. addReportPanel loads the panel's data and then places the panel either in
 * a ReportPreviewDialog or in appMain's center app panel. The class keeps no state of its own, so
 * the single instance held in ReportContext can serve every caller. Extra arguments, such as a
 * cut-off date or a cash-transfer flag, are passed straight into the panel constructor.
 */
package pl.norlato.application.gui.report;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.ReportPreviewDialog;
import pl.norlato.application.gui.report.localFee.LocalFeePositionReportTablePanel;
import pl.norlato.application.gui.report.other.CodeDuplicateReportTablePanel;
import pl.norlato.application.gui.report.other.NameDuplicateReportTablePanel;
import pl.norlato.application.gui.report.shop.IncomeBruttoShopReportTablePanel;
import pl.norlato.application.gui.report.shop.IncomeReportTablePanel;
import pl.norlato.application.gui.report.shop.IncomeShopReportTablePanel;
import pl.norlato.application.gui.report.shop.OutcomeReportTablePanel;
import pl.norlato.application.gui.report.shop.PurchaseReportTablePanel;
import pl.norlato.application.gui.report.shop.SaleArticleReportTablePanel;
import pl.norlato.application.gui.report.shop.SaleReportTablePanel;
import pl.norlato.application.gui.report.shop.ShortSaleReportTablePanel;
import pl.norlato.application.gui.report.state.ArticleStateAcceptZeroQuantityReportTablePanel;
import pl.norlato.application.gui.report.state.ArticleStateAtDateReportTablePanel;
import pl.norlato.application.gui.report.state.ArticleStateReportTablePanel;
import pl.norlato.application.gui.report.user.LoginDataReportTablePanel;
import pl.norlato.application.gui.report.user.UserWorkReportTablePanel;

public class ReportGUI {

    public ReportGUI() {
    }

    /**
     * Data is loaded before the panel is shown, so an exception from initData propagates and
     * nothing is displayed.
     */
    public void addReportPanel(AppMain appMain, AbstractReportTablePanel reportTablePanel) throws Exception {
        reportTablePanel.initData();
        // Placement depends on the panel's parent component. A panel whose parent is an AWT Dialog
        // opens in a preview dialog created for that parent; any other parent, including a Frame
        // or null, adds the panel to appMain's center app panel.
        if (reportTablePanel.getParentComponent() instanceof Dialog) {
            // createInstance receives both the parent and appMain, and showDialogForReport then
            // displays this panel inside the new dialog.
            ReportPreviewDialog reportPreviewDialog = ReportPreviewDialog.createInstance(reportTablePanel.getParentComponent(), appMain);
            reportPreviewDialog.showDialogForReport(reportTablePanel);
        } else {
            appMain.getAppCenterPanel().getAppPanel().addPanel(reportTablePanel);
        }
    }

    public void showDayReportShort(Component parentComponent, AppMain appMain, long fromDate, long toDate, IUser user, IRole role, String location) throws Exception {
        throw new AppMethodNotYetImplementedException(appMain.getResourceLoader());
    }

    public void showMonthReportShort(Component parentComponent, AppMain appMain, long fromDate, long toDate, IUser user, IRole role, String location) throws Exception {
        throw new AppMethodNotYetImplementedException(appMain.getResourceLoader());
    }

    public void showPeriodReportShort(Component parentComponent, AppMain appMain, long fromDate, long toDate, IUser user, IRole role, String location) throws Exception {
        throw new AppMethodNotYetImplementedException(appMain.getResourceLoader());
    }

    /**
     * The article-state variants differ only in the panel class they create, and both go through
     * the same placement logic.
     */
    public void showArticleStateReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new ArticleStateReportTablePanel(parentComponent, appMain));
    }

    public void showArticleStateAcceptZeroQuantityReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new ArticleStateAcceptZeroQuantityReportTablePanel(parentComponent, appMain));
    }

    /**
     * toDate is passed unchanged to the panel constructor; this is the only state report that
     * takes an extra argument.
     */
    public void showArticleStateAtDateReport(Component parentComponent, AppMain appMain, long toDate) throws Exception {
        addReportPanel(appMain, new ArticleStateAtDateReportTablePanel(parentComponent, appMain, toDate));
    }

    /**
     * These shop reports follow the same pattern: a new panel built from parentComponent and
     * appMain, then addReportPanel.
     */
    public void showSaleReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new SaleReportTablePanel(parentComponent, appMain));
    }

    public void showShortSaleReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new ShortSaleReportTablePanel(parentComponent, appMain));
    }

    public void showIncomeShopReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new IncomeShopReportTablePanel(parentComponent, appMain));
    }

    public void showIncomeBruttoShopReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new IncomeBruttoShopReportTablePanel(parentComponent, appMain));
    }

    /**
     * cashTransferOnly is forwarded unchanged to the panel constructor; this is the only report
     * here that takes a boolean option.
     */
    public void showSaleArticleReport(Component parentComponent, AppMain appMain, boolean cashTransferOnly) throws Exception {
        addReportPanel(appMain, new SaleArticleReportTablePanel(parentComponent, appMain, cashTransferOnly));
    }

    public void showPurchaseReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new PurchaseReportTablePanel(parentComponent, appMain));
    }

    public void showOutcomeReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new OutcomeReportTablePanel(parentComponent, appMain));
    }

    public void showIncomeReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new IncomeReportTablePanel(parentComponent, appMain));
    }

    /**
     * The local fee position report uses the same build-then-place flow with no extra arguments.
     */
    public void showLocalFeePositionReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new LocalFeePositionReportTablePanel(parentComponent, appMain));
    }

    /**
     * The user reports, login data and work, are each built with only parentComponent and appMain.
     */
    public void showUserLoginDataReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new LoginDataReportTablePanel(parentComponent, appMain));
    }

    public void showUserWorkReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new UserWorkReportTablePanel(parentComponent, appMain));
    }

    /**
     * The code and name duplicate reports are built and placed the same way as the others.
     */
    public void showOtherCodeDuplicateReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new CodeDuplicateReportTablePanel(parentComponent, appMain));
    }

    public void showOtherNameDuplicateReport(Component parentComponent, AppMain appMain) throws Exception {
        addReportPanel(appMain, new NameDuplicateReportTablePanel(parentComponent, appMain));
    }
}
