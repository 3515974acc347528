package pl.norlato.application.gui.document.inventoryDocument;

/**
 * Runnable that appends one code and quantity pair to the panel's code text area; split must hold
 * at least two elements or run throws.
 */
class AppendCodeLineTask implements Runnable {

    /**
     * Stores the array as given; only its first two elements are read, so extra elements are
     * ignored.
     */
    AppendCodeLineTask(final InventoryDocumentPanel panel, final String[] split) {
        this.panel = panel;
        this.split = split;
    }

    public void run() {
        // appends "code,quantity" as a new line at the end of the text area
        panel.codeTextArea.insert(split[0] + "," + split[1] + "\n", panel.codeTextArea.getText().length());
    }

    final String[] split;
    final InventoryDocumentPanel panel;
}
