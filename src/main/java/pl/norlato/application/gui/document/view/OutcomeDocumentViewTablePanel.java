/*
 * Lists outcome documents and shows the selected document's positions in a read-only detail table
 * below the list, and lets the user delete the selected document. The view table is created in a
 * field initializer. The constructor then registers it with the inherited panel setup and pairs it
 * with the detail table. Each selection change refills the detail table and its title, and a
 * confirmed removal is followed by a reload of the panel data.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.outcomeDocument.OutcomeDocumentTable;
import pl.norlato.dao.DAOManager;

public class OutcomeDocumentViewTablePanel extends AbstractDocumentViewTablePanel {
  /**
   * Field initializers run after the superclass constructor returns, so getAppMain() is called
   * only once super(parentComponent, appMain) has finished.
   */
  protected OutcomeDocumentViewTable documentViewTable = new OutcomeDocumentViewTable(getAppMain());
  protected OutcomeDocumentTable outcomeDocumentTable;

  public OutcomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    initDocumentViewTablePanel(documentViewTable, "outcomeDocumentView", true, false, false);
    outcomeDocumentTable = new OutcomeDocumentTable(getAppMain());
    outcomeDocumentTable.setEditable(false);

    addTableSubPanel(outcomeDocumentTable, documentViewTable);
  }

  protected Class getDocumentClass() {
    return IOutcomeDocument.class;
  }

  protected void onSelectionChanged() {
    super.onSelectionChanged();
    // The update is deferred with invokeLater so it runs after the current event and the
    // superclass handling. The title is cleared first so a selection that yields no outcome
    // document leaves no stale number in the title.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        subPanel.setTitle(null);
        outcomeDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedOutcomeDocument());
        // documentTitlePattern takes the number as its first argument. For example, a pattern
        // "Document {0}" with number "R/5" gives "Document R/5".
        if (documentViewTable.getSelectedOutcomeDocument() != null)
          subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedOutcomeDocument().getNumber()));
      }
    });
  }

  protected void removeAction() throws Exception {
    // If the permission check fails, the action ends before any document is read or removed.
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newOutcomeDocument.onlyAdmin")) {
      return;
    }

    IOutcomeDocument outcomeDocument = documentViewTable.getSelectedOutcomeDocument();
    if (outcomeDocument != null) {
      String name = outcomeDocument.getNumber();

      if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.question"), name))) {
        try {
          DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeOutcomeDocument(outcomeDocument);
          // The message argument is always the literal "1", not the document number used in the
          // question.
          getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.ok"), "1"));
        } catch (Exception e1) {
          e1.printStackTrace();
          getAppMain().showException(getParentComponent(), e1);
        }

        // This runs whether the removal succeeded or threw. It is skipped only when the user
        // declines the confirmation.
        initData();
      }
    }
  }
}
