/*
 * Shows a dialog with a message above an indeterminate progress bar inside a 10-pixel margin.
 * showWaitDialog sets the title and text and packs the dialog. It then enforces a minimum size of
 * 300x80, positions the dialog relative to its owner and defers making it visible to the event
 * queue.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class WaitDialog extends JDialog {
    protected JLabel label = new JLabel();
    protected JProgressBar progressBar = new JProgressBar();
    /**
     * This is null after the no-argument constructor, and setLocationRelativeTo(null) then centres
     * the dialog on the screen.
     */
    protected Component parentComponent;

    public WaitDialog(Dialog owner) throws HeadlessException {
        super(owner);
        this.parentComponent = owner;
        initWaitDialog();
    }

    public WaitDialog(Frame owner) throws HeadlessException {
        super(owner);
        this.parentComponent = owner;
        initWaitDialog();
    }

    public WaitDialog() throws HeadlessException {
        super();
        initWaitDialog();
    }

    protected void initWaitDialog() {
        progressBar.setIndeterminate(true);
        progressBar.setBorderPainted(false);

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout(10, 10));

        contentPane.add(label, BorderLayout.CENTER);
        contentPane.add(progressBar, BorderLayout.SOUTH);

        contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void showWaitDialog(String title, String text) {
        setTitle(title);
        setText(text);

        pack();

        // Each dimension is raised separately: a packed size of 220x60 becomes 300x60, then
        // 300x80, while 350x100 stays unchanged.
        if (getSize().width < 300)
            setSize(300, getSize().height);
        if (getSize().height < 80)
            setSize(getSize().width, 80);

        setLocationRelativeTo(parentComponent);
        // Visibility is posted to the event dispatch thread, so this method returns before the
        // dialog appears, and the dialog is shown on the Swing thread even when called from
        // another thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }
}
