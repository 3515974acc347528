package com.cylera.swing2.table.renderers;

public class QuantityTableCellRenderer extends DoubleTableCellRenderer {

  public QuantityTableCellRenderer() {
    super();
    // Three fraction digits, one more than the currency renderers.
    setFractionDigits(3);
  }
}
