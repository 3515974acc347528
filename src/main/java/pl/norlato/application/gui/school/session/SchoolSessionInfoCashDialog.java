/*
 * Builds and confirms the payment (cash) step for a school session, turning the amounts entered in
 * a SchoolSessionInfoCashPanel into cash positions on the session's cash document and saving the
 * session. A factory picks the constructor that matches the parent window, and each constructor
 * hands a new panel to the base dialog. On confirm, okAction rebuilds the position list from the
 * panel and stores the session through the document DAO.
 */
package pl.norlato.application.gui.school.session;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.cashDocument.BaseCashDocumentDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class SchoolSessionInfoCashDialog extends BaseCashDocumentDialog {
   /**
    * Any parent that is neither a Dialog nor a Frame, null included, gets a dialog with no owner
    * window.
    */
   public static SchoolSessionInfoCashDialog createInstance(Component parentComponent, AppMain appMain)
      throws Exception {
      if (parentComponent instanceof Dialog)
         return new SchoolSessionInfoCashDialog((Dialog) parentComponent, appMain);
      else if (parentComponent instanceof Frame)
         return new SchoolSessionInfoCashDialog((Frame) parentComponent, appMain);

      return new SchoolSessionInfoCashDialog(appMain);
   }

   protected SchoolSessionInfoCashDialog(AppMain appMain) throws Exception {
      super(appMain);
      // The panel is created after the base constructor has run so that it can receive this dialog
      // and its AppMain.
      initCashDocumentDialog(new SchoolSessionInfoCashPanel(this, getAppMain()));
   }

   protected SchoolSessionInfoCashDialog(Dialog dialog, AppMain appMain) throws Exception {
      super(dialog, appMain);
      initCashDocumentDialog(new SchoolSessionInfoCashPanel(this, getAppMain()));
   }

   protected SchoolSessionInfoCashDialog(Frame frame, AppMain appMain) throws Exception {
      super(frame, appMain);
      initCashDocumentDialog(new SchoolSessionInfoCashPanel(this, getAppMain()));
   }

   /**
    * Passes the session through the generic cashable-document flow and casts the result back. A
    * null result from that flow is returned as null.
    */
   public ISchoolSessionInfo showDialogForNew(ISchoolSessionInfo sessionInfo) {
      ICashableDocument document = showDialogForNew((ICashableDocument) sessionInfo);
      if (document != null)
         return (ISchoolSessionInfo) document;
      else
         return null;
   }

   @Override
   protected void okAction() throws Exception {
      // When the panel is disabled nothing is stored and the dialog only closes.
      if (cashDocumentPanel.isEnabled()) {
         IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
         ICashableDocument document = cashDocumentPanel.getDocument();
         // A payment type is required. The exception is thrown before any positions are touched,
         // and dispose is skipped, so the dialog stays open with the document unchanged.
         if (cashDocumentPanel.getSelectedPaymentType() == null) {
            throw new AddDAOException(getResourceLoader().getText("baseCashDocument.panel.paymentType.exception"));
         }
         IToDocumentCashDocument docTOCash = document.getToDocumentCashDocument();
         // Positions are rebuilt from scratch each time, so confirming a second time does not
         // duplicate earlier positions.
         docTOCash.removeAllCashPositions();
         if (cashDocumentPanel.isUseCustomerAcount()) {
            ICashPosition cashPosition;
            // The sign picks the position type: -20 gives a customer outcome, while 0 or any
            // positive amount gives a customer income.
            if (cashDocumentPanel.getCustomerCash() < 0)
               cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO()
                  .createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_STANDARD_OUTCOME);
            else
               cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO()
                  .createCashPositionInstance(ICashPosition.TYPE_CUSTOMER_STANDARD_INCOME);
            cashPosition.setCustomer(docTOCash.getCustomer());
            cashPosition.setCashNormalized(cashDocumentPanel.getCustomerCash());
            cashPosition.setDiscountCode(cashDocumentPanel.getDiscountCode());
            docTOCash.addCashPosition(cashPosition);
         }
         // A money position is added when there is a non-zero amount, or when there are no
         // positions yet. With no customer-account use and a zero amount, this still produces one
         // zero-value income position.
         if (cashDocumentPanel.getMoneyCash() != 0 || docTOCash.getPositionCount() == 0) {
            ICashPosition cashPosition;
            if (cashDocumentPanel.getMoneyCash() < 0)
               cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO()
                  .createCashPositionInstance(ICashPosition.TYPE_STANDARD_OUTCOME,
                     cashDocumentPanel.getSelectedPaymentType());
            else
               cashPosition = DAOManager.sharedInstance(getAppMain()).getCashDAO()
                  .createCashPositionInstance(ICashPosition.TYPE_STANDARD_INCOME,
                     cashDocumentPanel.getSelectedPaymentType());
            cashPosition.setCashNormalized(cashDocumentPanel.getMoneyCash());
            cashPosition.setDiscountCode(cashDocumentPanel.getDiscountCode());
            docTOCash.addCashPosition(cashPosition);
         }
         // Only session documents are stored here, and the stored object becomes the inherited
         // resultDocument.
         if (document instanceof ISchoolSessionInfo)
            this.resultDocument = documentDAO.storeSchoolSessionInfo((ISchoolSessionInfo) document);
      }
      dispose();
   }
}
