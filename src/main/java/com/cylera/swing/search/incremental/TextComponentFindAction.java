package com.cylera.swing.search.incremental;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

/**
 * Incremental search in a text component: selects the next (or with Up the previous) place where
 * the entered text (with * and ? wildcards) occurs.
 */
public class TextComponentFindAction extends FindAction {

  protected boolean changed(JComponent comp, String prefix, Position.Bias bias) {
    JTextComponent textComp = (JTextComponent) comp;
    String text = textComp.getText();
    if (ignoreCase)
      text = text.toUpperCase();
    // the prefix pattern ends with ".*" to match to the end of a text; here only the start counts
    String regex = prefix.endsWith(".*") ? prefix.substring(0, prefix.length() - 2) : prefix;
    if (regex.length() == 0)
      return true;
    Pattern pattern;
    try {
      pattern = Pattern.compile(regex);
    } catch (PatternSyntaxException e) {
      return false;
    }
    Matcher matcher = pattern.matcher(text);
    int caret = textComp.getSelectionStart();
    int start = -1;
    int end = -1;
    if (bias == Position.Bias.Backward) {
      // the last match before the current one
      int from = 0;
      while (from <= text.length() && matcher.find(from) && matcher.start() < caret) {
        start = matcher.start();
        end = matcher.end();
        from = matcher.start() + 1;
      }
    } else {
      // with Down the search starts after the current match, else at it
      int from = bias == Position.Bias.Forward ? caret + 1 : caret;
      if (from <= text.length() && matcher.find(from)) {
        start = matcher.start();
        end = matcher.end();
      } else if (matcher.find(0)) {
        start = matcher.start();
        end = matcher.end();
      }
    }
    if (start < 0)
      return false;
    textComp.setCaretPosition(start);
    textComp.moveCaretPosition(end);
    return true;
  }
}
