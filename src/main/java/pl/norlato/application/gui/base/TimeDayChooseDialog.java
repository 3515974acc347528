package pl.norlato.application.gui.base;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

/**
 * A dialog for choosing a duration in milliseconds. It returns null when the dialog is closed
 * without confirming.
 */
public class TimeDayChooseDialog extends OKCancelDialog {
	
	/**
	 * Rezultat
	 */
	private Long result;
	private TimeDayChoosePanel timeDayChoosePanel;
	private boolean allowZero;
	
	
	/**
	 * Tworzy dialog.
	 * @param parentComponent Komponent nadrzedny.
	 * @param appMain Manager aplikacji.
	 * @param visibleDay Czy ma byc widoczny wybor dni.
	 * @param visibleHour Czy ma byc widoczny wybor godzin.
	 * @param visibleMinute Czy ma byc widoczny wybor minut.
	 * @param allowZero Czy pozwalac na brak okreslenia czasu.
	 * @return Utworzony dialog.
	 * @throws Exception Blad tworzenia dialogu lub brak zasobow (ikon).
	 */
	public static TimeDayChooseDialog createInstance(Component parentComponent, AppMain appMain, boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean allowZero) throws Exception {
		// The owner window is chosen by the parent's type: a Dialog or a Frame becomes the owner,
		// and any other component, including null, gives a dialog that is owned by the application
		// manager only.
		if(parentComponent instanceof Dialog) {
			return new TimeDayChooseDialog((Dialog)parentComponent, appMain, visibleDay, visibleHour, visibleMinute, allowZero);
		} else if(parentComponent instanceof Frame) {
			return new TimeDayChooseDialog((Frame)parentComponent, appMain, visibleDay, visibleHour, visibleMinute, allowZero);
		} else {
			return new TimeDayChooseDialog(appMain, visibleDay, visibleHour, visibleMinute, allowZero);
		}
	}
	
	/**
	 * Tworzy dialog.
	 * @param appMain Manger aplikacji.
	 * @param visibleDay Czy ma byc widoczny wybor dni.
	 * @param visibleHour Czy ma byc widoczny wybor godzin.
	 * @param visibleMinute Czy ma byc widoczny wybor minut.
	 * @param allowZero Czy pozwalac na brak okreslenia czasu.
	 * @throws Exception Blad tworzenia dialogu lub brak zasobow (ikon).
	 */
	protected TimeDayChooseDialog(AppMain appMain, boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean allowZero) throws Exception {
		super(appMain, "timeDayChoose.dialog");
		
		initTimeDayChooseDialog(visibleDay, visibleHour, visibleMinute, allowZero);
	}
	
	/**
	 * Tworzy dialog.
	 * @param parentComponent Dialog bedzie nad nim.
	 * @param appMain Manager aplikacji.
	 * @param visibleDay Czy ma byc widoczny wybor dni.
	 * @param visibleHour Czy ma byc widoczny wybor godzin.
	 * @param visibleMinute Czy ma byc widoczny wybor minut.
	 * @param allowZero Czy pozwalac na brak okreslenia czasu.
	 * @throws Exception Blad tworzenia dialogu lub brak zasobow (ikon).
	 */
	protected TimeDayChooseDialog(Dialog parentComponent, AppMain appMain, boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean allowZero) throws Exception {
		super(parentComponent, appMain, "timeDayChoose.dialog");
		
		initTimeDayChooseDialog(visibleDay, visibleHour, visibleMinute, allowZero);
	}
	
	/**
	 * Tworzy dialog.
	 * @param frame Dialog bedzie nad nim.
	 * @param appMain Manager aplikacji.
	 * @param visibleDay Czy ma byc widoczny wybor dni.
	 * @param visibleHour Czy ma byc widoczny wybor godzin.
	 * @param visibleMinute Czy ma byc widoczny wybor minut.
	 * @param allowZero Czy pozwalac na brak okreslenia czasu.
	 * @throws Exception Blad tworzenia dialogu lub brak zasobow (ikon).
	 */
	protected TimeDayChooseDialog(Frame frame, AppMain appMain, boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean allowZero) throws Exception {
		super(frame, appMain, "timeDayChoose.dialog");
		
		initTimeDayChooseDialog(visibleDay, visibleHour, visibleMinute, allowZero);	
	}
	
	/**
	 * Tworzy dialog i inicjalizuje go.
	 * @param visibleDay Czy ma byc widoczny wybor dni.
	 * @param visibleHour Czy ma byc widoczny wybor godzin.
	 * @param visibleMinute Czy ma byc widoczny wybor minut.
	 * @param allowZero Czy pozwalac na brak okreslenia czasu.
	 * @throws Exception Blad inicjalizacji.
	 */
	private void initTimeDayChooseDialog(boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean allowZero) throws Exception {
		this.allowZero = allowZero;
		
		// The panel is always built with its two last options set to true; only the visibility of
		// days, hours and minutes comes from the caller.
		this.timeDayChoosePanel = new TimeDayChoosePanel(getResourceLoader(), visibleDay, visibleHour, visibleMinute, true, true);
		
		// The border is set after the panel is passed to the OK/Cancel dialog's initialisation, so
		// it is added on top of the panel as that initialisation leaves it.
		initOKCancelDialog(timeDayChoosePanel);
		
		timeDayChoosePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	/**
	 * Wyswietla dialog.
	 * @param period Okres poczatkowy.
	 * @return Wybrany okres czasu (w milisekundach). Zwraca null, gdy nacisnieto <code>Cancel</code> lub zamknieto okno.
	 */
	public Long showDialog(Long period) {
		// The period is passed through unchanged, so the panel must accept whatever the caller
		// gives here, null included.
		timeDayChoosePanel.setSelectedTime(period);
		showDialog();
		// This is the value from an earlier OK press, or null if OK has never been accepted on
		// this dialog; it is not cleared between showings.
		return result;
	}
	
	/**
	 * Czy jest dopuszczalna wartosc zerowa.
	 * @return <code>true</code>, gdy dopuszczalna wartosc zerowa. W przeciwnym razie <code>false</code>.
	 */
	public boolean isAllowZero() {
		return allowZero;
	}
	
	/**
	 * Ustawia czy dopuszczalne jest okreslenie czasu trwania zdarzenia jako zero.
	 * @param allowZero <code>true</code>, gdy dopuszczalne sa zero, w przeciwnym razie <code>false</code>.
	 */
	public void setAllowZero(boolean allowZero) {
		this.allowZero = allowZero;
	}
	
	/* (non-Javadoc)
	 * @see pl.norlato.application.gui.dialog.OKCancelDialog#okAction()
	 */
	protected void okAction() throws Exception {
		// With zero not allowed, a selected time of zero or less shows a warning and leaves the
		// dialog open, so no result is stored.
		if(!isAllowZero() && timeDayChoosePanel.getSelectedTime() <= 0) {
			getAppMain().showWarning(this, "<html><b>Nalezy okreslic czas!</b></html>");
			return;
		}
		 // The result is set only on this path, before the dialog is disposed.
		 result = new Long(timeDayChoosePanel.getSelectedTime()); 
		 dispose();
	}
}
