/*
 * Renders list cells that hold currency rate data, either directly or wrapped in a CurrencyNode,
 * as the rate's text with a fixed icon; any other value gets the default label with no icon. When
 * tooltips are on, both currency branches build an HTML tooltip with the rate and its start date,
 * plus the end date when one is set. The icon is loaded once in the constructor and reused for
 * every cell, and the method returns the renderer itself, so one component is reconfigured for
 * each cell it paints.
 */
package pl.norlato.application.gui.currency.renderers;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.model.currency.CurrencyNode;

public class CurrencyListRenderer extends DefaultListCellRenderer {

    private ResourceLoader resourceLoader;

    private Icon currencyIcon;

    private boolean showTooltips;

    public CurrencyListRenderer(ResourceLoader resourceLoader) {
        this(resourceLoader, false);
    }

    public CurrencyListRenderer(ResourceLoader resourceLoader, boolean showDates) {
        super();
        this.resourceLoader = resourceLoader;
        // The showDates argument is what switches the tooltip on; the one-argument constructor
        // passes false, so no tooltip is set in that case.
        this.showTooltips = showDates;
        this.currencyIcon = getResourceLoader().getIcon("currency.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    @Override
    public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        if (value instanceof ICurrencyData) {
            ICurrencyData currencyData = (ICurrencyData) value;
            if (showTooltips) {
                // The end date is optional: when it is null, the "Do:" part is left out and the
                // tooltip has only the rate and the "Od:" date.
                if (currencyData.getDateToTransient() != null) {
                    value = "<html>Kurs: <b>" + currencyData.toString() + "</b><br> Od: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDate()) + "</b>   Do: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDateToTransient()) + "</b></html>";
                } else {
                    value = "<html>Kurs: <b>" + currencyData.toString() + "</b><br> Od: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDate()) + "</b></html>";
                }
                setToolTipText((String) value);
            }

            // value is replaced by the plain rate text so the cell label shows only that string,
            // while the HTML goes only into the tooltip.
            value = currencyData.toString();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The icon is set after the super call because DefaultListCellRenderer clears the icon
            // for any value that is not an Icon; in the other order the icon would be lost.
            setIcon(currencyIcon);
        } else if (value instanceof CurrencyNode) {
            CurrencyNode currencyNode = (CurrencyNode) value;
            // Same rendering as the branch above, using the data wrapped in the node;
            // getCurrencyData must not return null, or the toString and date calls fail.
            ICurrencyData currencyData = currencyNode.getCurrencyData();
            if (showTooltips) {
                if (currencyData.getDateToTransient() != null) {
                    value = "<html>Kurs: <b>" + currencyData.toString() + "</b><br> Od: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDate()) + "</b>   Do: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDateToTransient()) + "</b></html>";
                } else {
                    value = "<html>Kurs: <b>" + currencyData.toString() + "</b><br> Od: <b>"
                            + FormatUtil.getDateFormat().format(currencyData.getDate()) + "</b></html>";
                }
                setToolTipText((String) value);
            }

            value = currencyData.toString();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(currencyIcon);
        } else {
            // The icon is cleared explicitly because the renderer instance is shared, and a
            // previous currency cell may have set it.
            setIcon(null);
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }

        return this;
    }

}
