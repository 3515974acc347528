/*
 * A JXTable-based Swing table that adds export to CSV and XLS (built with Apache POI), an XLS
 * opened in the desktop's default program, copying of a cell, row or column to the clipboard,
 * printing with a title header, and navigation and column-sizing actions. Each table creates its
 * actions lazily on first request, and createMenu, addOptionButton and ControlPanel all take them
 * from the same getters. The static helpers accept any JTable and read each cell through its
 * renderer in getStringValue, so exported and copied text matches what is on screen.
 * Settings.isBlaszczak() switches the column control, the print path, the Printable and a
 * print-only cell border. Both constructors end in initAppTable, which replaces the row sorter and
 * installs incremental search.
 */
package pl.norlato.application.dock;

import com.cylera.common.Settings;
import com.cylera.common.file.FileUtils;
import com.cylera.common.lang.ClassUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.search.incremental.TableFindAction;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSXTable;
import com.cylera.swing2.dock.JSActionPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.dock.JSSimpleActionPanel;
import com.cylera.swing2.layout.CenterLayout;
import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.DoubleTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.TableSortController;
import org.jdesktop.swingx.table.ColumnControlButton;
import org.jdesktop.swingx.table.ColumnControlPopup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.dnd.AppTransferableManager;
import pl.norlato.application.dock.table.SumTableSortController;
import pl.norlato.application.gui.dialog.OKCancelDialog;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Basic table
 * Context menu
 * Print
 * Save to CSV
 */
public class AppTable extends JSXTable {

    /**
     * Read by saveToCSV between cells, so a change applies to every later CSV export from any
     * table. copyRowStaticAction and copyColumnStaticAction use a literal semicolon instead.
     */
    public static String CSV_SEPARATOR = ";";

    // Initial table row height
    public static Integer initialRowHeight = 25;

    /**
     * Each action field starts null and is filled on the first call of its getter. The menu, the
     * option button and the control panel therefore share one instance per table.
     */
    private OptionAction optionAction;
    private FindAction findAction;
    private PrintAction printAction;
    private SaveAction saveAction;
    private SaveXLSAction saveXLSAction;
    private OpenXLSInExternalAction openXLSInExternalAction;
    private CopyAction copyAction;
    private CopyRowAction copyRowAction;
    private CopyColumnAction copyColumnAction;
    private PackAllAction packAllAction;
    private PackSelectedAction packSelectedAction;

    private HorizontalScrollEnabledAction horizontalScrollEnabledAction;

    private HomeAction homeAction;
    private PgUpAction pgUpAction;
    private UpAction upAction;

    private DownAction downAction;
    private PgDownAction pgDownAction;
    private EndAction endAction;
    private RequestFocusAction requestFocusAction;
    private DeselectAction deselectAction;

    /**
     * Incremental search installed on this table by initAppTable. FindAction fires it on request.
     */
    TableFindAction tableFindAction;

    /**
     * Built by the first getControlPanel call and returned from then on.
     */
    ControlPanel controlPanel = null;

    /**
     * Focus target for reqestNextFocusComponent after each navigation action. It starts as the
     * table itself, and null turns the focus request off.
     */
    Component nextRequestComponent = this;

    /**
     * Title format used for printing and XLS export
     */
    private MessageFormat tableTitleFormat = null;

    /**
     * Source of the resource loader for every action and of the dialogs used by export and print.
     * getResourceLoader throws NullPointerException while this is null.
     */
    protected AppMain appMain;

    /**
     * appMain is stored before initAppTable, so the action getters used afterwards can reach the
     * resource loader.
     */
    public AppTable(AppMain appMain) {
        super();

        this.appMain = appMain;

        initAppTable();
    }

    public AppTable(TableModel dm, AppMain appMain) {
        super(dm);

        this.appMain = appMain;

        initAppTable();
    }

    /**
     * Runs after the superclass constructor, when the model and JXTable's default sort controller
     * already exist. A null initialRowHeight keeps the row height JXTable set.
     */
    protected void initAppTable() {
        if (initialRowHeight != null) {
            setRowHeight(initialRowHeight);
        }

        // Table incremental search
        tableFindAction = new TableFindAction();
        // Hooks incremental search into this table for read-only use. FindAction later triggers
        // the same object.
        tableFindAction.installNonEditable(this);

        // Whether or not the model is a SortableTableModel, the existing sort controller is read
        // only for its model, and a SumTableSortController over that model becomes the row sorter.
        // From then on, sorting, filtering and view-to-model row conversion all go through it.
        if (getModel() instanceof SortableTableModel) {
            TableSortController tableSortController = (TableSortController) getSortController();

            TableSortController sortableTableSortController = new SumTableSortController((TableModel) tableSortController.getModel());
            setRowSorter(sortableTableSortController);            
        } else {
            TableSortController tableSortController = (TableSortController) getSortController();

            SumTableSortController sortableTableSortController = new SumTableSortController((TableModel) tableSortController.getModel());
            setRowSorter(sortableTableSortController);
        }

        // Under Settings.isBlaszczak() the default column control is replaced by
        // BlaszczakColumnControlButton.
        if (Settings.isBlaszczak()) {
            // ColumnControlButton
            BlaszczakColumnControlButton blaszczakColumnControlButton = new BlaszczakColumnControlButton(this);
            setColumnControl(blaszczakColumnControlButton);
            System.out.println("Ustawiam Blaszczak Column Control");
        }
    }

    /**
     * Turns a row that a model's find gave into the view row to select: the selection holds view
     * rows, which sorting and filtering move away from model rows. A negative row (not found)
     * stays negative, and a row filtered out of the view gives -1.
     */
    public int convertFoundRowToView(int modelRow) {
        return modelRow < 0 ? modelRow : convertRowIndexToView(modelRow);
    }

    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Resolved through appMain on every call. Each action constructor passes this loader to
     * AbstractAppAction together with its own key, such as appTreeTable.print.action.
     */
    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    /**
     * Sizes every column to its content through JXTable.packAll. The print copy calls it before
     * the preview dialog opens.
     */
    public void setPreferredColumnsWidth() {
        packAll();
    }
    
