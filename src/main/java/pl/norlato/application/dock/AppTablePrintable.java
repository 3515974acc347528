package pl.norlato.application.dock;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Printout of a table: on every page the header text in bold above the column header, then the
 * rows that fit, and the footer text below; in FIT_WIDTH mode the table is scaled down to the page
 * width. The page number is the argument {0} of both texts.
 */
public class AppTablePrintable implements Printable {

	private static final int GAP = 8;

	private JTable table;
	private JTable.PrintMode printMode;
	private MessageFormat headerFormat;
	private MessageFormat footerFormat;

	/** first row of each printed page, filled as the pages are laid out */
	private int[] pageFirstRow = new int[] { 0 };

	public AppTablePrintable(JTable table, JTable.PrintMode printMode, MessageFormat headerFormat, MessageFormat footerFormat) {
		this.table = table;
		this.printMode = printMode;
		this.headerFormat = headerFormat;
		this.footerFormat = footerFormat;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Works on a copy, so the translate, scale and clip below do not leak into the printer's
		// Graphics.
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			// pageIndex is zero-based, so {0} receives 1 for the first page.
			Object[] pageNumber = new Object[] { Integer.valueOf(pageIndex + 1) };
			String header = headerFormat == null ? null : headerFormat.format(pageNumber);
			String footer = footerFormat == null ? null : footerFormat.format(pageNumber);

			Font headerFont = table.getFont().deriveFont(Font.BOLD, 16f);
			Font footerFont = table.getFont().deriveFont(Font.PLAIN, 10f);
			FontMetrics headerMetrics = g.getFontMetrics(headerFont);
			FontMetrics footerMetrics = g.getFontMetrics(footerFont);

			int x = (int) Math.ceil(pageFormat.getImageableX());
			int y = (int) Math.ceil(pageFormat.getImageableY());
			int width = (int) Math.floor(pageFormat.getImageableWidth());
			int height = (int) Math.floor(pageFormat.getImageableHeight());

			int headerHeight = header == null ? 0 : headerMetrics.getHeight() + GAP;
			int footerHeight = footer == null ? 0 : footerMetrics.getHeight() + GAP;

			JTableHeader tableHeader = table.getTableHeader();
			int columnHeaderHeight = tableHeader == null ? 0 : tableHeader.getHeight();
			int tableWidth = table.getColumnModel().getTotalColumnWidth();

			double scale = 1.0;
			// The table is only ever shrunk, and one narrower than the page prints at full size. A
			// table 800 wide on a page 500 wide gives 0.625.
			if (printMode == JTable.PrintMode.FIT_WIDTH && tableWidth > width) {
				scale = (double) width / tableWidth;
			}
			// Rows are measured in table units, so the page space is divided by the scale. 600
			// points at 0.5 hold 1200 units, less the column header.
			int rowsHeight = (int) ((height - headerHeight - footerHeight) / scale) - columnHeaderHeight;
			if (rowsHeight <= 0) {
				throw new PrinterException("Strona jest za mala dla tabeli");
			}

			// lay out the pages up to the one asked for
			while (pageFirstRow.length <= pageIndex) {
				int first = pageFirstRow[pageFirstRow.length - 1];
				if (first >= table.getRowCount()) {
					return NO_SUCH_PAGE;
				}
				int next = lastRowOfPage(first, rowsHeight) + 1;
				int[] rows = new int[pageFirstRow.length + 1];
				System.arraycopy(pageFirstRow, 0, rows, 0, pageFirstRow.length);
				rows[pageFirstRow.length] = next;
				pageFirstRow = rows;
			}
			int firstRow = pageFirstRow[pageIndex];
			// Page 0 of an empty table still prints, with header and footer only.
			if (firstRow >= table.getRowCount() && pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
			int lastRow = lastRowOfPage(firstRow, rowsHeight);

			if (header != null) {
				g.setFont(headerFont);
				g.setColor(table.getForeground());
				g.drawString(header, x + (width - headerMetrics.stringWidth(header)) / 2, y + headerMetrics.getAscent());
			}
			if (footer != null) {
				g.setFont(footerFont);
				g.setColor(table.getForeground());
				g.drawString(footer, x + (width - footerMetrics.stringWidth(footer)) / 2, y + height - footerMetrics.getDescent());
			}

			// The header and footer text stay unscaled; only the column header and the rows below
			// it are scaled.
			g.translate(x, y + headerHeight);
			g.scale(scale, scale);
			if (tableHeader != null) {
				Graphics2D hg = (Graphics2D) g.create(0, 0, tableWidth, columnHeaderHeight);
				tableHeader.paint(hg);
				hg.dispose();
				g.translate(0, columnHeaderHeight);
			}
			if (lastRow >= firstRow) {
				Rectangle first = table.getCellRect(firstRow, 0, true);
				Rectangle last = table.getCellRect(lastRow, 0, true);
				int clipHeight = last.y + last.height - first.y;
				g.clipRect(0, 0, tableWidth, clipHeight);
				// Shifts the page's first row to just below the column header; the clip hides the
				// rows of other pages.
				g.translate(0, -first.y);
				table.paint(g);
			}
			return PAGE_EXISTS;
		} finally {
			g.dispose();
		}
	}

	/**
	 * Last row that fits below <code>firstRow</code> in the given height; at least the first row
	 * itself, so a very high row still gets its own page.
	 */
	private int lastRowOfPage(int firstRow, int rowsHeight) {
		int used = 0;
		int row = firstRow;
		while (row < table.getRowCount()) {
			used += table.getRowHeight(row);
			if (used > rowsHeight && row > firstRow) {
				return row - 1;
			}
			row++;
		}
		return table.getRowCount() - 1;
	}
}
