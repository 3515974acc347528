/*
 * Edits HTML content and applies simple formatting to the selection: bold, italic and underline
 * are toggled through setAttributeSet, and the four alignment methods set paragraph alignment
 * directly. Because the constructor sets the content type to text/html, getDocument returns an
 * HTMLDocument, which the casts in setAttributeSet and the alignment methods rely on.
 * getHTMLTextInBody builds on getHTMLText. copy and paste move plain strings through the system
 * clipboard, so formatting is not carried across. Each formatting method ends with requestFocus so
 * typing continues in the pane after a toolbar click.
 */
package com.cylera.swing2.word;

import com.cylera.swing2.JSTextPane;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

public class SimpleWordPane extends JSTextPane
{
    public SimpleWordPane()
    {
        super();
        setContentType("text/html");
    }

    /**
     * Every body tag is renamed to a paragraph tag; the text itself is left alone. If no "<p" or
     * "</p>" is present, indexOf or lastIndexOf returns -1 and substring throws.
     */
    public String getHTMLText()
    {
        // The pane wraps content in paragraphs; turn the outermost one back into a body element
        String text = getText().replaceAll("<body", "<p").replaceAll("</body>", "</p>");
        int end = 0;

        StringBuffer out = new StringBuffer();
        // Example: '<html><head></head><body><p>x</p></body></html>' has become
        // '<html><head></head><p><p>x</p></p></html>'; the first '<p' is the former body tag and
        // the last '</p>' its close, so the output equals the input, provided nothing before the
        // body contains '<p'.
        int start = text.indexOf("<p");
        out.append(text.substring(0, start));
        out.append("<body");
        end = text.lastIndexOf("</p>");
        // Skipping two characters drops only '<p', so the old body tag's attributes and closing
        // '>' are kept; end + 4 below skips the four characters of '</p>'.
        out.append(text.substring(start + 2, end));
        out.append("</body>");
        out.append(text.substring(end + 4));
        return out.toString();
    }

    public String getHTMLTextInBody()
    {
        String text = getHTMLText();

        // Matches only a bare '<body>' tag; a body with attributes is not found and the whole HTML
        // is returned. The 6 below is the length of '<body>'.
        int bodyStart = text.indexOf("<body>");
        int bodyEnd = text.lastIndexOf("</body>");

        if(bodyStart != -1 && bodyEnd != -1)
        {
            return text.substring(bodyStart + 6, bodyEnd).trim();
        }

        return text;
    }

    public void copy()
    {
        String temp = getSelectedText();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Only the plain selected text is placed on the clipboard, with ss serving as both the
        // contents and the owner.
        StringSelection ss = new StringSelection(temp);
        clipboard.setContents(ss, ss);
    }

    public void paste()
    {
        Transferable trans;
        String text;
        int start;

        getTransferHandler();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        trans = clipboard.getContents(this);
        if(trans != null)
        {
            // Any of the three failures prints a stack trace and abandons the paste; no exception
            // reaches the caller.
            try
            {
                text = (String) trans.getTransferData(DataFlavor.stringFlavor);

                start = getSelectionStart();
                // The selection is removed first so the insert at start replaces it; with no
                // selection the text goes in at the caret.
                if(getSelectionEnd() != start)
                {
                    getDocument().remove(start, getSelectionEnd() - start);
                }
                getDocument().insertString(start, text, null);
            }
            catch(UnsupportedFlavorException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            catch(BadLocationException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles a Boolean character attribute such as StyleConstants.Bold; the casts below assume
     * the attribute's value is a Boolean.
     */
    protected void setAttributeSet(Object attribute)
    {
        int startPos = 0;
        int endPos = 0;
        AttributeSet oldAS = null;
        SimpleAttributeSet tempAS = null;
        Boolean value = null;

        HTMLDocument document = (HTMLDocument) getDocument();

        startPos = getSelectionStart();
        endPos = getSelectionEnd();

        if(startPos != endPos)
        {
            // The new value comes from the first selected character only: if it is bold in a mixed
            // selection, the whole selection becomes not bold.
            oldAS = document.getCharacterElement(startPos).getAttributes();
            tempAS = new SimpleAttributeSet();
            value = (Boolean) oldAS.getAttribute(attribute);
            // An unset attribute reads as null and counts as off, so the first toggle sets TRUE.
            value = value == null ? Boolean.TRUE : !value;
            tempAS.addAttribute(attribute, value);
            // With replace false, the one attribute is merged into each run's existing attributes
            // instead of discarding them.
            document.setCharacterAttributes(startPos, endPos - startPos, tempAS, false);
        }
        else
        {
            // Nothing selected: toggle the attribute for text typed next
            MutableAttributeSet inputAS = getInputAttributes();
            value = (Boolean) inputAS.getAttribute(attribute);

            value = value == null ? Boolean.TRUE : !value;
            tempAS = new SimpleAttributeSet();
            tempAS.addAttribute(attribute, value);
            inputAS.addAttributes(tempAS);
        }
        requestFocus();
    }

    public void bold()
    {
        setAttributeSet(StyleConstants.Bold);
    }

    public void italic()
    {
        setAttributeSet(StyleConstants.Italic);
    }

    public void underline()
    {
        setAttributeSet(StyleConstants.Underline);
    }

    public void alignLeft()
    {
        HTMLDocument document = (HTMLDocument) getDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_LEFT);
        // With replace true the given set replaces the paragraph attributes rather than merging; a
        // zero-length selection still reaches the paragraph at the caret.
        document.setParagraphAttributes(getSelectionStart(),
                                        getSelectionEnd() - getSelectionStart(),
                                        sas,
                                        true);
        requestFocus();
    }

    public void alignCenter()
    {
        HTMLDocument document = (HTMLDocument) getDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_CENTER);
        document.setParagraphAttributes(getSelectionStart(),
                                        getSelectionEnd() - getSelectionStart(),
                                        sas,
                                        true);
        requestFocus();
    }

    public void alignRight()
    {
        HTMLDocument document = (HTMLDocument) getDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_RIGHT);
        document.setParagraphAttributes(getSelectionStart(),
                                        getSelectionEnd() - getSelectionStart(),
                                        sas,
                                        true);
        requestFocus();
    }

    /**
     * Same replacing paragraph update as alignLeft, using ALIGN_JUSTIFIED.
     */
    public void alignJustify()
    {
        HTMLDocument document = (HTMLDocument) getDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_JUSTIFIED);
        document.setParagraphAttributes(getSelectionStart(),
                                        getSelectionEnd() - getSelectionStart(),
                                        sas,
                                        true);
        requestFocus();
    }

    public void updateUI()
    {
        super.updateUI();
    }
}