    /**
     * Builds a menu headed by OptionAction, with the same actions in the same order and separator
     * groups as addOptionButton, so a change to one list usually belongs in the other. A failing
     * action constructor propagates as Exception.
     */
    public JSMenu createMenu() throws Exception {
        JSMenu menu = new JSMenu(getOptionAction());
        menu.add(getFindAction());
        menu.addSeparator();

        menu.add(getPrintAction());

        menu.add(getSaveAction());
        menu.add(getSaveXLSAction());
        menu.add(getOpenXLSInExternalAction());
        
        menu.addSeparator();

        menu.add(getCopyAction());
        menu.add(getCopyRowAction());
        menu.add(getCopyColumnAction());

        menu.addSeparator();

        menu.add(getPackAllAction());
        menu.add(getPackSelectedAction());

        menu.add(getHorizontalScrollEnabledAction());

        menu.addSeparator();

        menu.add(getRequestFocusAction());
        menu.add(getDeselectAction());

        return menu;
    }

    /**
     * Adds an extended button to the given panel and fills it from the same getters as createMenu,
     * passing true to addAction for every item.
     */
    public JSExtendedActionButton addOptionButton(JSActionPanel actionPanel) throws Exception {
        JSExtendedActionButton optionButton = actionPanel.addExtendedAction(getOptionAction());

        optionButton.addAction(getFindAction(), true);

        optionButton.addSeparator();

        optionButton.addAction(getPrintAction(), true);

        optionButton.addAction(getSaveAction(), true);
        optionButton.addAction(getSaveXLSAction(), true);
        optionButton.addAction(getOpenXLSInExternalAction(), true);
        
        optionButton.addSeparator();

        optionButton.addAction(getCopyAction(), true);
        optionButton.addAction(getCopyRowAction(), true);
        optionButton.addAction(getCopyColumnAction(), true);

        optionButton.addSeparator();

        optionButton.addAction(getPackAllAction(), true);
        optionButton.addAction(getPackSelectedAction(), true);

        optionButton.addAction(getHorizontalScrollEnabledAction(), true);

        optionButton.addSeparator();

        optionButton.addAction(getRequestFocusAction(), true);
        optionButton.addAction(getDeselectAction(), true);

        return optionButton;
    }

