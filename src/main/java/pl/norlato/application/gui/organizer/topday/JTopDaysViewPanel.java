package pl.norlato.application.gui.organizer.topday;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.VerticalLayout;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

/**
 * JTopDaysViewPanel – widok panelu z rozkładem kolejnych dni
 *
 */
public class JTopDaysViewPanel extends JSPanel
{

   /** domyślna wysokość wiersza */
   public static int DEFAULT_ROW_HEIGHT = 31;
   /** domyślna szerokość domyślna kolumny */
   public static int DEFAULT_PREFFERED_COLUMN_WIDTH = 60;

   /** szerokość widoku w dniach */
   protected int days = 1;
   /** stała wartość inkrementacji (dekrementacji) kolejnych widoków */
   protected int incrementDays = 1;

   /** szerokość jednej kolumny */
   protected int prefferedColumnWidth = DEFAULT_PREFFERED_COLUMN_WIDTH;
   /** wysokość wiersza */
   protected int rowHeight = DEFAULT_ROW_HEIGHT;

   protected CardLayout cardCenterLayout = new CardLayout();
   protected JSPanel cardCenterPanel = new JSPanel(cardCenterLayout, false);

   protected static final String DATA_PANEL = "DATA_PANEL";
   protected static final String NO_DATA_PANEL = "NO_DATA_PANEL";
   protected static final String WAIT_PANEL = "WAIT_PANEL";

   /** główny panel na który składają się panele  */
   protected JSPanel gridPanel;
   protected JSPanel noDataPanel;
   protected JSPanel waitPanel;

   protected JTopDaysViewDataPanel[] dayViewDataPanels;

   /** główny panel przewijalny */
   protected ScrollPane scrollPane;

   /** nagłówek kolumn */
   protected JTopDaysColumnHeader columnHeader;
   /** nagłówek wierszy */
   protected JTopDaysRowHeader rowHeader;
   /** róg scrollPane-a */
   protected JTopDaysCorner corner;

   /** data pierwszego dnia w zakresie wyświetlania */
   protected Date date = TM.sI().fastNewDate();
   /** data wybrana (zaznaczona) */
   protected Date selectedDate = null;
   /** numer wybranego wiersza */
   protected int selectedRow = -1;
   /** wybrany komponent daty */
   protected JTopOrganizerPanel selectedOrganizerPanel;

   protected ITimePeriodModel timePeriodModel;

   /**
    * Konstruktor domyślny
    * @param parentComponent np. JFrame
    * @param appMain
    * @param timePeriodModel model zdefiniowanego widoku
    * @param days liczba wyświetlanych dni
    * @param incrementDays liczba dni przesunięcia widoku
    * @throws Exception
    */
   public JTopDaysViewPanel(Component parentComponent, AppMain appMain, ITimePeriodModel timePeriodModel, int days, int incrementDays) throws Exception
   {
      super(new BorderLayout());
      init(parentComponent, timePeriodModel, days, incrementDays);
   }

   /**
    * Inicjalizacja panelu.
    * @param parentComponent np. JFrame
    * @param timePeriodModel model zdefiniowanego widoku
    * @throws Exception
    */

   protected void init(Component parentComponent, ITimePeriodModel timePeriodModel, int days, int incrementDays) throws Exception
   {
      this.timePeriodModel = timePeriodModel;
      this.days = days;
      this.incrementDays = incrementDays;
      gridPanel = new JSPanel(new VerticalLayout());

      noDataPanel = new NoDataPanel();
      waitPanel = new WaitPanel();

      cardCenterPanel.add(noDataPanel, NO_DATA_PANEL);
      cardCenterPanel.add(waitPanel, WAIT_PANEL);
      cardCenterPanel.add(gridPanel, DATA_PANEL);

      // Data panels must exist before the headers are built and before reload, because updateDate
      // reads dayViewDataPanels.length.
      buildDataPanels();

      scrollPane = new ScrollPane(cardCenterPanel);

      // The DATA card is forced after building, even when buildDataPanels chose NO_DATA for an
      // empty model; reload then rebuilds only if the count differs.
      cardCenterLayout.show(cardCenterPanel, DATA_PANEL);

      columnHeader = new JTopDaysColumnHeader(this);
      rowHeader = new JTopDaysRowHeader(this);
      corner = new JTopDaysCorner(this);

      scrollPane.setColumnHeaderView(columnHeader);
      scrollPane.setRowHeaderView(rowHeader);
      scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);

