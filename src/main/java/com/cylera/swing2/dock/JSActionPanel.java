/*
 * A dockable side panel that stacks action buttons in a single GridBag column and can be
 * collapsed, expanded or hidden. The add methods put each button into centerPanel and
 * actionButtonList. When the panel is resized, checkVisibility hides buttons from the bottom or
 * shows them again, tracked by visibleButtonIndex and visibleButtonCount. When some buttons are
 * hidden, up and down arrow buttons slide the visible window through the list. A CardLayout can
 * swap the button column for an inserted inside panel. Once setSaveKey has registered
 * SavePropertyChangeHandler, every expand or close change fired by setExpaned or setVisible is
 * written to Preferences.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSTransparentPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import resources.soluSwing2.SoluSwing2Res;

public class JSActionPanel extends JSPanel implements SaveableGUI {

  /**
   * Fired by setVisible on a real visibility change; SavePropertyChangeHandler reacts to it by
   * calling saveGUI.
   */
  public static final String PROPERTY_ACTION_PANEL_CLOSE = "com.cylera.swing2.actionPanel.close";
  /**
   * Fired by setExpaned on a real change of the expanded state; this also triggers saveGUI through
   * SavePropertyChangeHandler.
   */
  public static final String PROPERTY_ACTION_PANEL_EXPAND = "com.cylera.swing2.actionPanel.expand";

  /**
   * Boolean keys stored inside the Preferences node named by saveKey.
   */
  public static final String SAVEABLE_ACTION_PANEL_CLOSE = "actionpanel_closed";
  public static final String SAVEABLE_ACTION_PANEL_EXPAND = "actionpanel_expanded";

  /**
   * While this is null, isSaveable is false and loadGUI, saveGUI and clearGUI all return false
   * without touching Preferences.
   */
  protected String saveKey = null;
  protected boolean loadedGUI = false;
  protected SavePropertyChangeHandler savePropertyChangeHandler;

  /**
   * One shared constraints object that is changed before each add; after construction its gridy
   * holds the row of the last added action button.
   */
  protected GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

  protected static final String FIRSTPANEL = "firstPanel";

  protected CardLayout cardLayout = new CardLayout();
  protected JSTransparentPanel cardPanel = new JSTransparentPanel(cardLayout);

  protected JSActionInsidePanel actionInsidePanel;
  protected JSTransparentPanel centerPanel = new JSTransparentPanel(new GridBagLayout());
  protected JLabel fillLabel = new JLabel();
  protected ArrayList actionButtonList = new ArrayList();
  /**
   * Index in actionButtonList of the first visible button, with visibleButtonCount visible buttons
   * following it. It is -1 until the first button is added.
   */
  protected int visibleButtonIndex = -1;
  protected int visibleButtonCount = 0;
  /**
   * Minimum width reported by getPreferredSize while expanded.
   */
  protected int preferredWidth = 140;

  protected SouthButtonPanel southButtonPanel;

  protected MoveUpAction moveUpAction;
  protected JSTitleButton moveUpButton;
  protected MoveDownAction moveDownAction;
  protected JSTitleButton moveDownButton;
  protected HideAction hideAction;
  protected JSTitleButton hideButton;
  protected ExpandAction expandAction;
  protected JSTitleButton expandButton;
  protected CollapseAction collapseAction;
  protected JSTitleButton collapseButton;

  protected boolean expanded = true;
  private JSExtendedActionButton actualExpandedButton = null;

  public JSActionPanel() {
    super(new BorderLayout());
    setOpaque(false);

    moveUpAction = new MoveUpAction();
    moveUpButton = new JSTitleButton(moveUpAction);
    moveDownAction = new MoveDownAction();
    moveDownButton = new JSTitleButton(moveDownAction);
    hideAction = new HideAction();
    hideButton = new JSTitleButton(hideAction);
    expandAction = new ExpandAction();
    expandButton = new JSTitleButton(expandAction);
    collapseAction = new CollapseAction();
    collapseButton = new JSTitleButton(collapseAction);

    southButtonPanel = new SouthButtonPanel();
    southButtonPanel.getSouthButtonPanel().add(hideButton, BorderLayout.CENTER);
    southButtonPanel.getEastButtonPanel().add(collapseButton);
    southButtonPanel.getEastButtonPanel().add(expandButton);

    // The filler label at row 1001 gets all extra height (weighty 1), so the buttons stay at the
    // top. Move-up sits at row 0 and move-down at row 1000, and action buttons take rows 10, 20,
    // 30 and so on between them.
    constraints.gridy = 1001;
    constraints.weighty = 1.0;
    centerPanel.add(fillLabel, constraints);

    constraints.weighty = 0.0;
    constraints.gridy = 0;
    centerPanel.add(moveUpButton, constraints);
    constraints.gridy = 1000;
    constraints.insets = new Insets(3, 0, 0, 0);
    centerPanel.add(moveDownButton, constraints);
    // Action buttons get a 3 px gap at the top, left and right. gridy is reset to 0 so the first
    // addActionButton lands on row 10.
    constraints.insets = new Insets(3, 3, 0, 3);
    constraints.gridy = 0;

    cardPanel.add(centerPanel, FIRSTPANEL);
    add(cardPanel, BorderLayout.CENTER);
    add(southButtonPanel, BorderLayout.SOUTH);

    // The arrows start hidden; updateMoveButtons shows them only while some action buttons are
    // hidden.
    moveUpButton.setVisible(false);
    moveDownButton.setVisible(false);

    updateCollapseExpandButtonState();


    // Every size change re-runs the fit logic, because hiding buttons depends on the real height
    // of centerPanel.
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        checkVisibility();
      }
    });

  }

  /**
   * actionButtonList can still be null here if the superclass constructor calls setBackground,
   * since field initializers run after super returns.
   */
  public void setBackground(Color bg) {
    super.setBackground(bg);
    if (actionButtonList != null) {
      for (int i = 0; i < getActionButtonCount(); i++) {
        getActionButton(i).setBackground(bg);
      }
    }
  }

  /**
   * Shows the inside panel instead of the button column under the card name "ext" and gives it the
   * current expanded state.
   */
  public void addActionPanel(JSActionInsidePanel actionInsidePanel) {
    this.actionInsidePanel = actionInsidePanel;
    actionInsidePanel.setExpaned(isExpanded());
    cardPanel.add(actionInsidePanel, "ext");
    cardLayout.show(cardPanel, "ext");
  }

  /**
   * Switches back to the button column card.
   */
  public void removeActionPanel(JSActionInsidePanel actionInsidePanel) {
    cardPanel.remove(actionInsidePanel);
    cardLayout.show(cardPanel, FIRSTPANEL);
    this.actionInsidePanel = null;
  }

  /**
   * Only the expanded panel is widened to preferredWidth; the collapsed panel keeps its natural,
   * narrower width.
   */
  public Dimension getPreferredSize() {
    if (isExpanded()) {
      Dimension dim = super.getPreferredSize();
      dim.width = Math.max(dim.width, preferredWidth);
      return dim;
    } else {
      return super.getPreferredSize();
    }
  }

  /**
   * Resets the window to start at index 0 and makes every button visible. It does not check the
   * fit, so the next resize's checkVisibility is what hides any overflow.
   */
  protected synchronized void actionButtonAdded() {
    visibleButtonIndex = 0;
    visibleButtonCount = actionButtonList.size();
    //alle buttons ansichtbar machen
    for (int i = 0; i < visibleButtonCount; i++) {
      JSActionButton actionButton = (JSActionButton) actionButtonList.get(i);
      actionButton.setVisible(true);
    }
  }

  /**
   * When everything fits, buttons are revealed while willVisibleAfterAdd predicts room. The button
   * below the window is preferred; if the window already reaches the end, it grows upward instead.
   * For example, with 5 buttons, index 2 and count 3, indexToShow is 5, so the index drops to 1
   * and button 1 is shown, making the count 4.
   */
  protected synchronized void checkVisibility() {
    //wenn anzeigen, dann letzen buttons anzeigen
    if (isActVisible()) {
      while ((visibleButtonCount < getActionButtonCount()) && willVisibleAfterAdd()) {
        int indexToShow = visibleButtonIndex + visibleButtonCount;
        if (indexToShow >= actionButtonList.size()) {
          indexToShow = --visibleButtonIndex;
        }
        getActionButton(indexToShow).setVisible(true);
        visibleButtonCount++;
      }
    }
    //wenn ausblenden, dann untere buttons ausblenden
    else {
      // Hides buttons from the bottom of the window until the content fits again, counting the
      // move buttons that will be shown, or none is shown.
      moveUpButton.setVisible(true);
      // The arrows are made visible before the loop so that their height counts in the preferred
      // height being compared.
      moveDownButton.setVisible(true);
      // Stops at count 0 even if the column still does not fit, so the index never goes below the
      // window.
      while (!isActVisible() && (visibleButtonCount > 0)) {
        getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
        visibleButtonCount--;
      }
    }

    updateMoveButtons();
  }

  /**
   * Arrows show only when some buttons are hidden. Up is enabled if buttons exist above the
   * window, and down if any exist below it. For example, with 6 buttons, index 1 and count 3, both
   * are enabled: 1 > 0, and 1 + 3 < 6.
   */
  private void updateMoveButtons() {
    boolean visibleButtons = visibleButtonCount < getActionButtonCount();
    moveUpButton.setVisible(visibleButtons);
    moveDownButton.setVisible(visibleButtons);
    moveUpAction.setEnabled((visibleButtonIndex > 0) && moveUpButton.isVisible() && (visibleButtonCount > 0));
    moveDownAction.setEnabled((visibleButtonIndex + visibleButtonCount < actionButtonList.size()) && moveDownButton.isVisible() && (visibleButtonCount > 0));
  }

  /**
   * Slides the window up one place by hiding its bottom button and showing the one above it, so
   * the count stays the same. The enabled check guarantees that visibleButtonIndex - 1 is at least
   * 0.
   */
  public synchronized void moveUpAction() {
    if (moveUpAction.isEnabled()) {
      getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
      getActionButton(visibleButtonIndex - 1).setVisible(true);
      visibleButtonIndex--;
      updateMoveButtons();
    }
  }

  /**
   * Mirror of moveUpAction: hides the top button and shows the first one below the window.
   */
  public synchronized void moveDownAction() {
    if (moveDownAction.isEnabled()) {
      getActionButton(visibleButtonIndex).setVisible(false);
      getActionButton(visibleButtonIndex + visibleButtonCount).setVisible(true);
      visibleButtonIndex++;
      updateMoveButtons();
    }
  }

  public JSActionButton getActionButton(int index) {
    return (JSActionButton) actionButtonList.get(index);
  }

  public int getActionButtonCount() {
    return actionButtonList.size();
  }

  /**
   * True when centerPanel is at least as tall as its preferred height, meaning every visible
   * component fits.
   */
  private boolean isActVisible() {
    return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight();
  }

  /**
   * Predicts the fit after one more button, using the first button's height plus the 3 px inset.
   * Callers ensure the list is not empty. Revealing the last hidden button also hides both arrows,
   * so their heights are subtracted. For example, with a preferred height of 200, buttons of 24
   * and arrows of 12, a normal reveal needs a height of 227, but the last one needs only 200.
   */
  private boolean willVisibleAfterAdd() {
    if (visibleButtonCount + 1 == getActionButtonCount()) //moveButtons müssen ausgebelendet werden wenn addAction
    {
      return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight() + ((JSActionButton) actionButtonList.get(0)).getPreferredSize().height + 3 - moveUpButton.getPreferredSize().height - 3 - moveDownButton.getPreferredSize().height;
    } else {
      return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight() + ((JSActionButton) actionButtonList.get(0)).getPreferredSize().height + 3;
    }
  }

  /**
   * The new button takes the panel's current expanded state and shows its mnemonic.
   */
  public synchronized void addAction(Action a) {
    addActionButton(new JSActionButton(a, isExpanded(), true));
  }

  public synchronized void addAction(Action a, boolean showMnemonic) {
    addActionButton(new JSActionButton(a, isExpanded(), showMnemonic));
  }

  /**
   * The grid row returned by addActionButton is stored as the button's index.
   */
  public synchronized JSExtendedActionButton addExtendedAction(Action a) {
    JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(this, a, isExpanded(), true);
    int index = addActionButton(extendedActionButton);
    extendedActionButton.setIndex(index);
    return extendedActionButton;
  }

  public synchronized JSExtendedActionButton addExtendedAction(Action a, boolean showMnemonic) {
    JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(this, a, isExpanded(), showMnemonic);
    addActionButton(extendedActionButton);
    return extendedActionButton;
  }

  /**
   * Places the button 10 rows below the previous one, leaving free rows that the three-argument
   * overload can target. It re-applies preferredWidth against the grown content, then shows all
   * buttons. The return value is the grid row.
   */
  public synchronized int addActionButton(JSActionButton actionButton) {
    constraints.gridy += 10;
    centerPanel.add(actionButton, constraints);
    actionButtonList.add(actionButton);
    setPreferredWidth(preferredWidth);
    actionButtonAdded();
    return constraints.gridy;
  }

  /**
   * index is the grid row and index2 is the list position. Because constraints.gridy is set to
   * index, the next plain add continues at index + 10.
   */
  public synchronized int addActionButton(JSActionButton actionButton, int index, int index2) {
    constraints.gridy = index;
    centerPanel.add(actionButton, constraints);
    actionButtonList.add(index2, actionButton);
    setPreferredWidth(preferredWidth);
    actionButtonAdded();
    return constraints.gridy;
  }

  /**
   * After removal the window is reset to show everything from index 0.
   */
  public synchronized void removeActionButton(JSActionButton actionButton) {
    centerPanel.remove(actionButton);
    actionButtonList.remove(actionButton);
    actionButtonAdded();
  }

  public JSExtendedActionButton getActualExpandedButton() {
    return actualExpandedButton;
  }

  public void setActualExpandedButton(JSExtendedActionButton actualExpandedButton) {
    this.actualExpandedButton = actualExpandedButton;
  }

  /**
   * Never lets the width drop below the panel's current natural width; for example, 140 against a
   * natural width of 180 gives 180.
   */
  public void setPreferredWidth(int preferredWidth) {
    this.preferredWidth = Math.max(preferredWidth, super.getPreferredSize().width);
  }

  /**
   * The event fires only when the visibility actually changes, so repeated calls do not cause
   * repeated saves.
   */
  public void setVisible(boolean aFlag) {
    boolean visible = isVisible();
    if (visible != aFlag) {
      super.setVisible(aFlag);
      firePropertyChange(PROPERTY_ACTION_PANEL_CLOSE, visible, aFlag);
    }
  }

  public boolean isHidden() {
    return !isVisible();
  }

  public void hideAction() {
    setVisible(false);
  }

  public void showAction() {
    setVisible(true);
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * The buttons and inside panel are updated first, then the expand and collapse arrows, and the
   * event is fired last so that listeners see the finished state.
   */
  public synchronized void setExpaned(boolean newValue) {
    if (isExpanded() != newValue) {
      expanded = newValue;

      updateActionButtonsState();
      updateCollapseExpandButtonState();

      firePropertyChange(PROPERTY_ACTION_PANEL_EXPAND, !newValue, newValue);
    }
  }

  public synchronized void expandAction() {
    setExpaned(true);
  }

  public synchronized void collapsedAction() {
    setExpaned(false);
  }

  /**
   * Exactly one of the two toggle buttons is visible at any time.
   */
  protected void updateCollapseExpandButtonState() {
    expandButton.setVisible(!isExpanded());
    collapseButton.setVisible(isExpanded());
  }

  protected void updateActionButtonsState() {
    for (int i = 0; i < getActionButtonCount(); i++) {
      getActionButton(i).setExpanded(isExpanded());
    }

    if (actionInsidePanel != null) {
      actionInsidePanel.setExpaned(isExpanded());
    }
  }

  /**
   * The 1 px empty right border reserves the column that paintBorder draws into; it is set again
   * after each look-and-feel update.
   */
  public void updateUI() {
    super.updateUI();
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));
  }

  /**
   * Draws the right edge as a gradient, starting in the control colour at mid-height and reaching
   * the dark shadow colour at the bottom.
   */
  protected void paintBorder(Graphics g) {
    super.paintBorder(g);
    Graphics2D g2d = (Graphics2D) g;
    g2d.setPaint(new GradientPaint(getWidth() - 1, getHeight() / 2, JSLookAndFeel.getControl(), getWidth() - 1, getHeight(), JSLookAndFeel.getControlDarkShadow()));
    g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
  }

  public String getSaveKey() {
    return saveKey;
  }

  /**
   * On the first call, the stored state is loaded before the listener is added, so applying it
   * does not immediately write it back. On later calls the listener already exists, and loading
   * can trigger saveGUI.
   */
  public boolean setSaveKey(String saveKey) {
    this.saveKey = saveKey;
    loadedGUI = loadGUI();
    if (savePropertyChangeHandler == null) {
      savePropertyChangeHandler = new SavePropertyChangeHandler();
      addPropertyChangeListener(savePropertyChangeHandler);
    }
    return wasLoadedGUI();
  }

  public boolean wasLoadedGUI() {
    return loadedGUI;
  }

  public boolean isSaveable() {
    return saveKey != null;
  }

  /**
   * Missing keys fall back to the current values. The closed flag is stored, so it is inverted to
   * get the visibility.
   */
  public boolean loadGUI() {
    if (isSaveable()) {
      Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
      setExpaned(preferences.getBoolean(SAVEABLE_ACTION_PANEL_EXPAND, isExpanded()));
      setVisible(!preferences.getBoolean(SAVEABLE_ACTION_PANEL_CLOSE, !isVisible()));
      return true;
    } else {
      return false;
    }
  }

  /**
   * The write runs later on the event thread and reads the state at that time. true means the
   * write was scheduled, not that it was written; a failed flush is only printed.
   */
  public boolean saveGUI() {
    if (isSaveable()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
          preferences.putBoolean(SAVEABLE_ACTION_PANEL_CLOSE, isHidden());
          preferences.putBoolean(SAVEABLE_ACTION_PANEL_EXPAND, isExpanded());
          try {
            preferences.flush();
          } catch (BackingStoreException e) {
            e.printStackTrace();
          }
        }
      });
      return true;
    } else {
      return false;
    }
  }

  /**
   * Deletes the whole node for this key but leaves the panel's current state unchanged.
   */
  public boolean clearGUI() {
    if (isSaveable()) {
      Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
      try {
        preferences.removeNode();
        return true;
      } catch (BackingStoreException e) {
        e.printStackTrace();
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Holds an inner BorderLayout panel at SOUTH. That inner panel has the hide button in its centre
   * and a GridBag panel of collapse and expand buttons at its east side.
   */
  protected class SouthButtonPanel extends JSTransparentPanel {
    JSTransparentPanel southButtonPanel = new JSTransparentPanel(new BorderLayout());
    JSTransparentPanel eastButtonPanel = new JSTransparentPanel(new GridBagLayout());

    public SouthButtonPanel() {
      super(new BorderLayout());
      southButtonPanel.add(eastButtonPanel, BorderLayout.EAST);
      add(southButtonPanel, BorderLayout.SOUTH);
      updateUI();
    }

    public JSPanel getSouthButtonPanel() {
      return southButtonPanel;
    }

    public JSPanel getEastButtonPanel() {
      return eastButtonPanel;
    }
  }

  /**
   * Icon-only action with an empty name. It delegates to moveUpAction, which does nothing while
   * the action is disabled.
   */
  protected class MoveUpAction extends AbstractAction {

    public MoveUpAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      moveUpAction();
    }
  }

  protected class MoveDownAction extends AbstractAction {

    public MoveDownAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("downArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      moveDownAction();
    }
  }

  /**
   * Hides the whole panel, then calls mouseExited on its button, which is now out of view.
   */
  protected class HideAction extends AbstractAction {

    public HideAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      hideAction();
      hideButton.mouseExited();
    }

  }

  /**
   * After expanding, the expand button is hidden, and mouseExited is then called on it.
   */
  protected class ExpandAction extends AbstractAction {

    public ExpandAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      expandAction();
      expandButton.mouseExited();
    }

  }

  /**
   * After collapsing, the collapse button is hidden, and mouseExited is then called on it.
   */
  protected class CollapseAction extends AbstractAction {

    public CollapseAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      collapsedAction();
      collapseButton.mouseExited();
    }

  }

  /**
   * Saves only for the close and expand properties and ignores all other property changes.
   */
  protected class SavePropertyChangeHandler implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals(PROPERTY_ACTION_PANEL_CLOSE) || evt.getPropertyName().equals(PROPERTY_ACTION_PANEL_EXPAND)) {
        saveGUI();
      }
    }
  }
}