    /**
     * Static so that any JTable can be exported, with AppMain supplying the parent frame and the
     * dialogs. Every exception, from the chooser through the writing, is caught here and shown as
     * a warning, so callers never see a failure. Cancelling the chooser or refusing to overwrite
     * returns without writing anything and without a message.
     */
    public static void saveStaticAction(final AppMain appMain, JTable table) {
        // Save data in CSV
        try {
            JFileChooser fileChooser = new JFileChooser();
            // Only the csv filter is offered. Directories stay visible so the user can move
            // between folders.
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.isDirectory() || "csv".equalsIgnoreCase(FileUtils.getExtension(f));
                }

                @Override
                public String getDescription() {
                    return "csv";
                }
            });

            if (fileChooser.showSaveDialog(appMain.getFrame()) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File okFile = fileChooser.getSelectedFile();

            // The extension check ignores case. report.CSV stays as it is, while report becomes
            // report.csv and report.txt becomes report.txt.csv.
            if (!"csv".equalsIgnoreCase(FileUtils.getExtension(okFile))) {
                okFile = new File(okFile.getPath() + ".csv");
            }

            // An existing file is overwritten only after the user confirms.
            if (okFile.exists()) {
                if (!appMain.showConfirm(table, "<html><b>Plik: " + okFile + " istnieje!<br><br>Czy chcesz go zastąpić?</b></html>")) {
                    return;
                }
            }

            // The file is written first and success is reported after. An IOException skips the
            // success message and lands in the catch below.
            saveToCSV(table, okFile);

            appMain.showMessage(table, "<html><b>Zapisano dane w pliku: " + okFile + "</b></html>");
        } catch (Exception e1) {
            e1.printStackTrace();
            appMain.showWarning(table, "<html><b>Błąd podczas zapisywania tabeli!</b></html>");
        }
    }


    /**
     * Saves the table to an XLS file chosen by the user
     * @param appMain
     * @param table
     */
    public static void saveXLSStaticAction(final AppMain appMain, JTable table) {
        // Save data in XLS
        try {
            // Same flow as saveStaticAction with xls in place of csv: pick a file, add .xls when
            // it is missing, confirm an overwrite, write with saveToXLS, and turn any exception
            // into a warning.
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.isDirectory() || "xls".equalsIgnoreCase(FileUtils.getExtension(f));
                }

                @Override
                public String getDescription() {
                    return "xls";
                }
            });

            if (fileChooser.showSaveDialog(appMain.getFrame()) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File okFile = fileChooser.getSelectedFile();

            if (!"xls".equalsIgnoreCase(FileUtils.getExtension(okFile))) {
                okFile = new File(okFile.getPath() + ".xls");
            }

            if (okFile.exists()) {
                if (!appMain.showConfirm(table, "<html><b>Plik: " + okFile + " istnieje!<br><br>Czy chcesz go zastąpić?</b></html>")) {
                    return;
                }
            }

            saveToXLS(table, okFile);

            appMain.showMessage(table, "<html><b>Zapisano dane w pliku: " + okFile + "</b></html>");
        } catch (Exception e1) {
            e1.printStackTrace();
            appMain.showWarning(table, "<html><b>Błąd podczas zapisywania tabeli!</b></html>");
        }
    }

    /**
     * Saves the table to a temporary XLS file and opens it in the external application
     * @param appMain
     * @param table
     */
    public static void openXLSInExternalAction(final AppMain appMain, JTable table) {
        // Save data in XLS
        try {
            // Builds a name in the application's temp directory, then
            // appends _1, _2, ... until no existing file has that name, for example excel.xls,
            // then excel_1.xls.
            File tempDirectory = appMain.getTempDirectory();

            // The base path has no extension. Both the first attempt and each numbered attempt
            // append .xls to it.
            String fileName = tempDirectory.getPath() + File.separatorChar + "excel";

            File file = new File(fileName + '.' + "xls");
            int i = 0;

            // The counter starts at 1 and rises until a name is free. With excel.xls and
            // excel_1.xls already present, the file becomes excel_2.xls.
            while (file.exists()) {
                i++;
                file = new File(fileName + "_" + i +'.' + "xls");
            }

            final File okFile = file;

            System.out.println("XLS Save to: " + okFile);

            // Written completely on the calling thread before the open is queued, so the desktop
            // handler receives a finished file.
            saveToXLS(table, okFile);

            // Desktop.open runs later on the event thread. Its IOException is reported there with
            // showException, because the outer catch has already finished by then.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                       Desktop desktop = Desktop.getDesktop();
                       desktop.open(okFile);
                    } catch (IOException e1) {
                        e1.printStackTrace();

                        appMain.showException(null, e1);
                    }
                }
            });

            // This confirmation appears whether or not the later open succeeds, since at this
            // point the open has only been queued.
            appMain.showMessage(null, "<html><b>Stworzono i wysłano plik do otworzenia w Excelu!</b></html>");

            // The temp file is removed when the JVM exits, not when the external program closes
            // it. The numbered names keep several exports made in one session from overwriting
            // each other.
            okFile.deleteOnExit();
        } catch (Exception e1) {
            e1.printStackTrace();
            appMain.showWarning(table, "<html><b>Błąd podczas zapisywania tabeli!</b></html>");
        }
    }

    /**
     * Copies one cell's displayed text, as getStringValue produces it, to the system clipboard.
     * getSelectedRow and getSelectedColumn return the lowest selected index, so a multi-cell
     * selection copies only that corner cell. With no selected row or column, nothing happens.
     */
    public static void copyStaticAction(AppMain appMain, JTable table) {
        try {
            int row = table.getSelectedRow();

            if (row >= 0) {
                int column = table.getSelectedColumn();

                if (column >= 0) {
                    String value = getStringValue(table, row, column);

                    StringSelection stringSelection = new StringSelection(value);
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

                    // The StringSelection is its own clipboard owner, because it implements
                    // ClipboardOwner.
                    clipboard.setContents(stringSelection, stringSelection);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();

            appMain.showException(null, e1);
        }
    }

    /**
     * Joins every view column of the lowest selected row with semicolons and leaves empty cells
     * blank, so cells A, empty and C give A;;C. Columns are taken in view order: hidden columns
     * are skipped and moved columns keep their screen position.
     */
    public static void copyRowStaticAction(AppMain appMain, JTable table) {
        try {
            int row = table.getSelectedRow();

            if (row >= 0) {
                int columnCount = table.getColumnCount();

                StringBuffer buf = new StringBuffer();

                for (int i = 0; i < columnCount; i++) {
                    String value = getStringValue(table, row, i);

                    if (!StringUtil.isEmpty(value)) {
                        buf.append(value);
                    }

                    // The separator goes only between cells, never after the last one.
                    if (i+1 < columnCount) {
                        buf.append(";");
                    }
                }

                System.out.println(buf.toString());

                StringSelection stringSelection = new StringSelection(buf.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

                clipboard.setContents(stringSelection, stringSelection);
            }
        } catch (Exception e1) {
            e1.printStackTrace();

            appMain.showException(null, e1);
        }
    }

    /**
     * The row copy turned on its side: every view row of the lowest selected column, joined with
     * semicolons on one line. Rows removed by the filter are skipped, because getRowCount counts
     * view rows.
     */
    public static void copyColumnStaticAction(AppMain appMain, JTable table) {
        try {
            int column = table.getSelectedColumn();

            if (column >= 0) {
                int rowCount = table.getRowCount();

                StringBuffer buf = new StringBuffer();

                for (int i = 0; i < rowCount; i++) {
                    String value = getStringValue(table, i, column);

                    if (!StringUtil.isEmpty(value)) {
                        buf.append(value);
                    }

                    if (i+1 < rowCount) {
                        buf.append(";");
                    }
                }

                System.out.println(buf.toString());

                StringSelection stringSelection = new StringSelection(buf.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

                clipboard.setContents(stringSelection, stringSelection);
            }
        } catch (Exception e1) {
            e1.printStackTrace();

            appMain.showException(null, e1);
        }
    }

    /**
     * Reads a cell the way it is drawn. The renderer is prepared for the view row and column, and
     * if it is a JLabel its text is returned, so renderer formatting carries into CSV, XLS and
     * clipboard output. Any other renderer component falls back to the value's toString, and a
     * null value gives an empty string. Both indices are view indices.
     */
    public static String getStringValue(JTable table, int row, int column) {
        TableCellRenderer renderer = table.getCellRenderer(row, column);

        Component component = table.prepareRenderer(renderer, row, column);

        if (component instanceof JLabel) {
            JLabel label = (JLabel)component;

            return label.getText();
        } else {
            Object value = table.getValueAt(row, column);

            if (value != null) {
                return value.toString();
            }
        }

        return "";
    }

    /**
     * Writes the view as shown: visible rows and columns in their current order, no header line,
     * one line per row ended by \n, and cells separated by CSV_SEPARATOR. A table with no rows
     * gives an empty file. The writer is flushed and closed in finally, and any IOException goes
     * to the caller after whatever was already written.
     */
    public static void saveToCSV(JTable table, File file) throws IOException {
        Writer writer = null;

        try {
            writer = new FileWriter(file);

            for (int i = 0; i < table.getRowCount(); i++) {
                for (int j = 0; j < table.getColumnCount(); j++) {
                    String stringValue = getStringValue(table, i, j);

                    if (!StringUtil.isEmpty(stringValue)) {
                        writer.write(stringValue);
                    }

                    // With three columns, the separator follows only the first and second cells,
                    // giving a;b;c.
                    if (j+1 != table.getColumnCount()) {
                        writer.write(CSV_SEPARATOR);
                    }
                }

                writer.write("\n");
            }

        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
    }

    /**
     * Writes the table to an XLS workbook: optional title in row 0,
     * column names in row 1 and data from row 2.
     * @param table
     * @param file
     * @throws IOException
     */
    public static void saveToXLS(JTable table, File file) throws IOException {
        // The stream is opened before the workbook is built and is closed in finally, so the
        // target file is created or truncated even if building fails partway through.
        FileOutputStream out = new FileOutputStream(file);

        try {
            HSSFWorkbook workbook = new HSSFWorkbook();

            String title = null;
            
            // Table label title
            if (table instanceof AppTable) {
                AppTable appTable = (AppTable) table;

                // Only an AppTable with a title format gets a title. Without one, row 0 is never
                // created, because the header row always goes to row 1.
                if (appTable.getTableTitleFormat() != null) {
                    // The title is formatted as page 1. With a format such as Report {0}, the text
                    // becomes Report 1, matching the header on the first printed page.
                    int pageIndex = 0;
                    Object[] pageNumber = {new Integer(pageIndex + 1)};

                    title = appTable.getTableTitleFormat().format(pageNumber);
                }
            }
            
            // setFitToPage tells the spreadsheet program to scale the sheet to the page when
            // printing. The sheet name is fixed.
            HSSFSheet sheet = workbook.createSheet("Arkusz 1");
            sheet.setFitToPage(true);

            // One data format table serves the whole workbook. getFormat returns the index of a
            // format string and adds the string if it is new.
            HSSFDataFormat df = workbook.createDataFormat();

            if (title != null) {
                HSSFFont titleFont = workbook.createFont();

                titleFont.setFontHeightInPoints((short) 14);
                titleFont.setBoldweight((short) 3);

                HSSFRow titleRow = sheet.createRow(0);

                HSSFCell cell = titleRow.createCell((short) 0);
                cell.setCellValue(title);

                HSSFCellStyle cs = workbook.createCellStyle();
                cs.setFont(titleFont);

                cell.setCellStyle(cs);
            }

            HSSFFont font = workbook.createFont();
            font.setFontHeightInPoints((short) 12);
            font.setBoldweight((short) 2);

            // Header row: names and widths come from the view's column model, so hidden columns
            // are left out and the order matches the screen.
            HSSFRow titleRow = sheet.createRow(1);

            for (int i = 0; i < table.getColumnCount(); i++) {
                HSSFCell cell = titleRow.createCell((short) i);
                cell.setCellValue(table.getColumnName(i));

                short width = (short) table.getColumnModel().getColumn(i).getWidth();

                // POI measures column width in 1/256ths of a character, and the pixel width is
                // multiplied by 40. A 100-pixel column becomes 4000 units, about 15.6 characters.
                sheet.setColumnWidth((short) i, (short) (width * 40));
                
                // Each header cell gets a style of its own, one per column.
                HSSFCellStyle cs = workbook.createCellStyle();
                cs.setFont(font);
                
                cell.setCellStyle(cs);
            }

            // An .xls workbook holds at most 4000 styles, so the data cells of a column share one
            // style, made for its first non-empty cell.
            HSSFCellStyle[] columnStyles = new HSSFCellStyle[table.getColumnCount()];

            // Data starts at sheet row 2, so view row i lands in sheet row i + 2, below the title
            // and header rows.
            for (int i = 0; i < table.getRowCount(); i++) {
                HSSFRow row = sheet.createRow(i+2);

                for (int j = 0; j < table.getColumnCount(); j++) {
                    // The text comes from the renderer and the value from the model through the
                    // view. The text decides whether a cell is written at all, so a number
                    // rendered as empty text leaves its cell out.
                    String stringValue = getStringValue(table, i, j);
                    Object objectValue = table.getValueAt(i, j);

                    if (!StringUtil.isEmpty(stringValue)) {
                        HSSFCell cell = row.createCell((short) j);

                        // Numbers are stored as doubles, so the spreadsheet can calculate with
                        // them. Everything else is stored as the rendered text.
                        if (objectValue instanceof Number) {
                            cell.setCellValue(((Number)objectValue).doubleValue());
                        } else {
                            cell.setCellValue(stringValue);
                        }

                        // The first non-empty cell of a column creates its style, and later cells
                        // reuse it and set the same format and alignment again. The result depends
                        // only on the column class, which is the same for every row.
                        HSSFCellStyle cs = columnStyles[j] != null ? columnStyles[j] : workbook.createCellStyle();
                        columnStyles[j] = cs;
                        // Text format is set first. A column whose class matches
                        // DoubleTableCellRenderer gets a two-decimal format instead, so 3.14159
                        // shows as 3.14 while the stored double keeps every digit.
                        cs.setDataFormat(df.getFormat("@"));
                        
                        // Alignment follows the column class as ClassUtil.isInstanceOfNew tests it
                        // against the renderer classes: right for the right renderer, left for the
                        // left one, centered for any other class.
                        if (ClassUtil.isInstanceOfNew(table.getColumnClass(j), RightTableCellRenderer.class)) {
                            cs.setAlignment(HSSFCellStyle.ALIGN_RIGHT);

                            if (ClassUtil.isInstanceOfNew(table.getColumnClass(j), DoubleTableCellRenderer.class)) {
                                cs.setDataFormat(df.getFormat("0.00"));
                            }
                        } else if (ClassUtil.isInstanceOfNew(table.getColumnClass(j), LeftTableCellRenderer.class)) {
                            cs.setAlignment(HSSFCellStyle.ALIGN_LEFT);
                        } else {
                            cs.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                        }

                        cell.setCellStyle(cs);
                    }
                }
            }

            // Write the output to a file
            workbook.write(out);
        } finally {
            out.close();
        }
    }

    public static void main(String[] args) {

    }

    /**
     * Lazy, like every action getter below. The action is created on the first call with the
     * table's resource loader and kept for the table's lifetime. If the constructor throws, the
     * field stays null and the next call tries again.
     */
    public OptionAction getOptionAction() throws Exception {
        if (optionAction == null) {
            optionAction = new OptionAction(getResourceLoader());
        }

        return optionAction;
    }

    public FindAction getFindAction() throws Exception {
        if (findAction == null) {
            findAction = new FindAction(getResourceLoader());
        }

        return findAction;
    }

    public PrintAction getPrintAction() throws Exception {
        if (printAction == null) {
            printAction = new PrintAction(getResourceLoader());
        }

        return printAction;
    }

    public SaveAction getSaveAction() throws Exception {
        if (saveAction == null) {
            saveAction = new SaveAction(getResourceLoader());
        }

        return saveAction;
    }

    public SaveXLSAction getSaveXLSAction() throws Exception {
        if (saveXLSAction == null) {
            saveXLSAction = new SaveXLSAction(getResourceLoader());
        }

        return saveXLSAction;
    }

    public OpenXLSInExternalAction getOpenXLSInExternalAction() throws Exception {
        if (openXLSInExternalAction == null) {
            openXLSInExternalAction = new OpenXLSInExternalAction(getResourceLoader());
        }

        return openXLSInExternalAction;
    }

    public CopyAction getCopyAction() throws Exception {
        if (copyAction == null) {
            copyAction = new CopyAction(getResourceLoader());
        }

        return copyAction;
    }

    public CopyRowAction getCopyRowAction() throws Exception {
        if (copyRowAction == null) {
            copyRowAction = new CopyRowAction(getResourceLoader());
        }

        return copyRowAction;
    }

    public CopyColumnAction getCopyColumnAction() throws Exception {
        if (copyColumnAction == null) {
            copyColumnAction = new CopyColumnAction(getResourceLoader());
        }

        return copyColumnAction;
    }

    public PackAllAction getPackAllAction() throws Exception {
        if (packAllAction == null) {
            packAllAction = new PackAllAction(getResourceLoader());
        }

        return packAllAction;
    }

    public PackSelectedAction getPackSelectedAction() throws Exception {
        if (packSelectedAction == null) {
            packSelectedAction = new PackSelectedAction(getResourceLoader());
        }

        return packSelectedAction;
    }

    public HorizontalScrollEnabledAction getHorizontalScrollEnabledAction() throws Exception {
        if (horizontalScrollEnabledAction == null) {
            horizontalScrollEnabledAction = new HorizontalScrollEnabledAction(getResourceLoader());
        }

        return horizontalScrollEnabledAction;
    }

    public HomeAction getHomeAction() throws Exception {
        if (homeAction == null) {
            homeAction = new HomeAction(getResourceLoader());
        }

        return homeAction;
    }

    public PgUpAction getPgUpAction() throws Exception {
        if (pgUpAction == null) {
            pgUpAction = new PgUpAction(getResourceLoader());
        }

        return pgUpAction;
    }

    public UpAction getUpAction() throws Exception {
        if (upAction == null) {
            upAction = new UpAction(getResourceLoader());
        }

        return upAction;
    }

    public DownAction getDownAction() throws Exception {
        if (downAction == null) {
            downAction = new DownAction(getResourceLoader());
        }

        return downAction;
    }

    public PgDownAction getPgDownAction() throws Exception {
        if (pgDownAction == null) {
            pgDownAction = new PgDownAction(getResourceLoader());
        }

        return pgDownAction;
    }

    public EndAction getEndAction() throws Exception {
        if (endAction == null) {
            endAction = new EndAction(getResourceLoader());
        }

        return endAction;
    }

    public RequestFocusAction getRequestFocusAction() throws Exception {
        if (requestFocusAction == null) {
            requestFocusAction = new RequestFocusAction(getResourceLoader());
        }

        return requestFocusAction;
    }

    public DeselectAction getDeselectAction() throws Exception {
        if (deselectAction == null) {
            deselectAction = new DeselectAction(getResourceLoader());
        }

        return deselectAction;
    }

    /**
     * Does nothing when fired. It is the head item of the menu in createMenu and of the extended
     * button in addOptionButton.
     */
    private class OptionAction extends AbstractAppAction {
        public OptionAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.option.action");
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class FindAction extends AbstractAppAction {
        public FindAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.find.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Forwards to the TableFindAction installed in initAppTable, with this table as the
            // source and the command string manual.
            tableFindAction.actionPerformed(new ActionEvent(AppTable.this, 1, "manual"));
        }
    }

    /**
     * Read by PrintAction as the printed header and by saveToXLS as the title in row 0. null means
     * no header and no title.
     */
    public MessageFormat getTableTitleFormat() {
        return tableTitleFormat;
    }

    public void setTableTitleFormat(MessageFormat tableTitleFormat) {
        this.tableTitleFormat = tableTitleFormat;
    }

    /**
     * Prints along one of two paths chosen by Settings.isBlaszczak(). Any exception from either
     * path ends in a warning and does not reach the caller.
     */
    public class PrintAction extends AbstractAppAction {

        public PrintAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.print.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                if (Settings.isBlaszczak()) {
                    // The copy shares this table's model but has its own columns, widths and
                    // settings, so changes made in the preview do not affect the table on screen.
                    final AppTable copyTable = new AppTable(AppTable.this.getModel(), AppTable.this.getAppMain());
                    copyTable.validate();
                    copyTable.setPreferredColumnsWidth();
                    
                    // The copy's layout is saved under this table's key plus .printTable, separate
                    // from the layout of the table on screen.
                    copyTable.setSaveKey(AppTable.this.getSaveKey() + ".printTable");

                    OKCancelDialog okCancelDialog = new OKCancelDialog(AppTable.this.getAppMain(), "printPreview.dialog") {
                        @Override
                        protected void okAction() throws Exception {
                            // JTable.print opens the print dialog and returns false if the user
                            // cancels. The preview then stays open for another attempt, and only a
                            // finished print closes it through super.okAction. The footer format
                            // prints page 3 as - 3 -.
                            if (copyTable.print(JTable.PrintMode.FIT_WIDTH, AppTable.this.getTableTitleFormat(),
                                    new MessageFormat("- {0} -"))) {
                                super.okAction();
                            }
                        }

                        @Override
                        protected void initAppButtonDialog(JPanel panel) {
                            // Falls back to the generic dialog.north.image icon when this dialog's
                            // location has no icon of its own.
                            ImageIcon dialogIcon = getResourceLoader().getIcon(location + ".north.image");
                            if (dialogIcon == null) {
                                dialogIcon = getResourceLoader().getIcon("dialog.north.image");
                            }
                            super.initButtonDialog(dialogIcon, getResourceLoader().getText(location + ".north.title"));
                            
                            centerPanel.add(panel, BorderLayout.CENTER);

                            JButtonDialog openButton = new JButtonDialog("Pobierz ust. z kartoteki");
                            openButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    // Loads the layout saved for the table on screen into the
                                    // copy. The message appears only when loadGUI reports success.
                                    if (copyTable.loadGUI(AppTable.this.getSaveKey())) {
                                        getAppMain().showMessage(getParentComponent(),
                                                "<html><b>Pobrano ustawienia z kartoteki!</b></html>");
                                    }
                                }
                            });
                            leftButtonPanel.add(openButton);

                            JButtonDialog loadButton = new JButtonDialog("Wczytaj ulubione");
                            loadButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    // The favourites key is the same for every print of this
                                    // table, so a layout saved here can be reloaded in a later
                                    // preview.
                                    if (copyTable.loadGUI(AppTable.this.getSaveKey() + ".printTable.saved")) {
                                        getAppMain().showMessage(getParentComponent(),
                                                "<html><b>Wczytano ustawienia tabeli z ulubionych!</b></html>");
                                    }
                                }
                            });
                            leftButtonPanel.add(loadButton);

                            JButtonDialog saveButton = new JButtonDialog("Zapisz ulubione");
                            saveButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    if (copyTable.saveGUI(AppTable.this.getSaveKey() + ".printTable.saved")) {
                                        getAppMain().showMessage(getParentComponent(),
                                                "<html><b>Zapisano bieżące ustawienia tabeli do ulubionych!</b></html>");
                                    }
                                }
                            });
                            leftButtonPanel.add(saveButton);

                            getMaxSizeGroup().add(openButton);
                            getMaxSizeGroup().add(loadButton);
                            getMaxSizeGroup().add(saveButton);
                        }

                        @Override
                        public void showDialog() {
                            setResizable(true);
                            pack();
                            // Packs to the content, then widens to at least 450 pixels. A packed
                            // width of 380 becomes 450, while 600 stays as it is.
                            if (getWidth() < 450) {
                                setSize(450, getSize().height);
                            }
                            
                            setLocationRelativeTo(getParentComponent());

                            setVisible(true);
                        }
                    };
                    okCancelDialog.setTitle("Wydruk");

                    // The copy goes into a BaseTablePanel, which becomes the body of the OK/Cancel
                    // dialog before it is shown.
                    BaseTablePanel baseTablePanel = new BaseTablePanel(okCancelDialog, AppTable.this.getAppMain());
                    baseTablePanel.initTablePanel("Wydruk", null, copyTable,
                            null);

                    okCancelDialog.initOKCancelDialog(baseTablePanel);
                    okCancelDialog.showDialog();
                } else {
                    // Without the preview, this table prints itself directly, and the result of
                    // the print dialog is not used.
                    if (AppTable.this.print(JTable.PrintMode.FIT_WIDTH, getTableTitleFormat(), new MessageFormat(
                            "- {0} -"))) {
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();

                AppTable.this.getAppMain().showWarning(AppTable.this, "<html><b>Błąd podczas drukowania tabeli!</b></html>");
            }
        }
    }

    /**
     * The save, export and copy actions below hand this table to the static helpers, which show
     * their own errors.
     */
    private class SaveAction extends AbstractAppAction {
        public SaveAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.save.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.saveStaticAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }

    private class SaveXLSAction extends AbstractAppAction {
        public SaveXLSAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.saveXLS.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.saveXLSStaticAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }

    private class OpenXLSInExternalAction extends AbstractAppAction {
        public OpenXLSInExternalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.openXLSInExternal.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Each call writes a new numbered temp file, so repeated use leaves several files
            // until the JVM exits.
            AppTable.openXLSInExternalAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }
    
    private class CopyAction extends AbstractAppAction {
        public CopyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.copy.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.copyStaticAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }

    private class CopyRowAction extends AbstractAppAction {
        public CopyRowAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.copyRow.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.copyRowStaticAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }

    private class CopyColumnAction extends AbstractAppAction {
        public CopyColumnAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.copyColumn.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.copyColumnStaticAction(AppTable.this.getAppMain(), AppTable.this);
        }
    }

    private class PackAllAction extends AbstractAppAction {
        public PackAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.packAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Sizes every column to its content. PackSelectedAction does the same for the selected
            // column only.
            AppTable.this.packAll();
        }
    }

    private class PackSelectedAction extends AbstractAppAction {
        public PackSelectedAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.packSelected.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.packSelected();
        }
    }

    private class HorizontalScrollEnabledAction extends AbstractAppAction {
        public HorizontalScrollEnabledAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.horizontalScrollEnabled.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Flips JXTable's horizontal scrolling. When it is on, columns keep their widths and
            // the table can scroll sideways; when it is off, columns are fitted to the viewport.
            AppTable.this.setHorizontalScrollEnabled(!AppTable.this.isHorizontalScrollEnabled());
        }
    }

    private class HomeAction extends AbstractAppAction {
        public HomeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Home.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Each navigation action sends a synthetic KEY_PRESSED event straight into
            // processKeyEvent, so the table's own key bindings move the selection. Ctrl+Home goes
            // to the first row, Ctrl+End to the last, and plain Up, Down, PgUp and PgDown move by
            // a row or a page.
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_HOME));
            // Focus then moves to nextRequestComponent, which is the table by default, so the
            // keyboard keeps working after a click on a navigation button.
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class PgUpAction extends AbstractAppAction {
        public PgUpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgUp.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP));
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class UpAction extends AbstractAppAction {
        public UpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Up.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP));
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class DownAction extends AbstractAppAction {
        public DownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Down.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN));
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class PgDownAction extends AbstractAppAction {
        public PgDownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgDown.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN));
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class EndAction extends AbstractAppAction {
        public EndAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.End.action");
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.processKeyEvent(new KeyEvent(AppTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_END));
            AppTable.this.reqestNextFocusComponent();
        }
    }

    private class RequestFocusAction extends AbstractAppAction {
        public RequestFocusAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.requestFocus.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Unlike the navigation actions, this focuses the table itself rather than
            // nextRequestComponent.
            AppTable.this.requestFocus();
        }
    }

    private class DeselectAction extends AbstractAppAction {
        public DeselectAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.deselect.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Clears the selection only. Focus and data are not changed.
            AppTable.this.clearSelection();
        }
    }

    // Removes default table key bindings (Ctrl+Insert, Shift(+Ctrl)+Left/Right, Ctrl+C)
    @Override
    public void updateUI() {
        // super.updateUI installs a fresh set of look-and-feel bindings, so the removals must come
        // after it and are repeated on every look-and-feel change. JTable also calls updateUI from
        // its constructor, before appMain is set, so nothing here may use appMain.
        super.updateUI();

        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK));

        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK));
        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK));
        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));

        unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
    }

    /**
     * Removes the stroke from the UI input maps of all three focus conditions, then from the
     * component's own maps through JComponent.unregisterKeyboardAction. A null component or stroke
     * returns at once, and a stroke missing from a map is simply not found.
     */
    public static void unregisterKeyboardAction(final JComponent pComponent, KeyStroke pStroke) {
        if ((pComponent == null) || (pStroke == null)) {
            return;
        }

        String vVersion = System.getProperty("java.version");
        // A lexical string comparison against 1.3, not a numeric one. A null java.version property
        // skips the input map pass.
        if ((vVersion != null) && (vVersion.compareTo("1.3") >= 0)) {
            for (int i = 0; i < 3; i++) {
                InputMap vMap = null;

                if (i == 0) {
                    vMap = SwingUtilities.getUIInputMap(pComponent, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
                } else if (i == 1) {
                    vMap = SwingUtilities.getUIInputMap(pComponent, JComponent.WHEN_FOCUSED);
                } else if (i == 2) {
                    vMap = SwingUtilities.getUIInputMap(pComponent, JComponent.WHEN_IN_FOCUSED_WINDOW);
                }

                if (vMap != null) {
                    vMap.remove(pStroke);
                }
            }
        }

        // Runs even when the version check skipped the loop, clearing bindings registered on the
        // component itself.
        pComponent.unregisterKeyboardAction(pStroke);
    }


    // Packs all columns; used by the button in the scroll pane corner
    protected class PackAllControlAction extends AbstractAction {
        public PackAllControlAction() {
            // No text, only an icon loaded next to the SoluSwing2Res class.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("fitWidth3_12.png")));
        }

        public void actionPerformed(ActionEvent e) {
            AppTable.this.packAll();
        }
    }

    /**
     * Subclasses override these two switches. The first decides whether configureColumnControl
     * puts the pack button in the corner; the second decides whether the horizontal scrollbar is
     * also forced on.
     */
    public boolean isPrefferedWidthControlVisible() {
        return true;
    }

    public boolean isPrefferedWidthControlVisibleAll() {
        return false;
    }

    /**
     * Both are created together by getPreferredWidthControl and kept afterwards, so each
     * configureColumnControl call puts the same button back in the corner.
     */
    protected JButton preferredWidthControl;
    protected PackAllControlAction packAllControlAction;

    public JComponent getPreferredWidthControl() {
        if (preferredWidthControl == null) {
            packAllControlAction = new PackAllControlAction();
            preferredWidthControl = new JSButton(packAllControlAction);
        }
        
        return preferredWidthControl;
    }


    @Override
    protected void configureColumnControl() {
        // JXTable's own column control setup runs first, and then the pack button is placed in the
        // scroll pane.
        super.configureColumnControl();

        Container p = getParent();

        if (p instanceof JViewport) {
            Container gp = p.getParent();

            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) gp;

                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                // Leaves the corner alone unless the table is the main view of the viewport.
                if (viewport == null || viewport.getView() != this) {
                    return;
                }

                if (isPrefferedWidthControlVisible()) {
                    scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER,
                            getPreferredWidthControl());

                    // A JScrollPane shows its lower-right corner only where both scrollbars meet,
                    // so forcing the horizontal scrollbar keeps the button visible.
                    if (isPrefferedWidthControlVisibleAll()) {
                    scrollPane.setHorizontalScrollBarPolicy
                        (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                    }
                }
            }
        }
    }


    /**
     * Only the simple flag of the first call counts. Later calls return the cached panel whatever
     * they pass.
     */
    public ControlPanel getControlPanel(boolean simple) throws Exception {
        if (controlPanel == null) {
            controlPanel = new ControlPanel(this, simple);
        }

        return controlPanel;
    }

    /**
     * Transparent panel of navigation buttons: Home and Up at the top, Down and End at the bottom,
     * with PgUp and PgDown added only when simple is false. The actions come from the table's
     * getters, so they are the same instances used elsewhere.
     */
    public class ControlPanel extends JSPanel {
        JSSimpleActionPanel northActionPanel = new JSSimpleActionPanel();
        JSSimpleActionPanel southActionPanel = new JSSimpleActionPanel();

        JSPanel centerPanel = null;
        JSSimpleActionPanel centerActionPanel = null;

        boolean simple = false;
        
        public ControlPanel(AppTable appTable, boolean simple) throws Exception {
            super(new BorderLayout());

            this.simple = simple;

            setOpaque(false);

            northActionPanel.addAction(appTable.getHomeAction());

            if (!simple) {
                northActionPanel.addAction(appTable.getPgUpAction());
            }

            northActionPanel.addAction(appTable.getUpAction());

            southActionPanel.addAction(appTable.getDownAction());

            if (!simple) {
                southActionPanel.addAction(appTable.getPgDownAction());
            }

            southActionPanel.addAction(appTable.getEndAction());

            add(northActionPanel, BorderLayout.NORTH);
            add(southActionPanel, BorderLayout.SOUTH);
        }

        public JSSimpleActionPanel getNorthActionPanel() {
            return northActionPanel;
        }

        public JSSimpleActionPanel getSouthActionPanel() {
            return southActionPanel;
        }

        /**
         * The center panel is created and added on the first request only, wrapped in a JSPanel
         * with CenterLayout. Later calls return the same action panel.
         */
        public JSSimpleActionPanel getCenterActionPanel() {
            if (centerActionPanel == null) {
                centerPanel = new JSPanel(new CenterLayout());
                
                centerActionPanel = new JSSimpleActionPanel();

                centerPanel.add(centerActionPanel);
                
                add(centerPanel, BorderLayout.CENTER);
            }

            return centerActionPanel;
        }
    }

    public Component getNextRequestComponent() {
        return nextRequestComponent;
    }

    public void setNextRequestComponent(Component nextRequestComponent) {
        this.nextRequestComponent = nextRequestComponent;
    }

    /**
     * Skipped when the target is null or disabled.
     */
    public void reqestNextFocusComponent() {
        if (nextRequestComponent != null && nextRequestComponent.isEnabled()) {
            nextRequestComponent.requestFocus();
        }
    }

    @Override
    public Printable getPrintable(PrintMode printMode,
            MessageFormat headerFormat, MessageFormat footerFormat) {
        // JTable.print calls this to get the page renderer, so this branch decides how both the
        // preview copy and the direct print look. AppTablePrintable receives the same mode, header
        // and footer.
        if (Settings.isBlaszczak()) {
            return new AppTablePrintable(this, printMode,
                    headerFormat, footerFormat);
        } else {
            return super.getPrintable(printMode,headerFormat, footerFormat);
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // Used both for painting and by getStringValue. Only while painting for print under
        // Settings.isBlaszczak() does a JLabel renderer get an empty border: 1 pixel on the left,
        // 4 on the right, none above or below.
        Component comp = super.prepareRenderer(renderer, row, column);

        if (Settings.isBlaszczak()) {
            if (isPaintingForPrint()) {
                if (comp instanceof JLabel) {
                    JLabel label = (JLabel) comp;

                    label.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 4));
                }
            }
        }

        return comp;
    }
    

    /* The Printable implementation is wrapped and delegated */
    public static class CustomTablePrintable implements Printable {
        /**
         * Both fields are set through setTablePrintable, which must run before print, because
         * print and the header methods read them without null checks.
         */
        Printable tablePrintable;

        JTable table;

        /**
         * Both formats take the page number, counted from 1, as {0}.
         */
        MessageFormat header;
        MessageFormat footer;

        public CustomTablePrintable(MessageFormat header, MessageFormat footer) {
            this.header = header;
            this.footer = footer;
        }

        public void setTablePrintable(JTable table, Printable printable) {
            tablePrintable = printable;
            this.table = table;
        }

        /**
         * Measures this page's header, gives the wrapped Printable a page format whose imageable
         * area starts below the header, and then draws the header in the space left free. When the
         * wrapped Printable reports a page as missing, that result is returned as is with no
         * header drawn, which tells the print loop the job has ended.
         */
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {

            // The header work uses a copy of the graphics, so its translation and font do not
            // reach the wrapped Printable, which draws on the original.
            Graphics2D g2d = (Graphics2D) graphics.create();

            double headerOffset = calculateHeaderHeight(g2d, pageIndex);
            // No footer space is reserved, so the table reaches the bottom of the original
            // imageable area.
            double footerOffset = 0;

            //here we create a personalized PageFormat instance and report it to the wrapped Printable
            CustomPageFormat wrappingPageFormat = new CustomPageFormat(pageFormat, headerOffset, footerOffset);

            //delegate - print the "inside" of the page
            int exists = tablePrintable.print(graphics, wrappingPageFormat, pageIndex);

            if (exists != PAGE_EXISTS) {
                g2d.dispose();
                return exists;
            }

            // print the header in the imageable area of the original page format
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

            {
                // The header spans the original imageable width. The translation above puts x = 0
                // at the left edge of the printable area.
                double imgWidth = pageFormat.getImageableWidth();

                printHeader(g2d, pageIndex, (int) imgWidth);
            }

            g2d.dispose();
            return PAGE_EXISTS;
        }




        /**
         * Returns the height of the formatted header line in a 10-point bold version of the table
         * font, as the font metrics measure it, or zero without a header, which leaves the
         * imageable area unchanged. It must use the same font as printHeader, or the reserved
         * space would not match the drawn text.
         */
        protected double calculateHeaderHeight(Graphics2D g, int pageIndex) {
            double imgHeight = 0.0;

            if (header == null) {
                return imgHeight;
            }

            Object[] pageNumber = new Object[] {new Integer(pageIndex + 1)};
            String text = header.format(pageNumber);

            Font font = table.getFont().deriveFont(Font.BOLD, 10.0f);
            g.setFont(font);
            Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);

            imgHeight += rect.getHeight(); 

            return imgHeight;
        }


        /**
         * Centers a header narrower than the page: 300 units of text on a 500-unit page gives tx =
         * 100. A wider header starts at x = 0 in a left-to-right table. In a right-to-left table
         * tx goes negative, so 600 units of text give tx = -100 and the text's right end meets the
         * page edge.
         */
        protected void printHeader(Graphics2D g, int pageIndex, int imgWidth) {
            Object[] pageNumber = new Object[] {new Integer(pageIndex + 1)};

            if (header == null) {
                return;
            }

            String text = header.format(pageNumber);
            int tx;
            int ty;

            Font font = table.getFont().deriveFont(Font.BOLD, 10.0f);
            g.setFont(font);
            Rectangle2D rect = g.getFontMetrics().getStringBounds(text, g);

            if (rect.getWidth() < imgWidth) {
                tx = (int) ((imgWidth - rect.getWidth()) / 2.0);
            } else if (table.getComponentOrientation().isLeftToRight()) {
                tx = 0;
            } else { //right aligned
                tx = -(int) (Math.ceil(rect.getWidth()) - imgWidth);
            }

            // The baseline sits at the ascent, the ceiling of the absolute top offset, so the top
            // of the text touches y = 0 in the reserved band.
            ty = (int) Math.ceil(Math.abs(rect.getY()));
            g.setColor(Color.BLACK);
            g.drawString(text, tx, ty);
        }
    }

    /**
     * Page format that reports a smaller imageable area, shifted down by headerHeight and
     * shortened by headerHeight plus footerHeight. Only getImageableY and getImageableHeight are
     * overridden; every other getter reads the delegate's paper and orientation, copied in.
     */
    public static class CustomPageFormat extends PageFormat {
        private PageFormat delegate;
        private double headerHeight;
        private double footerHeight;

        /**
         * Paper and orientation are copied so that the inherited getters match the original. The
         * header and footer heights are fixed at construction.
         */
        public CustomPageFormat(PageFormat format, double headerHeight, double footerHeight) {
            this.delegate = format;
            setPaper(format.getPaper());
            setOrientation(format.getOrientation());
            this.headerHeight = headerHeight;
            this.footerHeight = footerHeight;
        }

        /**
         * With an imageable Y of 72 and a header of 14, the table starts at 86.
         */
        public double getImageableY() {
            //this is the area from y = headerHeight to y = delegate.getHeight() - footerHeight
            return delegate.getImageableY() + headerHeight;
        }

        /**
         * With an imageable height of 648, a header of 14 and a footer of 0, the table gets 634.
         */
        public double getImageableHeight() {
            return delegate.getImageableHeight() - headerHeight - footerHeight;
        }
    }


    /**
     * Not called by the constructors. The table supports dragging only after this runs.
     */
    public void initDragAndDrop() {
        // Drag and Drop
        setTransferHandler(new AppTableTransferHandler());

        // Enable D&D
        setDragEnabled(true);
    }

    /**
     * Drag only: the selection can be dragged out as a move, but canImport always returns false,
     * so nothing can be dropped on this table. The payload comes from AppTransferableManager's
     * shared instance, built from getSelectedNode.
     */
    private class AppTableTransferHandler extends TransferHandler {
        @Override
        public int getSourceActions(JComponent c) {
            return TransferHandler.MOVE;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            return AppTransferableManager.sharedInstance().createTransferable(getSelectedNode());
        }

        @Override
        public boolean canImport(TransferHandler.TransferSupport info) {
            return false;
        }
    }

    // Column control whose popup stays open after a column is toggled
    public static class BlaszczakColumnControlButton extends ColumnControlButton {
        public BlaszczakColumnControlButton(JXTable table) {
            super(table);
        }

        public BlaszczakColumnControlButton(JXTable table, Icon icon) {
            super(table, icon);
        }

        /**
         * Installs the popup below, which keeps the column menu open between toggles.
         */
        protected ColumnControlPopup createColumnControlPopup() {
            return new BlaszczakColumnControlPopup();
        }

        @Override
        protected void populatePopup() {
            super.populatePopup();
        }

        public class BlaszczakColumnControlPopup extends ColumnControlButton.DefaultColumnControlPopup {
            public BlaszczakColumnControlPopup() {
                super();
            }

            @Override
            protected void addItem(JMenuItem item) {
                // The default item is added first. The extra listener then shows the popup menu
                // again after the item's own action has run, so several columns can be toggled in
                // a row.
                super.addItem(item);

                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        getPopupMenu().setVisible(true);
                    }
                });
            }
        }
    }
}
