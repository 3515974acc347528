package com.cylera.swing2.table.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellRenderer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cylera.swing.AbstractComboBoxModel;
import com.cylera.swing.ResizePanel;
import com.cylera.swing.balloon.TimeFocusBalloonTip;
import com.cylera.swing.resize.ResizeListener;
import com.cylera.swing.search.incremental.TableFindAction;
import com.cylera.swing.table.AbstractSelectableTableModel;
import com.cylera.swing2.JSTabbedPane;
import com.cylera.swing2.dnd.TabbedPaneTransferHandler;
import com.cylera.swing2.dock.JSTitleLabel;
import com.cylera.swing2.image.ColorizeImageFilter;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

/**
 * The texts the table renderers show for numbers.
 */
public class TableCellRenderersTest {

    private static JTable table;
    private static Locale defaultLocale;

    @BeforeClass
    public static void polishLocale() {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(new Locale("pl", "PL"));
        table = new JTable(1, 1);
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static String text(TableCellRenderer renderer, Object value) {
        return ((JLabel) renderer.getTableCellRendererComponent(table, value, false, false, 0, 0)).getText();
    }

    @Test
    public void numbersKeepTheirFractionDigitsAndAlignRight() {
        String nbsp = "\u00a0";
        assertEquals("1" + nbsp + "235", text(new IntegerTableCellRenderer(), Double.valueOf(1234.7)));
        assertEquals("1" + nbsp + "234,50", text(new CurrencyTableCellRenderer(), Double.valueOf(1234.5)));
        assertEquals("0,125", text(new QuantityTableCellRenderer(), Double.valueOf(0.125)));
        assertEquals("12,50%", text(new Percent2TableCellRenderer(), Double.valueOf(0.125)));
        assertEquals(JLabel.RIGHT, ((JLabel) new CurrencyTableCellRenderer()
                .getTableCellRendererComponent(table, 1.0, false, false, 0, 0)).getHorizontalAlignment());
    }

    @Test
    public void incrementalSearchWithAnOpenBracketTurnsRedInsteadOfThrowing() {
        final JTable searched = new JTable(new Object[][] { { "Kowalski" }, { "Nowak (VIP)" } }, new Object[] { "Nazwisko" });
        class Search extends TableFindAction {
            Search() {
                comp = searched;
                ignoreCase = true;
                searchField.getDocument().addDocumentListener(this);
            }

            Color type(String text) {
                searchField.setText(text);
                return searchField.getForeground();
            }
        }
        Search search = new Search();
        assertEquals(Color.red, search.type("nowak ("));
        assertEquals(Color.black, search.type("nowak"));
        assertEquals(1, searched.getSelectedRow());
    }

    @Test
    public void comboBoxShowsTheSelectionSetOnItsModel() {
        final Object[] items = { "a", "b" };
        AbstractComboBoxModel model = new AbstractComboBoxModel() {
            public int getSize() {
                return items.length;
            }

            public Object getElementAt(int index) {
                return items[index];
            }
        };
        JComboBox combo = new JComboBox(model);
        combo.setEditable(true);
        final List<Object> selected = new ArrayList<Object>();
        combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selected.add(e.getItem());
                }
            }
        });
        model.setSelectedItem("b");
        assertEquals("[b]", selected.toString());
        assertEquals("b", combo.getEditor().getItem());
    }

    @Test
    public void selectableTableAsksTheUserColumnWhetherItIsEditable() {
        AbstractSelectableTableModel model = new AbstractSelectableTableModel(1) {
            public int getUserColumnCount() {
                return 2;
            }

            public String getUserColumnName(int column) {
                return "Kolumna " + column;
            }

            public Object getUserValueAt(int row, int column) {
                return "Wartość " + column;
            }

            public Object getUserObject(int row) {
                return "Wiersz";
            }

            public int getUserObjectIndex(Object userObject) {
                return 0;
            }

            public boolean isUserCellEditable(int row, int column) {
                return column == 0;
            }
        };
        assertEquals("Kolumna 0", model.getColumnName(1));
        assertTrue(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(0, 2));
    }

    @Test
    public void titleLabelIsBuiltFromAnIconAlone() {
        ImageIcon icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB));
        JSTitleLabel label = new JSTitleLabel(icon);
        assertSame(icon, label.getIcon());
        assertNull(label.getText());
        assertSame(icon, new JSTitleLabel(icon, JLabel.CENTER).getIcon());
        assertEquals("KLIENCI", new JSTitleLabel("Klienci").getText());
    }

    @Test
    public void touchComboBoxSelectsTheTextFromTheKeyboard() {
        JComboBox editableCombo = new JComboBox(new Object[] { "a", "b" });
        editableCombo.setEditable(true);
        JSTouchComboBoxPanel editable = new JSTouchComboBoxPanel(editableCombo, null);
        editable.setValueObject("c");
        assertEquals("c", editable.getValueObject());
        assertEquals("c", editableCombo.getEditor().getItem());
        JSTouchComboBoxPanel fixed = new JSTouchComboBoxPanel(new JComboBox(new Object[] { "a", "b" }), null);
        fixed.setValueObject("b");
        assertEquals("b", fixed.getValueObject());
    }

    @Test
    public void resizePanelTellsItsListenersItsOwnNewBounds() {
        ResizePanel panel = new ResizePanel(new JPanel());
        final List<Object> changed = new ArrayList<Object>();
        panel.addResizeListener(new ResizeListener() {
            public void componentChanged(JComponent component) {
                changed.add(component.getBounds());
            }
        });
        panel.setBounds(10, 20, 300, 200);
        assertEquals("[" + new Rectangle(10, 20, 300, 200) + "]", changed.toString());
    }

    @Test
    public void timedFocusBalloonTipStopsShowingOnFocusOnceItsAdapterIsRemoved() {
        JTextField field = new JTextField();
        TimeFocusBalloonTip tip = new TimeFocusBalloonTip(field, "Błąd", null);
        int listeners = field.getFocusListeners().length;
        tip.removeFocusAdapter();
        assertEquals(listeners - 1, field.getFocusListeners().length);
        tip.dispose();
    }

    @Test
    public void colorizedImageKeepsItsColorAfterTheNextColorize() throws Exception {
        BufferedImage black = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        black.setRGB(0, 0, Color.black.getRGB());
        ColorizeImageFilter filter = new ColorizeImageFilter();
        Image red = filter.colorize(black, Color.red);
        filter.colorize(black, Color.blue);
        int[] pixel = new int[1];
        new PixelGrabber(red, 0, 0, 1, 1, pixel, 0, 1).grabPixels();
        assertEquals(Color.red.getRGB(), pixel[0]);
    }

    @Test
    public void dropOnATabGoesToTheHandlerOfTheTabsListAsATransferIntoThatList() throws Exception {
        final JList list = new JList(new Object[] { "a" });
        list.setTransferHandler(new TransferHandler() {
            public boolean canImport(TransferHandler.TransferSupport support) {
                return ((JList) support.getComponent()).getModel().getSize() == 1;
            }

            public boolean importData(TransferHandler.TransferSupport support) {
                return canImport(support);
            }
        });
        JSTabbedPane pane = new JSTabbedPane();
        pane.addTab("Lista", list);
        pane.setSize(300, 200);
        pane.doLayout();
        Rectangle tab = pane.getBoundsAt(0);
        DropTargetDropEvent event = new DropTargetDropEvent(new DropTarget(pane, null).getDropTargetContext(),
                new Point(tab.x + 2, tab.y + 2), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public Transferable getTransferable() {
                return new StringSelection("b");
            }
        };
        Constructor<TransferHandler.TransferSupport> dropSupport = TransferHandler.TransferSupport.class
                .getDeclaredConstructor(Component.class, DropTargetEvent.class);
        dropSupport.setAccessible(true);
        TransferHandler.TransferSupport drop = dropSupport.newInstance(pane, event);
        assertTrue(new TabbedPaneTransferHandler(pane).importData(drop));
    }
}
