/*
 * Puts a SimpleWordPane in a scroll pane and, optionally, a panel of formatting actions on the
 * west side. Each private action's actionPerformed calls the matching public method of the panel,
 * which forwards to the word pane, so a subclass can change what a button does by overriding that
 * public method. All seven actions are created on every construction, but only the groups enabled
 * by the constructor flags are added; with both flags false the action panel is never added.
 */
package com.cylera.swing2.word;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.action.SAbstractAction;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import resources.soluSwing2.SoluSwing2Res;

public class SimpleWordPanel extends JSPanel
{
    protected SimpleWordPane wordPane;
    protected JSScrollPane scrollPane;
    /**
     * Initialized at declaration, so it exists before the constructor body adds actions to it.
     */
    protected JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();

    protected BoldAction boldAction;
    protected ItalicAction italicAction;
    protected UnderlineAction underlineAction;
    protected AlignLeftAction alignLeftAction;
    protected AlignCenterAction alignCenterAction;
    protected AlignRightAction alignRightAction;
    protected AlignJustifyAction alignJustifyAction;

    public SimpleWordPanel()
    {
        // The no-argument form shows both the style and the alignment groups.
        this(true, true);
    }

    public SimpleWordPanel(boolean showStyleButtons, boolean showAlignButtons)
    {
        super(new BorderLayout());

        this.wordPane = new SimpleWordPane();
        this.scrollPane = new JSScrollPane(wordPane);

        this.boldAction = new BoldAction();
        this.italicAction = new ItalicAction();
        this.underlineAction = new UnderlineAction();
        this.alignLeftAction = new AlignLeftAction();
        this.alignCenterAction = new AlignCenterAction();
        this.alignRightAction = new AlignRightAction();
        this.alignJustifyAction = new AlignJustifyAction();

        // Style actions are added before alignment actions, in bold, italic, underline order.
        if(showStyleButtons)
        {
            actionPanel.addAction(boldAction);
            actionPanel.addAction(italicAction);
            actionPanel.addAction(underlineAction);
        }
        if(showAlignButtons)
        {
            actionPanel.addAction(alignLeftAction);
            actionPanel.addAction(alignCenterAction);
            actionPanel.addAction(alignRightAction);
            actionPanel.addAction(alignJustifyAction);
        }
        // Without this check an empty action panel would still take the west slot; otherwise the
        // scroll pane sits alone in the center.
        if(showStyleButtons || showAlignButtons)
        {
            add(actionPanel, BorderLayout.WEST);
        }
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Callers use this pane to read the edited HTML through getHTMLText or getHTMLTextInBody.
     */
    public SimpleWordPane getWordPane()
    {
        return wordPane;
    }

    /**
     * Each of these seven methods is what the matching button invokes; overriding one changes that
     * button without touching its action class.
     */
    public void boldAction()
    {
        wordPane.bold();
    }

    public void italicAction()
    {
        wordPane.italic();
    }

    public void underlineAction()
    {
        wordPane.underline();
    }

    public void alignLeftAction()
    {
        wordPane.alignLeft();
    }

    public void alignCenterAction()
    {
        wordPane.alignCenter();
    }

    public void alignRightAction()
    {
        wordPane.alignRight();
    }

    public void alignJustifyAction()
    {
        wordPane.alignJustify();
    }

    private class BoldAction extends SAbstractAction
    {
        public BoldAction()
        {
            // Passes an empty name and an icon loaded from a resource beside SoluSwing2Res; the
            // other six actions follow the same pattern with their own icon files.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("Bold16.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            boldAction();
        }
    }

    private class ItalicAction extends SAbstractAction
    {
        public ItalicAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("Italic16.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            italicAction();
        }
    }

    private class UnderlineAction extends SAbstractAction
    {
        public UnderlineAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("Underline16.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            underlineAction();
        }
    }

    private class AlignLeftAction extends SAbstractAction
    {
        public AlignLeftAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("AlignLeft16-1.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            alignLeftAction();
        }
    }

    private class AlignCenterAction extends SAbstractAction
    {
        public AlignCenterAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("AlignCenter16-1.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            alignCenterAction();
        }
    }

    private class AlignRightAction extends SAbstractAction
    {
        public AlignRightAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("AlignRight16-1.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            alignRightAction();
        }
    }

    private class AlignJustifyAction extends SAbstractAction
    {
        public AlignJustifyAction()
        {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("AlignJustify16.gif")));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Like the other six actions, this only delegates to the panel method so overrides
            // take effect.
            alignJustifyAction();
        }
    }
}
