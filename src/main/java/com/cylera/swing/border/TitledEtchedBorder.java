package com.cylera.swing.border;

import javax.swing.border.TitledBorder;

/**
 * Titled border whose line is a single etched line above the content (see
 * {@link EtchedBorderSolu#NORTH}), with the title on that line.
 */
public class TitledEtchedBorder extends TitledBorder {

    public TitledEtchedBorder(String title) {
        // Title position and justification stay at the TitledBorder defaults.
        super(new EtchedBorderSolu(EtchedBorderSolu.NORTH), title);
    }
}
