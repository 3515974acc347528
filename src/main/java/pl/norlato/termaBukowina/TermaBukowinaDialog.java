/*
 * Hosts a TermaBukowinaPanel inside a PENDialog and ties the dialog's actions to it. OK is enabled
 * only while the panel reports canSendPosTransakcja, and pressing OK asks the panel to send the
 * transaction. Accept, cancel and window closing each ask the panel to close its connection,
 * report any failure through AppMain.showException and still go on. showDialog returns the
 * document that only acceptAction captures from the panel.
 */
package pl.norlato.termaBukowina;

import com.cylera.swing2.dialog.JSButtonDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.cash.ICashableDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class TermaBukowinaDialog extends PENDialog {

  private TermaBukowinaPanel termaBukowinaPanel;
  
  private ICashableDocument cashableDocument;
  
  /**
   * Dialog is checked before Frame; any other parent, including null, gets the parentless
   * constructor.
   */
  public static TermaBukowinaDialog createInstance(Component parentComponent, AppMain appMain)  throws Exception {
    if (parentComponent instanceof Dialog)
      return new TermaBukowinaDialog((Dialog) parentComponent, appMain);

    if (parentComponent instanceof Frame)
      return new TermaBukowinaDialog((Frame) parentComponent, appMain);

    return new TermaBukowinaDialog(appMain);
  }
  
  public TermaBukowinaDialog(AppMain appMain ) throws Exception {
    super(appMain,"termaBukowina.dialog");
    initTermaBukowinaDialog();
  }
  
  public TermaBukowinaDialog(Frame parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "termaBukowina.dialog");
    initTermaBukowinaDialog();
  }
  
  public TermaBukowinaDialog(Dialog parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "termaBukowina.dialog");
    initTermaBukowinaDialog();
  }
  
  /**
   * The panel must exist before initPENDialog, which receives it; the empty border adds 10 pixels
   * on each side.
   */
  protected void initTermaBukowinaDialog() throws Exception {
    termaBukowinaPanel = new TermaBukowinaPanel(this, getAppMain());
    initPENDialog(termaBukowinaPanel);
    termaBukowinaPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Closing the window closes the panel's connection first; a failure is printed and shown, but
    // super.windowClosing still runs.
    addWindowListener(new JSButtonDialog.WindowDelegate(){
        public void windowClosing(WindowEvent e){
          System.out.println("Window Closing");
          try {
            TermaBukowinaDialog.this.getTermaBukowinaPanel().closeTermaBukowinaConnection();
        } catch (Exception exc) {
          exc.printStackTrace();
          TermaBukowinaDialog.this.getAppMain().showException(TermaBukowinaDialog.this, exc);
        }
          super.windowClosing(e);
        }
      });    
  }
  
  public ICashableDocument showDialog(ICashableDocument cashableDocument) throws Exception {
    super.showDialogForNew(cashableDocument);
    // This field is set only in acceptAction, so it stays null if accept never ran on this
    // instance.
    return this.cashableDocument;
  }
  
  public TermaBukowinaPanel getTermaBukowinaPanel() {
    return termaBukowinaPanel;
  }

  /**
   * Re-evaluated on each value change, so OK follows the panel's current readiness to send.
   */
  protected void valueObjectChanged() {
    okAction.setEnabled(getTermaBukowinaPanel().canSendPosTransakcja());
  }
  
  protected void okAction() throws Exception {
    if (getTermaBukowinaPanel().sendPosTransakcja()) {
      
    }
  }
  
  protected void resetAction() throws Exception {

  }
  
  /**
   * A failure while closing the connection is reported, but the cancel still proceeds.
   */
  protected void cancelAction() throws Exception {
    try {
      getTermaBukowinaPanel().closeTermaBukowinaConnection();
  } catch (Exception e) {
    e.printStackTrace();
    getAppMain().showException(this, e);
  }
    super.cancelAction();
  }

  /**
   * The document is taken from the panel before its connection is closed, and dispose runs even if
   * closing failed.
   */
  public void acceptAction() {
    cashableDocument = getTermaBukowinaPanel().getCashableDocument();
    try {
      getTermaBukowinaPanel().closeTermaBukowinaConnection();
    } catch (Exception e) {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }
    dispose();
  }
}
