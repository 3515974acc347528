/*
 * Lets the user page through a ListPanel with Previous and Next buttons, which sit beside the base
 * dialog's OK and Close buttons. A subclass calls initPENFListDialog with its panel. That method
 * lays out the buttons, binds Page Up and Page Down, and listens to the panel's key tree. Each
 * tree selection change runs listPanelChanged. It enables the step actions from the panel's first
 * and last page state and moves the default button between Next and OK.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractNextAction;
import pl.norlato.application.base.action.AbstractPrevAction;

public abstract class PENFListDialog extends PENFDialog {

  /**
   * These actions back both the buttons and the Page Up and Page Down bindings, so enabling or
   * disabling one action covers both routes.
   */
  protected PrevAction prevAction;
  protected NextAction nextAction;

  protected JButtonDialog prevButton;
  protected JButtonDialog nextButton;

  protected PENListPanelSelectionDelegate selectionDelegate =
      new PENListPanelSelectionDelegate();

  public PENFListDialog(AppMain appMain, String location) throws Exception {
    super(appMain, location);
  }

  public PENFListDialog(Frame frame, AppMain appMain, String location)
      throws Exception {
    super(frame, appMain, location);
  }

  public PENFListDialog(Dialog parentComponent, AppMain appMain, String location)
      throws Exception {
    super(parentComponent, appMain, location);
  }

  /**
   * Call this once, after construction. It relies on super.initPENFDialog to create okButton,
   * closeButton and rightButtonPanel before they are moved here.
   */
  protected void initPENFListDialog(final ListPanel penListPanel) {
    super.initPENFDialog(penListPanel);

    try {
      this.prevAction = new PrevAction(getResourceLoader());
      this.nextAction = new NextAction(getResourceLoader());
    } catch (Exception e) {
      getAppMain().showException(this, e);
    }
    this.prevButton = new JButtonDialog(this.prevAction);
    this.nextButton = new JButtonDialog(this.nextAction);
    nextButton.setHorizontalTextPosition(SwingConstants.LEFT);

    // OK and Close are removed and added again after the step buttons, so the row reads Previous,
    // Next, Close, OK.
    this.rightButtonPanel.remove(this.okButton);
    this.rightButtonPanel.remove(this.closeButton);

    this.rightButtonPanel.add(this.prevButton);
    this.rightButtonPanel.add(this.nextButton);
    this.rightButtonPanel.add(this.closeButton);
    this.rightButtonPanel.add(this.okButton);

    this.getMaxSizeGroup().add(this.prevButton).add(this.nextButton);

    registerKeyboardAction(this.prevAction, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
    registerKeyboardAction(this.nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));

    penListPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 10, 0));

    penListPanel.getKeyTree().addTreeSelectionListener(selectionDelegate);
    // A direct call with a null event makes the actions and the default button match the first
    // page before any selection occurs; listPanelChanged never reads the event.
    selectionDelegate.valueChanged(null);
  }

  public ListPanel getPENListPanel() {
    return (ListPanel) getPENPanel();
  }

  public JButtonDialog getPrevButton() {
    return prevButton;
  }

  public JButtonDialog getNextButton() {
    return nextButton;
  }

  /**
   * Example: on the last page Next is disabled and OK becomes the default button, so Enter
   * confirms; on any earlier page Enter steps to the next page.
   */
  protected void listPanelChanged() {
    this.prevAction.setEnabled(!getPENListPanel().isFirstPanel());
    this.nextAction.setEnabled(!getPENListPanel().isLastPanel());
    if (getPENListPanel().isLastPanel()) {
      getRootPane().setDefaultButton(this.okButton);
    } else {
      getRootPane().setDefaultButton(this.nextButton);
    }
  }

  /**
   * Errors from stepping pages are shown with this dialog as parent instead of leaving the event
   * handler.
   */
  protected class PrevAction extends AbstractPrevAction {

    public PrevAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        getPENListPanel().previosPanel();
      } catch (Exception exc) {
        getAppMain().showException(PENFListDialog.this, exc);
      }
    }
  }

  protected class NextAction extends AbstractNextAction {

    public NextAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      try {
        getPENListPanel().nextPanel();
      } catch (Exception exc) {
        getAppMain().showException(PENFListDialog.this, exc);
      }
    }
  }

  protected class PENListPanelSelectionDelegate implements TreeSelectionListener {

    @Override
    public void valueChanged(TreeSelectionEvent e) {
      PENFListDialog.this.listPanelChanged();
    }
  }
}
