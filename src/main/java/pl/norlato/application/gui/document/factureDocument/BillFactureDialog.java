/*
 * Offers two ways to settle a facturable document: print a fiscal receipt (bill) or create a
 * facture through FactureDocumentDialog. The show methods store the document, enable the actions
 * and show the dialog, then return resultObject, which holds the stored bill or the facture once
 * one exists. billAction looks up an existing bill first and refuses to print a second one. It
 * keeps the bill it created in fields, so a retry after a failed print reuses that bill. In
 * bill-only mode the bill action starts by itself once the dialog is first shown.
 */
package pl.norlato.application.gui.document.factureDocument;

import com.cylera.common.date.TM;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;
import pl.norlato.application.gui.document.standardFactureDocument.StandardFactureDocumentPanel;
import pl.norlato.application.util.ParagonPrinter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.fiscal.gui.FiscalWorkerDialog;

public class BillFactureDialog extends AppButtonDialog {
  protected BillAction billAction;
  protected FactureAction factureAction;
  protected CloseAction closeAction;

  protected JButtonDialog paragonButton;
  protected JButtonDialog fakturaButton;
  protected JButtonDialog closeButton;

  protected BillFacturePanel billFacturePanel;
  protected IFacturableDocument facturableDocument;
  protected boolean onlyParagon = false;

  /**
   * Set by billAction to the stored bill, or by factureAction to the facture returned from
   * FactureDocumentDialog. It is read back by the show methods.
   */
  protected Object resultObject = null;

  /**
   * Bill created and stored by billAction. It stays set after a failed print, so pressing the
   * action again reprints it instead of storing another.
   */
  IBillDocument billDocument = null;
  /**
   * Bill found in the database for this document before any new one was created. While it is
   * non-null, billAction only warns.
   */
  IBillDocument oldBillDocument = null;

