package com.cylera.swing2.dialog;

import org.jdesktop.swingx.JXHeader;

/**
 * Header of the dialogs: a title, a description under it and an icon (SwingX's JXHeader).
 */
public class JXTitleHeader extends JXHeader {

    public JXTitleHeader() {
        super();
    }
}
