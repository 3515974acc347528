package com.cylera.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints for building a form row by row: {@link #nextRow()} starts a new row at column
 * 0, {@link #nextColumn()} moves to the next cell of the row.
 */
public class SoluGridBagConstraints extends GridBagConstraints {

    public SoluGridBagConstraints() {
        super();
        anchor = WEST;
        fill = HORIZONTAL;
        insets = new Insets(2, 2, 2, 2);
    }

    public void nextRow() {
        // gridx and gridy start as RELATIVE (-1), so the first nextRow gives row 0, column 0.
        gridy++;
        gridx = 0;
    }

    public void nextColumn() {
        gridx++;
    }

    public void setMinWeightX() {
        weightx = 0.0;
    }

    public void setMaxWeightX() {
        weightx = 1.0;
    }
}
