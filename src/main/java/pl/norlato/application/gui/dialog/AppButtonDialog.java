/*
 * Base for the application's button dialogs. Each constructor builds the title from resource text
 * and stores the owner, the AppMain and a resource key prefix (location) that every later lookup
 * uses. Subclasses call initAppButtonDialog with their content panel and then add their buttons.
 * showDialog fits the dialog to the screen and shows it. The nested ScrollPane wraps content that
 * is not a ListPanel in a transparent scroller.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.dialog.JSButtonDialog;
import com.cylera.swing2.ext.JSNoBorderScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

/**
 * Класс <code>AppButtonDialog</code> описывает диалог по умолчанию
 * 
 */
public class AppButtonDialog extends JSButtonDialog {

	/**
	 * Высота стандартного тулбара рабочего стола
	 */
	public static int DESKTOP_TOOLBAR_HEIGHT = 25;

	/**
	 * Метод формирования заголовка диалога
	 * 
	 * @param appMain
	 *            ссылка на класс главного окна приложения
	 * @param location
	 *            наименование pages ключа в файле ресурсов
	 */
	public static String createTitle(AppMain appMain, String location) {
		// The title key is location + ".title", so "confirm.dialog" reads "confirm.dialog.title".
		// A non-null prefix is put in front, joined by one space.
		String dialogPrefix = appMain.getResourceLoader().getText("dialog.title.prefix");

		if (dialogPrefix == null)
			return appMain.getResourceLoader().getText(location + ".title");
		else
			return dialogPrefix + " " + appMain.getResourceLoader().getText(location + ".title");
	}

	/**
	 * The main application frame serves as both the Swing owner and the component that showDialog
	 * centers on.
	 */
	public AppButtonDialog(AppMain appMain, String location) throws Exception {
		super(appMain.getFrame(), createTitle(appMain, location), true);
		this.appMain = appMain;
		this.parentComponent = appMain.getFrame();
		this.location = location;
	}

	public AppButtonDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, createTitle(appMain, location), true);
		this.appMain = appMain;
		this.parentComponent = parentComponent;
		this.location = location;
	}

	public AppButtonDialog(Frame frame, AppMain appMain, String location) throws Exception {
		super(frame, createTitle(appMain, location), true);
		this.appMain = appMain;
		this.parentComponent = frame;
		this.location = location;
	}

	protected void initAppButtonDialog(JPanel panel) {
		// An icon keyed for this location is used first; the shared "dialog.north.image" icon is
		// used only if that lookup yields null.
		ImageIcon dialogIcon = getResourceLoader().getIcon(location + ".north.image");
		if (dialogIcon == null)
			dialogIcon = getResourceLoader().getIcon("dialog.north.image");
		super.initButtonDialog(dialogIcon, getResourceLoader().getText(location + ".north.title"));
		// A ListPanel already has its own scroll pane, so the panel is added directly and its pane
		// is stored in scrollPane. Any other panel is wrapped in a new ScrollPane first.
		if (panel instanceof ListPanel) {
			scrollPane = ((ListPanel) panel).getCardScrollPane();
			centerPanel.add(panel, BorderLayout.CENTER);
		} else {
			scrollPane = new ScrollPane(panel);
			centerPanel.add(scrollPane, BorderLayout.CENTER);
		}
	}

	/**
	 * Метод возвращает ссылку на главное окно приложения
	 * 
	 */
	public AppMain getAppMain() {
		return appMain;
	}

	/**
	 * Метод получения родительской панели диалога
	 * 
	 */
	public Component getParentComponent() {
		return parentComponent;
	}

	/**
	 * Метод возвращает ссылку на класс загрузчик ресурсов
	 * 
	 */
	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	public void showDialog() {
		setResizable(false);
		pack();
		// Width is clamped between 450 and the screen width, so a packed width of 300 becomes 450.
		if (getWidth() < 450)
			setSize(450, getSize().height);
		if (getWidth() > Toolkit.getDefaultToolkit().getScreenSize().width)
			setSize(Toolkit.getDefaultToolkit().getScreenSize().width, getSize().height);

		// If the dialog is taller than the screen height minus the toolbar, its height is capped.
		// For example, a height of 1200 on a 1080 screen becomes 1055 and the width grows by 21.
		// The dialog is then centered, moved to the top edge with its x kept, and made resizable,
		// which happens only in this branch.
		if (getHeight() > Toolkit.getDefaultToolkit().getScreenSize().height - DESKTOP_TOOLBAR_HEIGHT) {
			setSize(getSize().width + 21, Toolkit.getDefaultToolkit().getScreenSize().height - DESKTOP_TOOLBAR_HEIGHT);
			setLocationRelativeTo(getParentComponent());
			setLocation(getX(), 0);
			setResizable(true);
		} else
			setLocationRelativeTo(getParentComponent());
		setVisible(true);
	}

	public static class ScrollPane extends JSNoBorderScrollPane {

		public ScrollPane(Component view) {
			super(view);
			setOpaque(false);
			getViewport().setOpaque(false);
			getVerticalScrollBar().setUnitIncrement(10);
			getHorizontalScrollBar().setUnitIncrement(10);
			getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
			getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
		}
	}

	/**
	 * Ссылка на класс главного окна приложения
	 */
	private AppMain appMain;

	/**
	 * Родительская панель диалога
	 */
	protected Component parentComponent;

	/**
	 * Наименование pages ключа в файле ресурсов
	 */
	protected String location;

	/**
	 * Панель с присоединениым скроллом
	 */
	protected ScrollPane scrollPane;
}
