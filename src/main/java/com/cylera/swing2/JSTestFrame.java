/*
 * A frame for manual testing that exits the program when closed and is shown centred on screen by
 * showTestFrame.
 */
package com.cylera.swing2;

import java.awt.HeadlessException;

public class JSTestFrame extends JSFrame {

    public JSTestFrame() throws HeadlessException {
        this("Test Frame");        
    }

    public JSTestFrame(String title) throws HeadlessException {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    public void showTestFrame() {
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
