/*
 * Payment panel for school sessions that swaps in session-specific permission checks and customer
 * discounts. The school discount takes priority over the general customer discount.
 */
package pl.norlato.application.gui.school.session;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.cashDocument.BaseCashDocumentPanel;
import pl.norlato.application.model.user.Permision;

public class SchoolSessionInfoCashPanel extends BaseCashDocumentPanel {
   public SchoolSessionInfoCashPanel(Component parentComponent, AppMain appMain) throws Exception {
      super(parentComponent, appMain);
   }

   @Override
   protected void checkAllowDiscount() {
      // For any other document type the four permission fields keep whatever values they already
      // had.
      if (getDocument() instanceof ISchoolSessionInfo) {
         allowDiscount = Permision.checkPermision(getAppMain(), "global.allowUseDiscountRent");
         // The limit is read from the "global.allowChangeUseDiscountRentMax" permission, with 0.0
         // and 1.0 passed as its extra arguments.
         allowDiscountMax = Permision.getPermisionDouble(getAppMain(),
            "global.allowChangeUseDiscountRentMax", Double.valueOf(0.0), Double.valueOf(1.0));
         allowPaymentCard = Permision.checkPermision(getAppMain(),
            "global.allowPaymentCard");
         allowPaymentTransfer = Permision.checkPermision(getAppMain(),
            "global.allowPaymentTransfer");
      }
   }

   @Override
   protected boolean isCustomerDiscount(ICustomerDocument curCustomerDocument) {
      if (curCustomerDocument != null && curCustomerDocument.getCustomer() != null)
         return (curCustomerDocument.getCustomer().isCustomerDiscount() || curCustomerDocument
            .getCustomer().isCustomerSchoolDiscount());
      else
         return false;
   }

   @Override
   protected Double getCustomerDiscount(ICustomerDocument curCustomerDocument) {
      if (curCustomerDocument != null && curCustomerDocument.getCustomer() != null) {
         ICustomer customer = curCustomerDocument.getCustomer();
         if (customer.isCustomerSchoolDiscount())
            return customer.getCustomerSchoolDiscount();
         else if (customer.isCustomerDiscount())
            return customer.getCustomerDiscount();
         else
            return 0.0;
      } else
         return 0.0;
   }
}
