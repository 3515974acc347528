package com.cylera.swing.balloon.demo;

import com.cylera.swing.balloon.BalloonFactory;
import com.cylera.swing.balloon.BalloonTip;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Builds a window of nine labelled inputs, eight text fields and one editable combo box, and
 * attaches a balloon tip to each one through BalloonFactory. Eight inputs get a tip from
 * createFocusBalloonTip or createFocusBalloonTipColored. The eighth text field instead gets a tip
 * from createBalloonTipColored, which is kept in b8 and shown or hidden by a key listener based on
 * whether the field holds any text. The frame is then packed, centred and shown, and closing it
 * exits the JVM.
 */
public class BalloonDemo {
    public static void main(String args[]) {
        JFrame f = new JFrame();
        Container contentPane = f.getContentPane();

        // 9 rows by 2 columns with 10 px gaps. Cells fill in add order, so each label must be
        // added just before its input to keep the pairs on one row.
        JPanel controlPanel = new JPanel(new GridLayout(9, 2, 10, 10));
        JTextField t1 = new JTextField(15);
        JTextField t2 = new JTextField(15);
        JTextField t3 = new JTextField(15);
        JTextField t4 = new JTextField(15);
        JTextField t5 = new JTextField(15);
        JTextField t6 = new JTextField(15);
        JTextField t7 = new JTextField(15);
        JTextField t8 = new JTextField(15);
        // Raw JComboBox with three starting items; setEditable(true) below also lets the user type
        // a value that is not in the list.
        JComboBox cb = new JComboBox(new Object[] { "Element 1", "Element 2", "..." });

        cb.setEditable(true);

        controlPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        controlPanel.add(new JLabel("Simple :", SwingConstants.RIGHT));
        controlPanel.add(t1);
        controlPanel.add(new JLabel("Bottom :", SwingConstants.RIGHT));
        controlPanel.add(t2);
        controlPanel.add(new JLabel("Left :", SwingConstants.RIGHT));
        controlPanel.add(t3);
        controlPanel.add(new JLabel("Rectangle :", SwingConstants.RIGHT));
        controlPanel.add(t4);
        controlPanel.add(new JLabel("Information :", SwingConstants.RIGHT));
        controlPanel.add(t5);
        controlPanel.add(new JLabel("Error :", SwingConstants.RIGHT));
        controlPanel.add(t6);
        controlPanel.add(new JLabel("Question :", SwingConstants.RIGHT));
        controlPanel.add(t7);
        controlPanel.add(new JLabel("Write sth :", SwingConstants.RIGHT));
        controlPanel.add(t8);
        controlPanel.add(new JLabel("Combo :", SwingConstants.RIGHT));
        controlPanel.add(cb);

        // top region
        JLabel headerLabel = new JLabel("<html><font size=30><b>Balloon Demo</b></font></html>");
        // The brighter background only shows because of setOpaque(true) below, since a JLabel is
        // not opaque by default.
        headerLabel.setBackground(contentPane.getBackground().brighter());
        headerLabel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        headerLabel.setOpaque(true);
        contentPane.add(headerLabel, BorderLayout.NORTH);
        // center region
        contentPane.add(controlPanel, BorderLayout.CENTER);
        // bottom region
        contentPane.add(new JLabel(""), BorderLayout.SOUTH);

        // Balloon
        BalloonFactory.createFocusBalloonTip(t1, "Simple Balloon", null);
        BalloonFactory.createFocusBalloonTip(t2, "<html><b><u>Big Balloon!</u></b><br><br><br>Big ballon<br>moved<br>automatically<br>bottom.</html>", null);
        BalloonFactory.createFocusBalloonTip(t3, "<html><b><u>Warning Balloon!</u></b><br><br>Long ballon moved automatically left.", JOptionPane.WARNING_MESSAGE);
        BalloonFactory.createFocusBalloonTip(t4, "Rectangle Balloon", null, BalloonTip.RECTANGLE_TYPE);
        BalloonFactory.createFocusBalloonTip(t5, "<html><b><u>Information Balloon!</u></b><br><br>Message Balloon with LF icon.", JOptionPane.INFORMATION_MESSAGE);
        BalloonFactory.createFocusBalloonTipColored(t6, "<html><b><u>Error Balloon!</u></b><br><br>Message Balloon with background color.", JOptionPane.ERROR_MESSAGE);
        BalloonFactory.createFocusBalloonTip(t7, "<html><b><u>Question Balloon!</u></b>.", JOptionPane.QUESTION_MESSAGE);

        // b8 is final so the anonymous listener below can reach it; from here on, its visibility
        // is changed only by that listener.
        final BalloonTip b8 = BalloonFactory.createBalloonTipColored(t8, "Nice! You inserted characters!", JOptionPane.INFORMATION_MESSAGE);
        BalloonFactory.createFocusBalloonTip(cb, "Combo Baloon!", JOptionPane.INFORMATION_MESSAGE);

        // keyReleased runs after the keystroke has reached the field's text. Typing "a" gives
        // length 1, so b8 is shown, and deleting it gives 0, so b8 is hidden.
        t8.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (t8.getText().length() > 0) {
                    b8.setVisible(true);
                } else {
                    b8.setVisible(false);
                }
            }
        });

        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack() sizes the frame to the grid's preferred size first, because
        // setLocationRelativeTo(null) centres the frame using its current size.
        f.pack();
        f.setLocationRelativeTo(null);
        f.setTitle("Balloon Demo");
        // The frame is shown last, after every component and balloon has been attached.
        f.setVisible(true);
    }
}
