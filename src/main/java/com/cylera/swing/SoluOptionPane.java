/*
 * Builds modal message, warning, confirmation and exception dialogs on top of ButtonDialog. Each
 * static show method wraps the text or exception in a panel, picks the constructor that matches
 * the parent's type (Frame, Dialog or any other Component), positions the dialog relative to the
 * parent and shows it. Every constructor stores its fields, then calls initButtonDialog and only
 * after that initSoluOptionPane, which adds the icon, the message and the buttons and fixes the
 * size. The button actions write resultOption and close the dialog; showConfirmDialog reads that
 * field once the modal setVisible call returns.
 */
package com.cylera.swing;

import com.cylera.swing.action.AbstractCancelAction;
import com.cylera.swing.action.AbstractNoAction;
import com.cylera.swing.action.AbstractOKAction;
import com.cylera.swing.action.AbstractYesAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class SoluOptionPane extends ButtonDialog {

    protected Component parentComponent;
    protected Component messageComponent;
    protected int messageType;

    protected OKAction okAction;
    protected CancelAction cancelAction;
    protected YesAction yesAction;
    protected NoAction noAction;

    protected EnterButton okButton;
    protected  EnterButton cancelButton;
    protected EnterButton yesButton;
    protected EnterButton noButton;

    protected ResourceLoader resourceLoader;

    /**
     * Holds the JOptionPane constant of the button pressed; it stays -1 until an action sets it.
     */
    public int resultOption = -1;

    public SoluOptionPane(Component parentComponent, String titleDialog,
                          Component messageComponent, int messageType,
                          ImageIcon logoIcon, ResourceLoader resourceLoader) throws HeadlessException {
        // This constructor calls the no-argument superclass constructor implicitly, so it sets the
        // title and modality itself.
        setTitle(titleDialog);
        setModal(true);
        this.parentComponent = parentComponent;
        this.messageComponent = messageComponent;
        this.resourceLoader = resourceLoader;
        this.messageType = messageType;

        initButtonDialog(logoIcon, "");
        initSoluOptionPane();
    }

    public SoluOptionPane(Dialog owner, String titleDialog,
                          Component messageComponent, int messageType,
                          ImageIcon logoIcon, ResourceLoader resourceLoader) throws HeadlessException {
        super(owner, titleDialog, true);
        this.messageComponent = messageComponent;
        this.resourceLoader = resourceLoader;
        this.messageType = messageType;

        initButtonDialog(logoIcon, "");
        initSoluOptionPane();
    }

    public SoluOptionPane(Frame owner, String titleDialog,
                          Component messageComponent, int messageType,
                          ImageIcon logoIcon, ResourceLoader resourceLoader) throws HeadlessException {
        super(owner, titleDialog, true);
        this.messageComponent = messageComponent;
        this.resourceLoader = resourceLoader;
        this.messageType = messageType;

        initButtonDialog(logoIcon, "");
        initSoluOptionPane();
    }

    protected void initSoluOptionPane() {
        // The decoration style is set only when the default look and feel decorates dialogs and
        // supports it, so the look and feel draws the frame to match the message type; unknown
        // types get the plain style.
        if (JDialog.isDefaultLookAndFeelDecorated()) {
            boolean supportsWindowDecorations =
                    UIManager.getLookAndFeel().getSupportsWindowDecorations();
            if (supportsWindowDecorations) {
                setUndecorated(true);
                switch (messageType) {
                    case JOptionPane.ERROR_MESSAGE:
                        getRootPane().setWindowDecorationStyle(JRootPane.ERROR_DIALOG);
                        break;
                    case JOptionPane.INFORMATION_MESSAGE:
                        getRootPane().setWindowDecorationStyle(JRootPane.INFORMATION_DIALOG);
                        break;
                    case JOptionPane.WARNING_MESSAGE:
                        getRootPane().setWindowDecorationStyle(JRootPane.WARNING_DIALOG);
                        break;
                    case JOptionPane.QUESTION_MESSAGE:
                        getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);
                        break;
                    case JOptionPane.PLAIN_MESSAGE:
                    default:
                        getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
                        break;
                }
            }
        }


        // PLAIN_MESSAGE and unknown types give a null icon, so then no icon label is added and the
        // message fills the panel.
        Icon icon = getIcon(messageType);

        JPanel centerPnl = new JPanel(new BorderLayout());

        // The empty border puts 20 pixels above, left and below the icon and 10 between the icon
        // and the message.
        if (icon != null) {
            JLabel iconLabel = new JLabel(icon, SwingConstants.CENTER);
            iconLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 10));
            centerPnl.add(iconLabel, BorderLayout.WEST);
        }
        centerPnl.add(messageComponent, BorderLayout.CENTER);
        this.centerPanel.add(centerPnl, BorderLayout.CENTER);

        // QuestionPanel extends MessagePanel, so this runtime type check alone decides between
        // Yes/No and a single OK button.
        if (messageComponent instanceof SoluOptionPane.QuestionPanel) {
            try {
                yesAction = new YesAction(resourceLoader);
                noAction = new NoAction(resourceLoader);
                yesButton = new EnterButton(yesAction);
                noButton = new EnterButton(noAction);
            } catch (Exception e) {
                e.printStackTrace();
                yesButton = new EnterButton("YES Error");
                noButton = new EnterButton("NO Error");
            }
            getMaxSizeGroup().add(yesButton).add(noButton);
            rightButtonPanel.add(yesButton);
            rightButtonPanel.add(noButton);
            // Enter triggers Yes and Escape is bound to No, so dismissing by keyboard never counts
            // as a confirmation.
            getRootPane().setDefaultButton(yesButton);
            registerEscapeAction(noAction);
        } else {
            try {
                okAction = new OKAction(resourceLoader);
                okButton = new EnterButton(okAction);
            } catch (Exception e) {
                e.printStackTrace();
                okButton = new EnterButton("OK Error");
            }
            rightButtonPanel.add(okButton);
            getRootPane().setDefaultButton(okButton);
            // For plain messages, Enter and Escape both run OK.
            registerEscapeAction(okAction);
        }

        // pack must run after all components are added, because the minimum-size checks below read
        // its result.
        pack();

        // The second check reads the width that the first one may have set; for example, a packed
        // 320x150 dialog becomes 400x150 and then 400x200, while 500x250 stays unchanged.
        if (getWidth() < 400) setSize(400, getSize().height);
        if (getHeight() < 200) setSize(getSize().width, 200);

        setResizable(false);
    }

    /**
     * Static so callers can reuse it; it returns the icon the current look and feel defines for
     * the type, or null for plain and unknown types.
     */
    public static Icon getIcon(int messageType) {
        Icon icon;
        switch (messageType) {
            case JOptionPane.ERROR_MESSAGE:
                icon = UIManager.getIcon("OptionPane.errorIcon");
                break;
            case JOptionPane.INFORMATION_MESSAGE:
                icon = UIManager.getIcon("OptionPane.informationIcon");
                break;
            case JOptionPane.WARNING_MESSAGE:
                icon = UIManager.getIcon("OptionPane.warningIcon");
                break;
            case JOptionPane.QUESTION_MESSAGE:
                icon = UIManager.getIcon("OptionPane.questionIcon");
                break;
            case JOptionPane.PLAIN_MESSAGE:
            default:
                icon = null;
                break;
        }
        return icon;
    }

    /**
     * Maps message types to fixed tints; plain and unknown types use the look and feel's tooltip
     * background, which can be null if the look and feel has no such key.
     */
    public static Color getBackground(int messageType) {
        Color color;
        switch (messageType) {
            case JOptionPane.ERROR_MESSAGE:
                color = new Color(255, 150, 150);
                break;
            case JOptionPane.INFORMATION_MESSAGE:
                color = new Color(150, 150, 255);
                break;
            case JOptionPane.WARNING_MESSAGE:
                color = new Color(255, 255, 0);
                break;
            case JOptionPane.QUESTION_MESSAGE:
                color = new Color(150, 255, 150);
                break;
            case JOptionPane.PLAIN_MESSAGE:
            default:
                color = UIManager.getColor("ToolTip.background");
                break;
        }
        return color;
    }

    public static void showMessageDialog(Component parentComponent, String titleDialog, String message,
                                         ImageIcon logoIcon, ResourceLoader resourceLoader) {
        SoluOptionPane solu;
        SoluOptionPane.MessagePanel msgPnl = new SoluOptionPane.MessagePanel(message);
        // Frame is tested first, then Dialog, so the matching owner-taking constructor is used and
        // other components fall back to the Component constructor.
        if (parentComponent instanceof Frame) {
            solu = new SoluOptionPane((Frame) parentComponent, titleDialog, msgPnl, JOptionPane.INFORMATION_MESSAGE, logoIcon, resourceLoader);
        } else
        if (parentComponent instanceof Dialog) {
            solu = new SoluOptionPane((Dialog) parentComponent, titleDialog, msgPnl, JOptionPane.INFORMATION_MESSAGE, logoIcon, resourceLoader);
        } else {
            solu = new SoluOptionPane(parentComponent, titleDialog, msgPnl, JOptionPane.INFORMATION_MESSAGE, logoIcon, resourceLoader);
        }
        // setVisible blocks until the dialog closes, because each constructor makes it modal.
        solu.setLocationRelativeTo(parentComponent);
        solu.setVisible(true);
    }

    public static void showWarningDialog(Component parentComponent, String titleDialog, String warning,
                                         ImageIcon logoIcon, ResourceLoader resourceLoader) {
        SoluOptionPane solu;
        SoluOptionPane.MessagePanel msgPnl = new SoluOptionPane.MessagePanel(warning);
        if (parentComponent instanceof Frame) {
            solu = new SoluOptionPane((Frame) parentComponent, titleDialog, msgPnl, JOptionPane.WARNING_MESSAGE, logoIcon, resourceLoader);
        } else
        if (parentComponent instanceof Dialog) {
            solu = new SoluOptionPane((Dialog) parentComponent, titleDialog, msgPnl, JOptionPane.WARNING_MESSAGE, logoIcon, resourceLoader);
        } else {
            solu = new SoluOptionPane(parentComponent, titleDialog, msgPnl, JOptionPane.WARNING_MESSAGE, logoIcon, resourceLoader);
        }
        solu.setLocationRelativeTo(parentComponent);
        solu.setVisible(true);
    }

    public static boolean showConfirmDialog(Component parentComponent, String titleDialog, String question,
                                            ImageIcon logoIcon, ResourceLoader resourceLoader) {
        boolean result;
        SoluOptionPane solu;
        // QuestionPanel is what makes initSoluOptionPane create Yes and No buttons instead of OK.
        SoluOptionPane.QuestionPanel qnsPnl = new SoluOptionPane.QuestionPanel(question);
        if (parentComponent instanceof Frame) {
            solu = new SoluOptionPane((Frame) parentComponent, titleDialog, qnsPnl, JOptionPane.QUESTION_MESSAGE, logoIcon, resourceLoader);
        } else
        if (parentComponent instanceof Dialog) {
            solu = new SoluOptionPane((Dialog) parentComponent, titleDialog, qnsPnl, JOptionPane.QUESTION_MESSAGE, logoIcon, resourceLoader);
        } else {
            solu = new SoluOptionPane(parentComponent, titleDialog, qnsPnl, JOptionPane.QUESTION_MESSAGE, logoIcon, resourceLoader);
        }
        solu.setLocationRelativeTo(parentComponent);
        solu.setVisible(true);
        // Returns true only when Yes was pressed; No leaves NO_OPTION and any other way of closing
        // leaves -1, and both give false.
        result = (solu.resultOption == JOptionPane.YES_OPTION);
        return result;
    }

    public static void showExceptionDialog(Component parentComponent, String titleDialog, Exception exception,
                                           ImageIcon logoIcon, ResourceLoader resourceLoader) {
        SoluOptionPane solu;
        // Unlike the String overload, this shows the exception's class, message and full stack
        // trace.
        SoluOptionPane.ExceptionPanel expPnl = new SoluOptionPane.ExceptionPanel(exception);
        if (parentComponent instanceof Frame) {
            solu = new SoluOptionPane((Frame) parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        } else
        if (parentComponent instanceof Dialog) {
            solu = new SoluOptionPane((Dialog) parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        } else {
            solu = new SoluOptionPane(parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        }
        solu.setLocationRelativeTo(parentComponent);
        solu.setVisible(true);
    }

    public static void showExceptionDialog(Component parentComponent, String titleDialog, String exception,
                                           ImageIcon logoIcon, ResourceLoader resourceLoader) {
        SoluOptionPane solu;
        // The error text goes in a plain MessagePanel, so only the red-style error icon sets it
        // apart from a message dialog.
        SoluOptionPane.MessagePanel expPnl = new SoluOptionPane.MessagePanel(exception);
        if (parentComponent instanceof Frame) {
            solu = new SoluOptionPane((Frame) parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        } else
        if (parentComponent instanceof Dialog) {
            solu = new SoluOptionPane((Dialog) parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        } else {
            solu = new SoluOptionPane(parentComponent, titleDialog, expPnl, JOptionPane.ERROR_MESSAGE, logoIcon, resourceLoader);
        }
        solu.setLocationRelativeTo(parentComponent);
        solu.setVisible(true);
    }
    
    public static class MessagePanel extends JPanel {
        JLabel textLabel;
        JTextArea textArea;

        public MessagePanel(String message) {
            super(new BorderLayout());
            // The text is centered in a JLabel; textArea is declared but never set up in this
            // constructor.
            textLabel = new JLabel(message, SwingConstants.CENTER);
            add(textLabel, BorderLayout.CENTER);
            setBorder (BorderFactory.createEmptyBorder(10, 10, 10, 10));
        }
    }

    /**
     * Only its type matters: the text layout is MessagePanel's, and the type check in
     * initSoluOptionPane turns it into a Yes/No dialog.
     */
    public static class QuestionPanel extends MessagePanel {

        public QuestionPanel(String question) {
            super(question);
        }
    }

    public static class ExceptionPanel extends GridBagPanel {
        Exception exception;
        JLabel classLabel = new JLabel();
        JLabel messageLabel = new JLabel();
        JTextArea textArea = new JTextArea();
        JScrollPane scrollPane = new JScrollPane(textArea);

        public ExceptionPanel(Exception exception) {
            this.exception = exception;
            // The class name and message fill the two labels above the scrollable trace.
            classLabel.setText(exception.getClass().getName());
            messageLabel.setText(exception.getMessage());
            textArea.setEditable(false);

            // Redirects the stack trace into the text area
            OutputStream outputStream = new OutputStream() {
                @Override
                public void write(int b) {
                    // Each byte written becomes one char appended to the text area, so the printed
                    // trace builds up there as it is written.
                    textArea.append(Character.toString((char) b));
                }
            };

            exception.printStackTrace(new PrintStream(outputStream));

            // A fixed 200x100 preferred size keeps long traces from making the dialog huge; the
            // scroll pane lets the user read the rest.
            scrollPane.setPreferredSize(new Dimension(200, 100));

            addComponent(classLabel, 0, 0, 1.0, 0.0);
            addComponent(messageLabel, 1, 0, 1.0, 0.0);
            // fill BOTH is set on the shared constraints after both labels are added, so only the
            // scroll pane stretches into the space left over.
            getConstraints().fill = GridBagConstraints.BOTH;
            addComponent(scrollPane, 2, 0, 1.0, 1.0);

            setBorder (BorderFactory.createEmptyBorder(10, 10, 10, 10));
        }
    }

    /**
     * OKAction and the other actions are inner classes, so they write resultOption on the
     * enclosing dialog and close it.
     */
    public class OKAction  extends AbstractOKAction {
        public OKAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            // The choice is stored before the dialog is hidden, so it is already set when the
            // blocked show call returns.
            resultOption = JOptionPane.OK_OPTION;
            setVisible(false);
            dispose();
        }
    }

    public class CancelAction  extends AbstractCancelAction {
        public CancelAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            resultOption = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            dispose();
        }
    }

    public class YesAction  extends AbstractYesAction {
        public YesAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            resultOption = JOptionPane.YES_OPTION;
            setVisible(false);
            dispose();
        }
    }

    public class NoAction  extends AbstractNoAction {
        public NoAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            resultOption = JOptionPane.NO_OPTION;
            setVisible(false);
            dispose();
        }
    }
}
