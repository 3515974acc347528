/*
 * Builds an HTML tooltip laid out as a two-column table of keys and values, optionally under a
 * bold, underlined, centred title. Rows are appended through chained add calls, and format closes
 * the table and html tags.
 */
package com.cylera.swing.tooltip;

public class HTMLToolTipFormatter {
   public static final String PREFIX = "<html><table border='0' cellspacing='4' cellpadding='0'>";
   public static final String TITLE_PREFIX = "<html><b><u><center>";
   public static final String TITLE_PREFIX2 = "</center></u></b><br><table border='0' cellspacing='2' cellpadding='0'>";
   public static final String SUFIX = "</table></html>";
   public static final String ROW_PREFIX = "<tr><td align=right>";
   public static final String ROW_TD = "</td><td><b>";
   public static final String ROW_SUFIX = "</b></td></tr>";

   protected StringBuffer buffer = new StringBuffer();

   public HTMLToolTipFormatter() {
      buffer.append(PREFIX);
   }

   public HTMLToolTipFormatter(String title) {
      buffer.append(TITLE_PREFIX);
      buffer.append(title);
      buffer.append(TITLE_PREFIX2);
   }

   /**
    * The key is right-aligned and the value bold, and both are inserted as given, without
    * escaping.
    */
   public HTMLToolTipFormatter add(String key, String value) {
      buffer.append(ROW_PREFIX);
      buffer.append(key);
      buffer.append(ROW_TD);
      buffer.append(value);
      buffer.append(ROW_SUFIX);
      return this;
   }

   /**
    * The buffer is not changed here, so format can be called repeatedly, and rows added later
    * appear in the next result.
    */
   public String format() {
      return buffer.toString() + SUFIX;
   }
}
