/*
 * Registry that maps action codes to Swing Actions and runs them by code. It keeps two maps,
 * regular and temporary, and upper-cases keys on every put, get and remove, so lookups ignore
 * case. executeAction strips the prefix and suffix from the raw input, tries the temporary map
 * first and then the regular one. It reports a miss through actionNotFound when warnings are on. A
 * shared instance is created lazily on request.
 */
package com.cylera.swing2.code;

import com.cylera.swing.action.AbstractBaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class ActionCodeManager {

  public static boolean REGISTER_CODE_ACTION = false;
  public static boolean REGISTER_CODE_TEMPORARY_ACTION = false;
  /**
   * Expected code length. Registration only prints a warning for other lengths and still stores
   * the action.
   */
  public static int DEFAULT_CODE_LENGTH = 6;
  public static String CODE_ACTION_PREFIX = "$";
  /**
   * Computed once when the class loads, so reassigning CODE_ACTION_PREFIX later does not update
   * this length; the suffix length behaves the same way.
   */
  public static int CODE_ACTION_PREFIX_LENGTH = CODE_ACTION_PREFIX.length();
  public static String CODE_ACTION_SUFFIX = "$";
  public static int CODE_ACTION_SUFFIX_LENGTH = CODE_ACTION_SUFFIX.length();

  /**
   * Created on the first call to sharedInstance().
   */
  public static ActionCodeManager sharedInstance = null;
  public static ActionCodeManager sharedInstance() {
    if (sharedInstance == null) sharedInstance = new ActionCodeManager();
    return sharedInstance;
  }

  public static boolean isActionCode(String code) {
    return (code != null && code.startsWith(ActionCodeManager.CODE_ACTION_PREFIX) && code.endsWith(ActionCodeManager.CODE_ACTION_SUFFIX));
  }

  /**
   * Cuts the prefix and suffix lengths off the ends and upper-cases the rest, so "$ab12c3$"
   * becomes "AB12C3".
   */
  public static String actionCode(String code) {
    return code.substring(ActionCodeManager.CODE_ACTION_PREFIX_LENGTH, code.length() - ActionCodeManager.CODE_ACTION_SUFFIX_LENGTH).toUpperCase();
  }


  protected Map<String, Action> actionMap = new HashMap<String, Action>();
  protected Map<String, Action> temporaryActionMap = new HashMap<String, Action>();
  /**
   * When true, a code with no matching action is reported through actionNotFound.
   */
  protected boolean warnIfNotFounded = true;

  public ActionCodeManager() {
  }

  public ActionCodeManager(boolean warnIfNotFounded) {
    this.warnIfNotFounded = warnIfNotFounded;
  }

  /**
   * Returns false, without registering anything, when the action has no code.
   */
  public boolean registerAction(AbstractBaseAction action) {
    if (action.getActionCode() != null) {
      registerAction(action.getActionCode(), action);
      return true;
    }
    else
      return false;
  }

  public void registerAction(String actionCode, Action action) {
    if (actionCode.length() != ActionCodeManager.DEFAULT_CODE_LENGTH)
      System.out.println("Action Code: " + actionCode + " inncorrect lenght: " + actionCode.length());
    // A duplicate only prints a message; the put below replaces the earlier action.
    if (findAction(actionCode) != null)
      System.out.println("ActionCode: " + actionCode + " allready existing!");
    actionMap.put(actionCode.toUpperCase(), action);
  }
   public Action unregisterAction(AbstractBaseAction action)
   {
     return unregisterAction(action.getActionCode());
   }
  /**
   * Returns the removed action, or null when nothing was registered under the code.
   */
  public Action unregisterAction(String actionCode)
  {
    return actionMap.remove(actionCode.toUpperCase());
  }

  public Action findAction(String actionCode) {
    return actionMap.get(actionCode.toUpperCase());
  }

  public boolean registerTemporaryAction(AbstractBaseAction action) {
    if (action.getActionCode() != null) {
      registerTemporaryAction(action.getActionCode(), action);
      return true;
    }
    else
      return false;
  }

  public void registerTemporaryAction(String actionCode, Action action) {
    if (actionCode.length() != ActionCodeManager.DEFAULT_CODE_LENGTH)
      System.out.println("Action Code: " + actionCode + " inncorrect lenght: " + actionCode.length());
    if (findTemporaryAction(actionCode) != null)
      System.out.println("ActionCode: " + actionCode + " allready existing!");
    temporaryActionMap.put(actionCode.toUpperCase(), action);
  }

  public Action unregisterTemporaryAction(AbstractBaseAction action)
  {
    return unregisterTemporaryAction(action.getActionCode());
  }
  public Action unregisterTemporaryAction(String actionCode)
  {
    return temporaryActionMap.remove(actionCode.toUpperCase());
  }

  public Action findTemporaryAction(String actionCode) {
    return temporaryActionMap.get(actionCode.toUpperCase());
  }

  public void clearActions() {
    actionMap.clear();
  }

  public void clearTemporaryActions() {
    temporaryActionMap.clear();
  }

  public void clearAllActions() {
    clearTemporaryActions();
    clearActions();
  }

  public boolean executeAction(Object source, Component parentComponent, String code)
  {
    // Rejects input too short to hold both prefix and suffix, such as a single "$" (1 < 2). The
    // ends are stripped by length without checking that they really are '$'.
    if (code.length() < ActionCodeManager.CODE_ACTION_PREFIX_LENGTH + ActionCodeManager.CODE_ACTION_SUFFIX_LENGTH)
      return false;
    String actionCode = actionCode(code);
    // Temporary actions take precedence over regular ones
    Action action = findTemporaryAction(actionCode);
    if (action != null) {
      actionPerformed(parentComponent, actionCode, action, createActionEvent(source, actionCode));
      return true;
    }
    action = findAction(actionCode);
    if (action != null) {
      actionPerformed(parentComponent, actionCode, action, createActionEvent(source, actionCode));
      return true;
    }

    // A missing code always returns false; the flag only controls whether the message is shown.
    if (warnIfNotFounded)
      actionNotFound(parentComponent, actionCode);

    return false;
  }

  protected ActionEvent createActionEvent(Object source, String actionCode) {
    // The upper-cased code becomes the event's action command, with no modifiers.
    return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionCode, System.currentTimeMillis(), 0);
  }

  protected void actionPerformed(Component parentComponent, String actionCode, Action action, ActionEvent actionEvent) {
    // A disabled action is skipped silently, yet executeAction still returns true because the
    // action was found.
    if (action.isEnabled())
      action.actionPerformed(actionEvent);
  }

  protected void actionNotFound(Component parentComponent, String actionCode) {
    System.out.println("<html><b>Brak zdefiniowanej akcji: " + actionCode + "!</b></html>");
  }
}
