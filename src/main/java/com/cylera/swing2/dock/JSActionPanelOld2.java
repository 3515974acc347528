/*
 * Builds a side panel that holds a vertical column of action buttons, with a bottom strip holding
 * a hide button and a collapse/expand toggle, and it can remember its hidden and expanded state.
 * Each resize runs checkVisibility, which shows or hides buttons so that a window of visible
 * buttons (visibleButtonIndex, visibleButtonCount) fits the height; updateMoveButtons then shows
 * up/down arrows that slide that window. A panel passed to addActionPanel replaces the column
 * through a card layout. setVisible and setExpaned fire property changes that
 * SavePropertyChangeHandler turns into saveGUI calls, once setSaveKey has installed it.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSTransparentPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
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

public class JSActionPanelOld2 extends JSPanel implements SaveableGUI
{

  /**
   * Property names fired by setVisible and setExpaned; SavePropertyChangeHandler saves on either
   * one.
   */
  public static final String PROPERTY_ACTION_PANEL_CLOSE = "com.cylera.swing2.actionPanel.close";
  public static final String PROPERTY_ACTION_PANEL_EXPAND = "com.cylera.swing2.actionPanel.expand";

  /**
   * Preference keys under the save-key node; the close key holds true when the panel is hidden.
   */
  public static final String SAVEABLE_ACTION_PANEL_CLOSE = "actionpanel_closed";
  public static final String SAVEABLE_ACTION_PANEL_EXPAND = "actionpanel_expanded";
  
  protected String saveKey = null;
  protected boolean loadedGUI = false;
  protected SavePropertyChangeHandler savePropertyChangeHandler;
  
  /**
   * One constraints object is reused for every add, with only gridy and insets changed; after the
   * constructor, gridy is 0 and insets are 3,3,0,3 for the action buttons.
   */
  protected GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);


  protected static final String FIRSTPANEL = "firstPanel";

  protected CardLayout cardLayout; 
  protected JSTransparentPanel cardPanel;

  protected JSActionInsidePanel actionInsidePanel;
  protected JSTransparentPanel centerPanel;

  protected JLabel fillLabel;

  protected ArrayList<JSActionButton> actionButtonList;

  /**
   * Visible buttons are those from visibleButtonIndex for visibleButtonCount entries; the index is
   * -1 until the first button is added.
   */
  protected int visibleButtonIndex;
  protected int visibleButtonCount;

  /**
   * Minimum width while expanded; setPreferredWidth raises it to the laid-out width.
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

  public JSActionPanelOld2()
  {
    super(new BorderLayout());

    cardLayout = new CardLayout();
    cardPanel = new JSTransparentPanel(cardLayout);

    fillLabel = new JLabel();
    centerPanel = new JSTransparentPanel(new GridBagLayout());

    visibleButtonIndex = -1;
    visibleButtonCount = 0;

    actionButtonList = new ArrayList<JSActionButton>();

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

    // Rows: move-up at 0, action buttons from 1 upward, move-down at 100 and a filler at 101 whose
    // weighty of 1 takes the spare height so the buttons stay at the top.
    constraints.gridy = 101; constraints.weighty = 1;
    centerPanel.add(fillLabel, constraints);
    constraints.weighty = 0; constraints.gridy = 0;
    centerPanel.add(moveUpButton, constraints);
    constraints.gridy = 100; constraints.insets = new Insets(3, 0, 0, 0);
    centerPanel.add(moveDownButton, constraints);
    constraints.insets = new Insets(3, 3, 0, 3);
    constraints.gridy = 0;

    cardPanel.add(centerPanel, FIRSTPANEL);
    add(cardPanel, BorderLayout.CENTER);
    add(southButtonPanel, BorderLayout.SOUTH);

    // The arrows stay hidden until checkVisibility finds that not every button fits.
    moveUpButton.setVisible(false);
    moveDownButton.setVisible(false);

    updateCollapseExpandButtonState();

    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent event)
      {
        checkVisibility();
      }
    });
  }

  /**
   * The given panel is shown in place of the button column under the card name "ext" and takes the
   * current expanded state; removeActionPanel shows the column again.
   */
  public void addActionPanel(final JSActionInsidePanel actionInsidePanel)
  {
    this.actionInsidePanel = actionInsidePanel;
    actionInsidePanel.setExpaned(isExpanded());
    cardPanel.add(actionInsidePanel, "ext");
    cardLayout.show(cardPanel, "ext");
  }

  public void removeActionPanel(final JSActionInsidePanel actionInsidePanel)
  {
    cardPanel.remove(actionInsidePanel);
    cardLayout.show(cardPanel, FIRSTPANEL);
    this.actionInsidePanel = null;
  }


  public Dimension getPreferredSize()
  {
    // When expanded the width is at least preferredWidth; when collapsed it follows the contents
    // only.
    if (isExpanded()) {
      Dimension dim = super.getPreferredSize();
      dim.width = Math.max(dim.width, preferredWidth);
      return dim;
    }
    else 
      return super.getPreferredSize();
  }

  /**
   * Resets the window to show every button from index 0, for example 3 buttons give index 0 and
   * count 3; the next resize trims it through checkVisibility.
   */
  protected synchronized void actionButtonAdded()
  {
    visibleButtonIndex = 0;
    visibleButtonCount = actionButtonList.size();
    for (int i = 0; i < visibleButtonCount; i++) {
      JSActionButton actionButton = actionButtonList.get(i);
      actionButton.setVisible(true);
    }
  }

  protected synchronized void checkVisibility()
  {
    // When the layout fits, buttons are added one at a time while one more is estimated to fit.
    // The window grows downward; once it passes the end of the list it grows upward instead, for
    // example size 5, index 3, count 2 gives indexToShow 5, so the index drops to 2 and button 2
    // is shown.
    if (isActVisible()) {
      while ((visibleButtonCount < getActionButtonCount()) && (willVisibleAfterAdd())) {
        int indexToShow = visibleButtonIndex + visibleButtonCount;
        if (indexToShow >= actionButtonList.size()) {
          indexToShow = --visibleButtonIndex;
        }

        getActionButton(indexToShow).setVisible(true);
        visibleButtonCount++;
      }
    }
    else {
      // The move buttons are shown first, so the fit is measured with them.
      moveUpButton.setVisible(true);
      moveDownButton.setVisible(true);
      // Hides buttons from the bottom of the window until the column fits or none are left.
      while ((!isActVisible()) && (visibleButtonCount > 0)) {
        getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
        visibleButtonCount--;
      }
    }

    updateMoveButtons();
  }

  private void updateMoveButtons()
  {
    // The arrows appear only while some button is hidden; up is enabled when buttons lie above the
    // window and down when they lie below it.
    boolean visibleButtons = visibleButtonCount < getActionButtonCount();
    moveUpButton.setVisible(visibleButtons);
    moveDownButton.setVisible(visibleButtons);

    moveUpAction.setEnabled((visibleButtonIndex > 0) && (moveUpButton.isVisible()) && (visibleButtonCount > 0));
    moveDownAction.setEnabled((visibleButtonIndex + visibleButtonCount < actionButtonList.size()) && (moveDownButton.isVisible()) && (visibleButtonCount > 0));
  }

  public synchronized void moveUpAction()
  {
    // Slides the window up one place: with index 2 and count 3, button 4 is hidden, button 1 is
    // shown and the index becomes 1. The enabled check keeps the indices in range.
    if (moveUpAction.isEnabled()) {
      getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
      getActionButton(visibleButtonIndex - 1).setVisible(true);
      visibleButtonIndex -= 1;
      updateMoveButtons();
    }
  }

  public synchronized void moveDownAction()
  {
    // With index 1 and count 3, button 1 is hidden, button 4 is shown and the index becomes 2.
    if (moveDownAction.isEnabled()) {
      getActionButton(visibleButtonIndex).setVisible(false);
      getActionButton(visibleButtonIndex + visibleButtonCount).setVisible(true);
      visibleButtonIndex += 1;
      updateMoveButtons();
    }
  }

  public JSActionButton getActionButton(int index)
  {
    return actionButtonList.get(index);
  }

  public int getActionButtonCount()
  {
    return actionButtonList.size();
  }

  private boolean isActVisible()
  {
    // The column fits when its actual height reaches its preferred height.
    return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight();
  }

  /**
   * Estimates the height after one more button, taking the first button's height plus its 3-pixel
   * inset as every button's size. When the next button is the last hidden one, the arrows will
   * disappear, so their heights and move-down's 3-pixel top inset are subtracted. The caller's
   * loop only runs while a button is hidden, so get(0) has a button to return.
   */
  private boolean willVisibleAfterAdd()
  {
    if (visibleButtonCount + 1 == getActionButtonCount()) {
      return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight() + actionButtonList
        .get(0).getPreferredSize().height + 3.0D - moveUpButton.getPreferredSize().height - 3.0D - moveDownButton.getPreferredSize().height;
    }

    return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight() + actionButtonList
      .get(0).getPreferredSize().height + 3.0D;
  }

  public synchronized void addAction(Action a)
  {
    addActionButton(new JSActionButton(a, isExpanded(), true));
  }

  public synchronized void addAction(Action a, boolean showMnemonic)
  {
    addActionButton(new JSActionButton(a, isExpanded(), showMnemonic));
  }

  public synchronized JSExtendedActionButton addExtendedAction(Action a)
  {
    JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(a, isExpanded(), true);
    addActionButton(extendedActionButton);

    return extendedActionButton;
  }

  public synchronized JSExtendedActionButton addExtendedAction(Action a, boolean showMnemonic)
  {
    JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(a, isExpanded(), showMnemonic);
    addActionButton(extendedActionButton);

    return extendedActionButton;
  }

  /**
   * Puts the button in the next grid row and updates preferredWidth to the new content width. It
   * then shows all buttons, and the next resize hides any that do not fit.
   */
  public synchronized void addActionButton(JSActionButton actionButton)
  {
    constraints.gridy += 1;
    centerPanel.add(actionButton, constraints);
    actionButtonList.add(actionButton);
    setPreferredWidth(preferredWidth);
    actionButtonAdded();
  }

  public void setPreferredWidth(int preferredWidth)
  {
    // Calls the superclass getPreferredSize, not this class's override, so the value is the layout
    // width; for example a request of 100 with 180-pixel content gives 180.
    this.preferredWidth = Math.max(preferredWidth, super.getPreferredSize().width);
  }

  /**
   * The close property fires only on a real change, with the old and new visibility as values, so
   * repeated calls never cause extra saves.
   */
  public void setVisible(boolean aFlag)
  {
    boolean visible = isVisible();
    if (visible != aFlag) {
      super.setVisible(aFlag);
      firePropertyChange(PROPERTY_ACTION_PANEL_CLOSE, visible, aFlag);
    }
  }

  public boolean isHidden()
  {
    return !isVisible();
  }

  public void hideAction()
  {
    setVisible(false);
  }

  public void showAction()
  {
    setVisible(true);
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  public synchronized void setExpaned(boolean newValue)
  {
    // Does nothing if the state is unchanged; otherwise it passes the state to every button and to
    // the inside panel, swaps the toggle buttons, then fires the expand property.
    if (isExpanded() != newValue) {
      expanded = newValue;
      updateActionButtonsState();
      updateCollapseExpandButtonState();
      firePropertyChange(PROPERTY_ACTION_PANEL_EXPAND, !newValue, newValue);
    }
  }

  public synchronized void expandAction()
  {
    setExpaned(true);
  }

  public synchronized void collapsedAction()
  {
    setExpaned(false);
  }

  protected void updateCollapseExpandButtonState() {
    // Exactly one of expand and collapse is visible at a time.
    expandButton.setVisible(!isExpanded());
    collapseButton.setVisible(isExpanded());
  }

  protected void updateActionButtonsState()
  {
    for (int i = 0; i < getActionButtonCount(); i++) {
      getActionButton(i).setExpanded(isExpanded());
    }

    if (actionInsidePanel != null)
      actionInsidePanel.setExpaned(isExpanded());
  }

  public void updateUI() 
  {
    super.updateUI();
    // Draws a one-pixel line on the right edge in the look-and-feel's dark shadow colour; because
    // this runs in updateUI, a look-and-feel change sets it again.
    setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, JSLookAndFeel.getControlDarkShadow()));
  }
  /**
   * The bottom strip: an inner panel at its south holds the hide button in the centre and, to the
   * east, a sub-panel holding collapse and expand.
   */
  protected class SouthButtonPanel extends JSTransparentPanel
  {
    JSTransparentPanel southButtonPanel = new JSTransparentPanel(new BorderLayout());
    JSTransparentPanel eastButtonPanel = new JSTransparentPanel(new GridBagLayout());

    public SouthButtonPanel()
    {
      super(new BorderLayout());

      southButtonPanel.add(eastButtonPanel, BorderLayout.EAST);
      add(southButtonPanel, BorderLayout.SOUTH);
      
      updateUI();
    }

    public JSPanel getSouthButtonPanel()
    {
      return southButtonPanel;
    }

    public JSPanel getEastButtonPanel()
    {
      return eastButtonPanel;
    }
  }

  protected class MoveUpAction extends AbstractAction
  {
    public MoveUpAction()
    {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      moveUpAction();
    }
  }

  protected class MoveDownAction extends AbstractAction
  {
    public MoveDownAction()
    {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("downArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      moveDownAction();
    }
  }

  protected class HideAction extends AbstractAction
  {
    public HideAction()
    {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      hideAction();
      hideButton.mouseExited();
    }
  }
  
  protected class ExpandAction extends AbstractAction
  {
    public ExpandAction()
    {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      expandAction();
      expandButton.mouseExited();
    }
  }
  
  protected class CollapseAction extends AbstractAction
  {
    public CollapseAction()
    {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      collapsedAction();
      collapseButton.mouseExited();
    }
  }
  
  /**
   * SaveableGUI Implementation
   */
  public String getSaveKey()
  {
    return saveKey;
  }
  
  public boolean setSaveKey(String saveKey) 
  {
    this.saveKey = saveKey;
    
    // The saved state is loaded before the listener is installed, so on the first call the
    // restored values don't trigger a save; the listener is added only once.
    loadedGUI = loadGUI();

    // if needed install the change handler
    if (savePropertyChangeHandler == null) {
      savePropertyChangeHandler = new SavePropertyChangeHandler();
      addPropertyChangeListener(savePropertyChangeHandler);
    }
    
    return wasLoadedGUI();
  }

  public boolean wasLoadedGUI()
  {
    return loadedGUI;
  }

  public boolean isSaveable()
  {
    return saveKey != null;
  }

  public boolean loadGUI()
  {
    // Missing keys fall back to the current state; the stored value is the hidden flag, so it is
    // negated before setVisible.
    if (isSaveable()) {
      Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());

      setExpaned(preferences.getBoolean(SAVEABLE_ACTION_PANEL_EXPAND, isExpanded()));
      setVisible(!preferences.getBoolean(SAVEABLE_ACTION_PANEL_CLOSE, !isVisible()));
      
      return true;
    }
    else {
      return false;
    }
  }

  public boolean saveGUI()
  {
    // The write runs later on the event thread, so true means the save was scheduled, not written;
    // a flush failure is only printed.
    if (isSaveable()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
          preferences.putBoolean(JSActionPanelOld2.SAVEABLE_ACTION_PANEL_CLOSE, isHidden());
          preferences.putBoolean(JSActionPanelOld2.SAVEABLE_ACTION_PANEL_EXPAND, isExpanded());
          try {
            preferences.flush();
          }
          catch (BackingStoreException e) {
            e.printStackTrace();
          }
        }
      });
      return true;
    }
    else {
      return false;
    }
  }

  public boolean clearGUI()
  {
    // Removes this panel's whole preference node; returns false when there is no key or the
    // removal fails.
    if (isSaveable()) {
      Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
      try {
        preferences.removeNode();
        return true;
      }
      catch (BackingStoreException e) {
        e.printStackTrace();
      }
    }
    
    return false;
  }

  /**
   * Makes every change to the close or expand property call saveGUI, which writes both values.
   */
  protected class SavePropertyChangeHandler implements PropertyChangeListener
  {

    public void propertyChange(PropertyChangeEvent evt)
    {
      if (evt.getPropertyName().equals(PROPERTY_ACTION_PANEL_CLOSE) ||
          evt.getPropertyName().equals(PROPERTY_ACTION_PANEL_EXPAND)) {
        saveGUI();
      }
    }

  }

}
