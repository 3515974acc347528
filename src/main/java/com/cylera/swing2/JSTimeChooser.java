/*
 * A time picker made of a right-aligned formatted field, using the default locale's medium time
 * format, with an icon button beside it. The field starts read-only and holds the current date and
 * time; setEnabled switches editing on or off together with the action. Every document change
 * notifies value listeners through fireValueObjectChanged.
 */
package com.cylera.swing2;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.ValueObjectPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

import resources.soluSwing2.SoluSwing2Res;

public class JSTimeChooser extends ValueObjectPanel {

    // Protected ****************************************************************
    protected JSFormattedTextField textField;
    protected TimeAction timeAction = new TimeAction();
    protected JSSmallIconButton timeButton = new JSSmallIconButton(timeAction);

    public JSTimeChooser() {
        super(new BorderLayout());
        textField = new JSFormattedTextField(DateFormat.getTimeInstance(DateFormat.MEDIUM));
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        textField.setColumns(7);
        add(textField, BorderLayout.CENTER);
        add(timeButton, BorderLayout.EAST);
        textField.setEditable(false);
        setDate(new Date());
        // Attached after setDate, so the initial value fires no change event.
        textField.getDocument().addDocumentListener(new TimeDelegate());
    }

    public Date getSelectedTime() {
        // Returns null when the field holds no Date. If commitEdit fails on unparsable text, the
        // last valid value is returned instead.
        if (textField.getValue() instanceof Date) {
            try {
                textField.commitEdit();
            } catch (ParseException e) {
            }
            return (Date) textField.getValue();
        }
        return null;
    }

    public void setDate(Date date) {
        textField.setValue(date);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEditable(enabled);
        textField.setEnabled(enabled);
        timeAction.setEnabled(enabled);
    }

    protected class TimeDelegate extends AbstractDocumentListener {

        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    }

    protected class TimeAction extends AbstractAction {

        public TimeAction() {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("time15.png")));
        }

        public void actionPerformed(ActionEvent e) {
        }
    }
}