  /**
   * Chooses the constructor from the parent's type so the dialog is owned by that Dialog or Frame.
   * Any other component gets a dialog with no owner window.
   */
  public static BillFactureDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
    if (parentComponent instanceof Dialog) {
      return new BillFactureDialog((Dialog)parentComponent, appMain);
    } else if (parentComponent instanceof Frame) {
      return new BillFactureDialog((Frame)parentComponent, appMain);
    } else {
      return new BillFactureDialog(appMain);
    }
  }

  protected BillFactureDialog(AppMain appMain) throws Exception {
    super(appMain, "billFacture.dialog");
    initBillFactureDialog();
  }

  protected BillFactureDialog(Dialog dialog, AppMain appMain) throws Exception {
    super(dialog, appMain, "billFacture.dialog");
    initBillFactureDialog();
  }

  protected BillFactureDialog(Frame frame, AppMain appMain) throws Exception {
    super(frame, appMain, "billFacture.dialog");
    initBillFactureDialog();
  }

  /**
   * The panel has to exist before initAppButtonDialog receives it. The close button goes to the
   * left panel and the two document buttons to the right. Escape runs the same close action as the
   * button.
   */
  protected void initBillFactureDialog() throws Exception {
    billFacturePanel = new BillFacturePanel(this, getAppMain());

    super.initAppButtonDialog(billFacturePanel);

    billAction = new BillAction(getResourceLoader());
    factureAction = new FactureAction(getResourceLoader());
    closeAction = new CloseAction(getResourceLoader());

    paragonButton = new JButtonDialog(billAction);
    fakturaButton = new JButtonDialog(factureAction);
    closeButton = new JButtonDialog(closeAction);

    getMaxSizeGroup().add(paragonButton).add(fakturaButton).add(closeButton);

    leftButtonPanel.add(closeButton);
    rightButtonPanel.add(paragonButton);
    rightButtonPanel.add(fakturaButton);

    registerEscapeAction(closeAction);
  }

  /**
   * Only in bill-only mode, set by showDialogForBill, the bill action starts without a click once
   * the dialog is first shown. Failures are shown to the user, not thrown.
   */
  protected synchronized void afterFirstShown() {
    super.afterFirstShown();
    if (onlyParagon) {
      try {
        billAction();
      } catch(Exception e) {
        getAppMain().showException(this, e);
      };
    }
  }

  /**
   * The bill action is enabled only when the fiscal DAO reports fiscal manager data. The facture
   * action is always enabled here.
   */
  public Object showDialogForBillFacture(IFacturableDocument facturableDocument) throws Exception {
    this.facturableDocument = facturableDocument;
    billAction.setEnabled(DAOManager.sharedInstance(getAppMain()).getFiscalDAO().isFiscalManagerData());
    factureAction.setEnabled(true);
    showDialog();
    return resultObject;
  }

  /**
   * Bill-only variant: it sets onlyParagon, so afterFirstShown starts billAction. A facture is
   * possible only when the document has a customer.
   */
  public Object showDialogForBill(IFacturableDocument facturableDocument) throws Exception {
    this.facturableDocument = facturableDocument;
    onlyParagon = true;
    billAction.setEnabled(DAOManager.sharedInstance(getAppMain()).getFiscalDAO().isFiscalManagerData());
    factureAction.setEnabled(facturableDocument.getCustomer() != null);
    showDialog();
    return resultObject;
  }

  /**
   * Only builds the fiscal worker dialog. The bill steps are in its fiscalConstruct override.
   */
  protected void billAction() throws Exception {
    new FiscalWorkerDialog(getAppMain()) {
      public Object fiscalConstruct() throws Exception {
          // The database lookup runs only on the first attempt. Once a bill has been created,
          // later attempts skip both the lookup and the warning.
          if(oldBillDocument == null && billDocument == null) {
            oldBillDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().findBillDocument((IBillableDocument)facturableDocument);
          }
          // An existing bill for this document stops the action: the warning shows that bill's
          // number, and nothing is stored or printed.
          if(oldBillDocument != null) {
            getAppMain().showWarning(BillFactureDialog.this.getParentComponent(), MessageFormat.format(getResourceLoader().getText("billFacture.dialog.oldBillDocument.warning"), oldBillDocument.getNumber()));
            return null;
          }
          // Creates the bill from the document, dates it now and stores it before printing. The
          // stored instance replaces the local one, and resultObject is set even if printing then
          // fails.
          if(billDocument == null) {
            billDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFromDocumentBillDocumentInstance((IBillableDocument)facturableDocument);
            billDocument.setDate(TM.sI().newDate());
            IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
            billDocument = documentDAO.storeBillDocument(billDocument);
            resultObject = billDocument;
            System.out.println("\tZapisujemy paragon w bazie");
          }
        try {
          ParagonPrinter.print(DAOManager.sharedInstance(getAppMain()).getFiscalDAO().getFiscalManagerData(), billDocument);
          // The unqualified dispose() belongs to the anonymous FiscalWorkerDialog, closing the
          // worker dialog. BillFactureDialog.this.dispose() below closes this dialog.
          dispose();
          IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
          // The print counter is raised only after ParagonPrinter.print returns without throwing.
          documentDAO.incrementDocumentPrint(billDocument);
          BillFactureDialog.this.dispose();
          getAppMain().showMessage(BillFactureDialog.this, getResourceLoader().getText("fiscalStorePositionList.message"));
        } catch(Exception e) {
          throw e;
        }
        return null;
      }
    };
  }

  protected void billActionOld() throws Exception {
    new FiscalWorkerDialog(getAppMain()) {
      public Object fiscalConstruct() throws Exception {
        IBillDocument billDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFromDocumentBillDocumentInstance((IBillableDocument)facturableDocument);
        billDocument.setDate(TM.sI().newDate());
        billDocument.setNumber(facturableDocument.getNumber());
        try {
          ParagonPrinter.print(DAOManager.sharedInstance(getAppMain()).getFiscalDAO().getFiscalManagerData(), billDocument);
          dispose();

          billDocument.setNumber(null);
          IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
          resultObject = documentDAO.storeBillDocument(billDocument);
          BillFactureDialog.this.dispose();
          getAppMain().showMessage(BillFactureDialog.this, getResourceLoader().getText("fiscalStorePositionList.message"));
        } catch(Exception e) {
          throw e;
        }
        return null;
      }
    };
  }

  /**
   * Opens a facture dialog owned by this dialog. This dialog closes only when a facture was
   * returned, so a cancelled facture leaves the bill option open. Errors are shown here, not
   * thrown to the action.
   */
  protected void factureAction() throws Exception {
    try {
      resultObject = FactureDocumentDialog.createInstance(this, getAppMain()).showDialogForNew(facturableDocument);
      if (resultObject != null) {
        dispose();
      }
    } catch(Exception e1) {
      e1.printStackTrace();
      getAppMain().showException(this, e1);
    }
  }

  protected void factureAction2() throws Exception {
    try {
      StandardFactureDocumentPanel standardFactureDocumentPanel = new StandardFactureDocumentPanel(getAppMain().getFrame(), getAppMain());
      standardFactureDocumentPanel.initForNew(facturableDocument);
      getAppMain().getAppCenterPanel().getAppPanel().addPanel(standardFactureDocumentPanel);
      dispose();
    } catch(Exception e1) {
      e1.printStackTrace();
      getAppMain().showException(this, e1);
    }
  }

  /**
   * Used by the close button and by Escape. It leaves resultObject as it is.
   */
  protected void cancelAction() {
    dispose();
  }

  protected class BillAction extends AbstractAppAction {
    public BillAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "billFacture.bill.action");
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        billAction();
      } catch(Exception e1) {
        BillFactureDialog.this.getAppMain().showException(BillFactureDialog.this, e1);
      }
    }
  }

  protected class FactureAction extends AbstractAppAction {
    public FactureAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "billFacture.facture.action");
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        factureAction();
      } catch(Exception e1) {
        BillFactureDialog.this.getAppMain().showException(BillFactureDialog.this, e1);
      }
    }
  }

  protected class CloseAction extends AbstractCloseAction {
    public CloseAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
      BillFactureDialog.this.cancelAction();
    }
  }
}
