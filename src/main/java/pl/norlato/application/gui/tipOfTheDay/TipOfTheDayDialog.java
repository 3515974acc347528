/*
 * Shows a non-modal dialog that cycles through tip pages. `load` reads a properties resource
 * listing tip file names, builds their paths and shuffles them, so each new dialog shows tips in a
 * fresh order. `tipIndex` is -1 until the first `nextAction`. `nextAction` and `previousAction`
 * wrap around the list and call `setTip`, which loads the page into `TipOfTheDayPanel` and updates
 * the buttons. The show-at-startup checkbox is read from `AppMain` on each show and written back
 * only through `closeAction`.
 */
package pl.norlato.application.gui.tipOfTheDay;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxHeightGroup;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractNextAction;
import pl.norlato.application.base.action.AbstractPrevAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public class TipOfTheDayDialog extends AppButtonDialog {
  protected PrevAction prevAction;
  protected NextAction nextAction;
  protected CloseAction closeAction;

  protected JButtonDialog prevButton;
  protected JButtonDialog nextButton;
  protected JButtonDialog closeButton;

  private TipOfTheDayPanel tipOfTheDayPanel;
  private CafeCheckBox showAtStartupCheckBox;

  /**
   * -1 means no tip is shown; otherwise an index into `tipList`.
   */
  private int tipIndex = -1;
  /**
   * Resource paths as Strings, in shuffled order.
   */
  private ArrayList tipList = new ArrayList();

  public TipOfTheDayDialog(AppMain appMain) throws Exception {
    super(appMain.getFrame(), appMain, "tipOfTheDay.dialog");
    setModal(false);

    tipOfTheDayPanel = new TipOfTheDayPanel(this, getAppMain());
    initTipOfTheDayDialog(tipOfTheDayPanel);

    load();
  }

  public TipOfTheDayDialog(Dialog parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "tipOfTheDay.dialog");
    setModal(false);

    tipOfTheDayPanel = new TipOfTheDayPanel(this, getAppMain());
    initTipOfTheDayDialog(tipOfTheDayPanel);

    load();
  }

  protected void initTipOfTheDayDialog(JPanel panel) {
    super.initAppButtonDialog(panel);

    showAtStartupCheckBox = new CafeCheckBox(getResourceLoader(), location + ".showAtStartup.checkBox", true);
    showAtStartupCheckBox.setOpaque(false);

    leftButtonPanel.add(showAtStartupCheckBox);

    // A failure here is reported and construction carries on.
    try {
      prevAction = new PrevAction(getResourceLoader());
      nextAction = new NextAction(getResourceLoader());
      closeAction = new CloseAction(getResourceLoader());
    } catch (Exception e) {
      getAppMain().showException(this, e);
    }

    prevButton = new JButtonDialog(prevAction);
    nextButton = new JButtonDialog(nextAction);
    closeButton = new JButtonDialog(closeAction);

    rightButtonPanel.add(prevButton);
    rightButtonPanel.add(nextButton);
    rightButtonPanel.add(closeButton);

    new MaxHeightGroup()
        .add(showAtStartupCheckBox)
        .add(nextButton);

    getMaxSizeGroup()
        .add(prevButton)
        .add(nextButton)
        .add(closeButton);

    // Only the initial default; `tipChanged` switches it to next or close once a tip is set.
    this.getRootPane().setDefaultButton(prevButton);

    // Escape goes through `closeAction`, so the checkbox state is saved as with the button; Page
    // Up and Page Down mirror prev and next.
    registerEscapeAction(closeAction);
    registerKeyboardAction(prevAction, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
    registerKeyboardAction(nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
  }

  private synchronized void load() throws IOException {
    tipList.clear();

    Properties props = new Properties();
    props.load(getResourceLoader().getSystemResourceAsStream("tipOfTheDay.data.properties"));

    // A missing or non-numeric size throws `NumberFormatException` out of the constructor.
    int size = Integer.parseInt(props.getProperty("tipOfTheDay.size"));
    String tipPrefix = props.getProperty("tipOfTheDay.prefix");

    // tip files are numbered from 1
    for (int i = 0; i < size; i++) {
      // Keys are numbered from 1 while `i` starts at 0, so a size of 3 reads `file.1`, `file.2`
      // and `file.3`.
      String tipFile = tipPrefix + props.getProperty("tipOfTheDay.file." + (i + 1));
      tipList.add(tipFile);
    }

    Collections.shuffle(tipList);
  }

  public void showDialogNext() throws IOException {
    showAtStartupCheckBox.setSelected(getAppMain().isShowTipAtStartup());

    // The tip only advances while hidden, so calling this on an open dialog keeps the current tip;
    // the first call moves -1 to 0.
    if (!isVisible()) {
      nextAction();
    }

    this.setVisible(true);
  }

  public void showDialogFirst() throws IOException {
    this.pack();

    // After `pack` the width is raised to at least 500 pixels, and the packed height is kept.
    if (getWidth() < 500) {
      this.setSize(500, getSize().height);
    }

    this.setResizable(false);
    this.setLocationRelativeTo(getParentComponent());

    showDialogNext();
  }

  protected void tipChanged() {
    // With zero or one tip both navigation actions are disabled and close becomes the default
    // button.
    prevAction.setEnabled(tipList.size() > 1);
    nextAction.setEnabled(tipList.size() > 1);

    if (nextAction.isEnabled())
      this.getRootPane().setDefaultButton(nextButton);
    else
      this.getRootPane().setDefaultButton(closeButton);
  }

  private boolean isLastPanel() {
    // For an empty list this is -1, so an index of -1 also counts as the last tip.
    return tipIndex == tipList.size() - 1;
  }

  private boolean isFirstPanel() {
    return tipIndex == 0;
  }

  public void setTip() throws IOException {
    // When the index is -1 (empty list) no page is loaded, but the buttons are still updated.
    if (tipIndex > -1) {
      String tipFile = (String) tipList.get(tipIndex);

      tipOfTheDayPanel.setTipURL(ClassLoader.getSystemResource(tipFile));
    }

    tipChanged();
  }

  /**
   * With 3 tips the index goes -1, 0, 1, 2, then wraps to 0; with none it stays at -1.
   */
  protected void nextAction() throws IOException {
    if (isLastPanel() == false) {
      tipIndex++;
    } else if (tipList.size() > 0) {
      tipIndex = 0;
    } else {
      tipIndex = -1;
    }

    setTip();
  }

  /**
   * Going back from 0 wraps to the end, so with 3 tips 0 goes to 2.
   */
  protected void previousAction() throws IOException {
    if (isFirstPanel() == false) {
      tipIndex--;
    } else {
      tipIndex = tipList.size() - 1;
    }

    setTip();
  }

  protected void closeAction() throws Exception {
    // The checkbox choice is stored only here, before the dialog is disposed.
    getAppMain().setShowTipAtStartup(showAtStartupCheckBox.isSelected());
    dispose();
  }

  public static void showTipDialog(AppMain appMain) throws Exception {
    new TipOfTheDayDialog(appMain).showDialogFirst();
  }

  protected class PrevAction extends AbstractPrevAction {
    public PrevAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        TipOfTheDayDialog.this.previousAction();
      } catch (Exception exc) {
        // Errors from moving between tips, such as a page that fails to load, are shown on this
        // dialog instead of propagating.
        TipOfTheDayDialog.this.getAppMain().showException(TipOfTheDayDialog.this, exc);
      }
    }
  }

  protected class NextAction extends AbstractNextAction {
    public NextAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        TipOfTheDayDialog.this.nextAction();
      } catch (Exception exc) {
        TipOfTheDayDialog.this.getAppMain().showException(TipOfTheDayDialog.this, exc);
      }
    }
  }

  protected class CloseAction extends AbstractCloseAction {
    public CloseAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      // Close is always enabled, unlike prev and next, which depend on the tip count.
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        TipOfTheDayDialog.this.closeAction();
      } catch (Exception exc) {
        TipOfTheDayDialog.this.getAppMain().showException(TipOfTheDayDialog.this, exc);
      }
    }
  }
}
