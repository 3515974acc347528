package com.cylera.swing2.dnd;

import com.cylera.swing2.JSTabbedPane;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Klasa implementująca TransferHandler, który przekazuje operacje do TransferHandlera komponentu
 * zakładki pod kursorem. Komunikaty DEBUG wyświetlane są wewnątrz metody findTransferHandler,
 * która jest wywoływana przez metody canImport i importData.
 * 
 * @see JSTabbedPane
 *
 */
public class TabbedPaneTransferHandler extends TransferHandler {
    public static boolean DEBUG = true;
    private JSTabbedPane tabbedPane;

    /**
     * Tworzy instancję TabbedPaneTransferHandler dla danego JSTabbedPane który zwraca
     * handler dla danego komponentu pod kursorem.
     * @param tabbedPane komponent JSTabbedPane, dla którego budowany jest handler.
     * @exception NullPointerException gdy tabbedPane = null
     */
    public TabbedPaneTransferHandler(JSTabbedPane tabbedPane) {
        // The field is set before the null check, but the exception still stops construction.
        this.tabbedPane = tabbedPane;
        if (tabbedPane == null) {
            throw new NullPointerException();
        }
    }

    protected TransferHandler findTransferHandler(TransferHandler.TransferSupport support) {
        // The drop point is in this pane's coordinates; a negative index means no tab is under the
        // cursor and the drop is refused.
        int tabNumber = tabbedPane.getTabAtPoint(support.getDropLocation().getDropPoint());
        if (DEBUG) {
            System.out.println("[DnD] - ZNALEZIONY TAB INDEKS : " + tabNumber); 
        }
        if (tabNumber >= 0) {
            Component tab = tabbedPane.getComponentAt(tabNumber);
            if (tab != null) {                
                // Only a JComponent can carry a TransferHandler, so any other tab component is
                // treated as having no handler.
                if (tab instanceof JComponent) {
                    JComponent tabComponent = ((JComponent) tab);
                    if (DEBUG) {
            System.out.println("[DnD] - SPRAWDZANA KLASA COMPONENTU : " + tab.getClass()); 
        }
                    TransferHandler transferHandler = tabComponent.getTransferHandler();
                    if (transferHandler != null) {
                        if (DEBUG) {
            System.out.println("[DnD] - JEST TRANSFER HANDLER!"); 
        }
                        return transferHandler;
                    }
                }
            }            
        }
        if (DEBUG) {
            System.out.println("[DnD] - NIE ZNALEZIONO TRANSFER HANDLER!"); 
        }
        return null;
    }

    /**
     * The tab's handler gets a transfer into its own component; the drop point lies on the tab,
     * outside that component, so no drop location is passed on.
     */
    private TransferHandler.TransferSupport tabSupport(TransferHandler.TransferSupport support) {
        Component tab = tabbedPane.getComponentAt(
                tabbedPane.getTabAtPoint(support.getDropLocation().getDropPoint()));
        return new TransferHandler.TransferSupport(tab, support.getTransferable());
    }

    /**
     * Sprawdza, czy TransferHandler komponentu pod kursorem przyjmie dane.
     * @param support obiekt przechowujący informacje o transferze
     * @return true gdy dane mogą zostać zaimportowane
     */
    public boolean canImport(TransferHandler.TransferSupport support) {
        System.out.println("[DnD] - CHECK");
        if (!support.isDrop()) {
            return false;
        }
        // The drop line is hidden because the drop goes to the tab's own component, not to a spot
        // inside this pane.
        support.setShowDropLocation(false);
        TransferHandler h = findTransferHandler(support);
        if (h != null) {
            return h.canImport(tabSupport(support));
        }
        return false;
    }

    /**
     * importuje dane dla komponentu wywołanego przez TransferHandler komponentu pod kursorem.
     * @param support obiekt przechowujący informacje o transferze
     * @return true gdy import się powiódł
     */
    public boolean importData(TransferHandler.TransferSupport support) {
        // Repeats the check because the cursor may have moved to another tab since the last
        // canImport.
        if (!canImport(support)) {
            return false;
        }
        TransferHandler h = findTransferHandler(support);
        if (h != null) {
            return h.importData(tabSupport(support));
        }
        return false;
    }

}