      add(scrollPane, BorderLayout.CENTER);

      // The panel must be focusable to receive key events for KeyDelegate.
      setFocusable(true);

      addKeyListener(new KeyDelegate());

      // The constructor already calls reload, so the model's time period is set from the current
      // date at creation.
      reload();
   }

   protected void buildDataPanels()
   {
      gridPanel.removeAll();
      dayViewDataPanels = new JTopDaysViewDataPanel[getRowCount()];

      // With no rows the NO_DATA card is shown. With at least one row, the DATA card is shown
      // again inside the loop, so the view returns from the empty state once rows reappear.
      if (dayViewDataPanels.length == 0)
      {
         cardCenterLayout.show(cardCenterPanel, NO_DATA_PANEL);
      }
      for (int i = 0; i < dayViewDataPanels.length; i++)
      {
         dayViewDataPanels[i] = new JTopDaysViewDataPanel(this, i);
         for (MouseListener l : getMouseListeners())
            dayViewDataPanels[i].addMouseListener(l);
         gridPanel.add(dayViewDataPanels[i]);
         cardCenterLayout.show(cardCenterPanel, DATA_PANEL);
      }
   }

   public ITimePeriodModel getTimePeriodModel()
   {
      return timePeriodModel;
   }

   public synchronized void setTimePeriodModel(ITimePeriodModel timePeriodModel) throws Exception
   {
      this.timePeriodModel = timePeriodModel;
      reload();
   }

   public synchronized void reload() throws Exception
   {
      // The model gets the new period before updateDate runs, so getRowCount and the data panels
      // read sub-models for the current range.
      timePeriodModel.setTimePeriod(new DefaultTimePeriod(getFirstDate(), getLastDate()));
      updateDate();
   }

   public JComponent getComponent()
   {
      return this;
   }

   public Date getDate()
   {
      return date;
   }

   public synchronized void setDate(Date date) throws Exception
   {
      // Each date change is printed to standard output.
      System.out.println("Ustawiam date poczatkowa: " + date);
      this.date = date;
      reload();
   }

   public ITimePeriod getSelectedTimePeriod()
   {
      if (selectedOrganizerPanel != null)
      {
         return selectedOrganizerPanel.getTimePeriod();
      }

      return null;
   }

   /**
    * Zwraca wybrany komponent daty.
    * @return wybrany komponent daty
    */
   public JTopOrganizerPanel getSelectedOrganizerPanel()
   {
      return selectedOrganizerPanel;
   }

   /**
    * Nie zmienia wybranego komponentu daty.
    * @param selectedModel wybrany komponent 
    */
   public void setSelectedOrganizerPanel(JTopOrganizerPanel selectedModel)
   {
   }

   public Date getSelectedDate()
   {
      return selectedDate;
   }

   protected void updateSelectedDate()
   {
      //ustawia selectedDate na datę początkową widoku
      //i wybiera pierwszy wiersz (rowIndex==0), jeśli istnieje

      selectedDate = date;
      if (getRowCount() > 0)
         selectedRow = 0;
      else
         selectedRow = -1;
      getColumnHeader().repaint();
      // The event's old value is null, so listeners are notified on every call, even when the date
      // is unchanged.
      firePropertyChange("daysViewPanel.date", null, date);
   }

   public void updateDate()
   {
      updateSelectedDate();

      columnHeader.setDate(date);
      getColumnHeader().updateSelected();

      // Data panels are rebuilt only when the model's row count changed; otherwise the existing
      // panels are reused and just refreshed with updateData.
      if (dayViewDataPanels.length != getRowCount())
         buildDataPanels();

      for (int i = 0; i < dayViewDataPanels.length; i++)
      {
         dayViewDataPanels[i].updateData();
      }

      getRowHeader().updateData();

   }

   public int getColumnCount()
   {
      return days;
   }

   public int getRowCount()
   {
      return timePeriodModel.getTimePeriodSubModelCount();
   }

   public int getPrefferedColumnWidth()
   {
      return prefferedColumnWidth;
   }

   public Date getFirstDate()
   {
      return DateUtil.withoutTime(getDate());
   }

   public Date getLastDate()
   {
      // Last date is the final millisecond before midnight after the range, so the period stays
      // inclusive. Example: days = 14, first date at 00:00 on day 1 gives 23:59:59.999 on day 14.
      return new Date(DateUtil.addDays(getFirstDate(), getColumnCount()).getTime() - 1);
   }

   public JTopDaysColumnHeader getColumnHeader()
   {
      return columnHeader;
   }

   public JTopDaysRowHeader getRowHeader()
   {
      return rowHeader;
   }

   public int getRowHeight()
   {
      return rowHeight;
   }

   public int getIncrementDays()
   {
      return incrementDays;
   }

   public void setIncrementDays(int incrementDays)
   {
      this.incrementDays = incrementDays;
   }

   public void previousAction() throws Exception
   {
      // Previous and next shift the view by incrementDays, which can differ from the number of
      // visible days. Example: 14 days shown, 7 days per step.
      setDate(DateUtil.addDays(date, -getIncrementDays()));
   }

   public void nextAction() throws Exception
   {
      setDate(DateUtil.addDays(date, getIncrementDays()));
   }

   public void todayAction() throws Exception
   {
      // Today takes the current time; getFirstDate strips the time of day, so the view starts at
      // midnight.
      setDate(TM.sI().fastNewDate());
   }

   public int getSelectedColumn()
   {
      // Sprawdza rowIndex
      if (selectedRow >= 0 && dayViewDataPanels != null && dayViewDataPanels.length > selectedRow)
      {
         // Niech panel danych wybranego wiersza zwróci indeks kolumny
         return dayViewDataPanels[selectedRow].getSelectedColumn();
      }

      return -1;
   }

   public int getSelectedRow()
   {
      return selectedRow;
   }

   public int getRowAtPointOnScreen(Point p)
   {
      // convertPointFromScreen changes the caller's Point in place into gridPanel coordinates.
      SwingUtilities.convertPointFromScreen(p, gridPanel);

      Component c = gridPanel.getComponentAt(p);

      if (c instanceof JTopDaysViewDataPanel)
      {
         // The hit component is matched by identity against the panel array, which gives its row
         // index. A point over a non-row component gives -1.
         for (int i = 0; i < dayViewDataPanels.length; i++)
         {
            if (dayViewDataPanels[i] == c)
               return i;
         }
      }
      return -1;
   }

   public JTopDaysViewDataPanel getSelectedViewDataPanel()
   {
      // A panel is returned only when its row has a selected column, so a selected row with column
      // -1 gives null.
      if (getSelectedColumn() >= 0)
      {
         return dayViewDataPanels[selectedRow];
      }
      else
         return null;
   }

   /**
    * A column outside 0..getColumnCount()-1 shifts the view by exactly one day, not by
    * incrementDays, and then clamps to the first or last column. setDate reloads and resets
    * selectedRow, so row is assigned only after the shift.
    */
   public void setSelectedColumnAndRow(int column, int row) throws Exception
   {
      // Jeżeli column mniejsza niż 0 (w celu przejscia do poprzedniego dnia
      if (column < 0)
      {
         // Zmniejsz date o jeden dzień
         setDate(DateUtil.addDays(date, -1));

         // Wybierz pierwszą kolumnę
         column = 0;
      }
      // Jezeli column wieksze niż liczba kolumn do pokazywania
      else if (column >= (getColumnCount()))
      {
         // Zwieksz date o jeden dzien
         setDate(DateUtil.addDays(date, 1));

         // wybierz ostatnią kolumnę
         column = getColumnCount() - 1;
      }

      selectedRow = row;

      // Only the chosen row keeps a column selection; every other row gets -1, so at most one cell
      // is selected across the grid.
      for (int i = 0; i < dayViewDataPanels.length; i++)
      {
         if (i != row)
            dayViewDataPanels[i].setSelectedColumn(-1);
         else
            dayViewDataPanels[i].setSelectedColumn(column);
      }

      // Odświeżenie zaznaczenia w nagłówkach
      getColumnHeader().updateSelected();
      getRowHeader().updateSelected();
   }

   @Override
   public synchronized void addMouseListener(MouseListener l)
   {
      super.addMouseListener(l);
      // The listener is also added to the data panels that exist now. Panels created by a later
      // buildDataPanels receive it there.
      for (int i = 0; i < dayViewDataPanels.length; i++)
      {
         JTopDaysViewDataPanel dayViewDataPanel = dayViewDataPanels[i];
         dayViewDataPanel.addMouseListener(l);
      }
   }

   public static class ScrollPane extends JSNoBorderScrollPane
   {
      public ScrollPane(Component view)
      {
         super(view);
         setOpaque(false);
         getViewport().setOpaque(false);
         getVerticalScrollBar().setUnitIncrement(20);
         getHorizontalScrollBar().setUnitIncrement(20);

         getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
         getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
      }
   }

   public static class NoDataPanel extends JSPanel
   {
      public NoDataPanel()
      {
         super(new BorderLayout(), false);
         add(new JSLabel("< NO DATA >", JSLabel.CENTER), BorderLayout.CENTER);
      }
   }

   public static class WaitPanel extends JSPanel
   {
      protected JXBusyLabel busyLabel;
      protected JSPanel centerPanel = new JSPanel(new CenterLayout(), false);

      public WaitPanel()
      {
         super(new BorderLayout(), false);

         busyLabel = new JXBusyLabel(new Dimension(200, 200));
         busyLabel.setBusy(true);

         centerPanel.add(busyLabel);
         add(centerPanel, BorderLayout.CENTER);
      }
   }

   protected class KeyDelegate extends KeyAdapter
   {
      public void keyPressed(KeyEvent e)
      {
         try
         {
            int xOffset = 0;
            int yOffset = 0;

            // przypisanie do offsetu wartosc 1 i -1 w przypadku klwiatury w gore, w dol itp
            if (e.getKeyCode() == e.VK_UP)
               xOffset = -1;
            else if (e.getKeyCode() == e.VK_DOWN)
               xOffset = 1;
            else if (e.getKeyCode() == e.VK_LEFT)
               yOffset = -1;
            else if (e.getKeyCode() == e.VK_RIGHT)
               yOffset = 1;

            // pobierz wybrany wiersz
            int row = getSelectedRow();
            // With no selection, row and column are -1. An arrow key then selects the first column
            // without moving the date; any other key, or a model without rows, does nothing.
            int column = getSelectedColumn();
            if (getRowCount() == 0)
               return;
            if (column < 0)
            {
               if (xOffset != 0 || yOffset != 0)
                  setSelectedColumnAndRow(0, Math.max(row, 0));
               return;
            }

            // Przechodz do sąsiadującego wiersza
            row += xOffset;
            column += yOffset;

            // Moving above the first row wraps to the last row of the previous column, and moving
            // below the last row wraps to row 0 of the next column. When the resulting column is
            // out of range, setSelectedColumnAndRow shifts the date by one day.
            if (row < 0)
            {
               // Jezeli skonczyly sie wiersze w gore, przejdz do ostatniego wiersza poprzedniej kolumny
               column -= 1;
               row = getRowCount() - 1;
            }
            else if (row >= getRowCount())
            {
               // Jezeli skonczyly sie wiersze w dol, zacznij od 0 w nastepnej kolumnie
               column += 1;
               row = 0;
            }

            // Ustawi wybrane kolumny i wiersze
            setSelectedColumnAndRow(column, row);
         }
         catch (Exception exc)
         {
            // Errors from navigation are only printed; the key press is otherwise ignored.
            exc.printStackTrace();
         }
      }
   }

   /**
    * Zwraca podmodel ITimePeriodSubModel dla danego wiersza.
    *
    * @param  row  numer wiersza
    * @return      podmodel wiersza lub null, gdy wiersz wykracza poza model
    */
   public ITimePeriodSubModel getTimePeriodSubModelForRow(int row)
   {
      // Only the upper bound is checked; a negative row is passed to the model unchanged.
      if (row < timePeriodModel.getTimePeriodSubModelCount())
         return timePeriodModel.getTimePeriodSubModelAt(row);
      else
         return null;
   }

   /**
    * Utwórz komponent dla podanego okresu ITimePeriod
    *
    * @param timePeriod
    * @param daysViewDataPanel
    * @return
    */
   public JTopOrganizerPanel createTimePeriodPanel(ITimePeriod timePeriod, JTopDaysViewDataPanel daysViewDataPanel)
   {
      return new JTopOrganizerPanel(getParent(), null, daysViewDataPanel, timePeriod);
   }

   public static void main(String[] args) throws Exception
   {
      JSTestFrame frame = new JSTestFrame("JDaysViewPanel");

      ITimePeriodModel timePeriodModel = new DefaultTimePeriodModel();

      JTopDaysViewPanel daysViewPanel = new JTopDaysViewPanel(frame, null, timePeriodModel, 14, 7);

      frame.getContentPane().add(daysViewPanel, BorderLayout.CENTER);
      frame.pack();
      frame.showTestFrame();
   }

}
