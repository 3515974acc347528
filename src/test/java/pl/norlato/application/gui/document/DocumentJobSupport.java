package pl.norlato.application.gui.document;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTable;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.model.document.view.AbstractDocumentViewTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IInstructorDAO;

/**
 * Drives the suite's document panels as a user does: a menu item opens the panel in the centre
 * of the window, its choosers and buttons are worked on the event thread, and the dialogs they
 * show are found and closed.
 */
public final class DocumentJobSupport {

	private DocumentJobSupport() {
	}

	/**
	 * Runs a menu item and returns the tab it opened (the selected one).
	 */
	public static Component open(final AppMain main, final Action menuItem) throws Exception {
		onEdt(new Work() {
			public void run() throws Exception {
				menuItem.actionPerformed(new ActionEvent(main.getFrame(), ActionEvent.ACTION_PERFORMED, ""));
			}
		});
		// The tab returned is the selected one, so the menu item is expected to select the tab it
		// opens.
		return main.getAppCenterPanel().getAppPanel().getTabComponentAt(main.getAppCenterPanel().getAppPanel().getSelectedTabIndex());
	}

	/**
	 * Runs the work on the event thread and waits for it; a dialog that holds it (an error shown
	 * where none was expected) fails the test instead of hanging it.
	 */
	public static void onEdt(final Work work) throws Exception {
		// Carries the work's exception back from the event thread.
		final Exception[] failure = new Exception[1];
		final CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					work.run();
				} catch (Exception e) {
					failure[0] = e;
				} finally {
					// Counted down in finally, so a failing work releases the wait too.
					done.countDown();
				}
			}
		});
		// If the work has not ended after 30 seconds, something holds the event thread, usually a
		// modal dialog. The dialogs then showing are named in the error.
		if (!done.await(30, TimeUnit.SECONDS)) {
			StringBuffer shown = new StringBuffer();
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing()) {
					shown.append(' ').append(window.getClass().getSimpleName());
				}
			}
			throw new AssertionError("the event thread is held by:" + shown);
		}
		FrameTestSupport.flush();
		// The work's exception is rethrown only after the flush, and only when the work ended in
		// time.
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/**
	 * Presses a button's action later on the event thread, so that a modal dialog it opens does
	 * not hold the test.
	 */
	public static void press(final Action action) throws Exception {
		later(new Work() {
			public void run() throws Exception {
				// The action itself is the event's source.
				action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
	}

	/**
	 * Runs the work later on the event thread without waiting for it to end, as a modal dialog it
	 * opens would hold it.
	 */
	public static void later(final Work work) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					work.run();
				} catch (Exception e) {
					// Thrown on the event thread, not to the caller, which has already gone on.
					throw new RuntimeException(e);
				}
			}
		});
		FrameTestSupport.flush();
	}

	/**
	 * Waits for a dialog of the given class to show, closes it (a question so closed is answered
	 * no) and returns it.
	 */
	public static Window closeDialog(Class dialogClass) throws Exception {
		final Window window = FrameTestSupport.waitFor(dialogClass);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Disposing closes the dialog without pressing any of its buttons.
				window.dispose();
			}
		});
		FrameTestSupport.flush();
		return window;
	}

	/**
	 * A field of the object, declared in its class or a superclass.
	 */
	public static Object field(Object object, String name) throws Exception {
		// Nearest class first, so a field in a subclass hides one of the same name higher up.
		// NoSuchFieldException is thrown once Object has been passed.
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				// Lets private fields be read too.
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Whether the panel is still one of the window's tabs.
	 */
	public static boolean isOpen(AppMain main, Component panel) {
		// The panel must be an AppCloseableCenterPanel. A negative index means it is no longer a
		// tab.
		return main.getAppCenterPanel().getAppPanel().getPanelIndex((AppCloseableCenterPanel) panel) >= 0;
	}

	/**
	 * The documents that a list opened from the menu shows.
	 */
	public static AbstractDocumentViewTableModel list(AppMain main, Action menuItem) throws Exception {
		AbstractDocumentViewTablePanel panel = (AbstractDocumentViewTablePanel) open(main, menuItem);
		return ((AbstractDocumentViewTable) panel.getTable()).getDocumentTableModel();
	}

	/**
	 * The listed document with the given number, null when it is not listed.
	 */
	public static IDocument find(AbstractDocumentViewTableModel model, String number) {
		for (int i = 0; i < model.getRowCount(); i++) {
			// number must not be null. A document with no number never matches.
			if (number.equals(model.getDocument(i).getNumber())) {
				return model.getDocument(i);
			}
		}
		return null;
	}

	/**
	 * A new article in the root group, bought for the given netto price, with the given stock. The
	 * database outlives a run, so the name and code are made unique.
	 */
	public static IArticle article(AppMain main, String name, double buyNetto, double saleBrutto, double stock) throws Exception {
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		// The name and code take two separate nanoTime reads, so they need not carry the same
		// digits.
		article.setName(name + " " + System.nanoTime());
		article.setCode(String.valueOf(System.nanoTime()));
		article.setDefaultBuyPriceFromNetto(buyNetto);
		article.setDefaultSalePriceFromBrutto(saleBrutto);
		article.setActualQuantity(stock);
		return articleDAO.storeArticle(article);
	}

	public static double stock(AppMain main, IArticle article) throws Exception {
		return DAOManager.sharedInstance(main).getArticleDAO().getArticleByID(article.getId()).getActualQuantity();
	}

	/**
	 * A new customer in the root group.
	 */
	public static ICustomer customer(AppMain main, String name) throws Exception {
		ICustomerDAO customerDAO = DAOManager.sharedInstance(main).getCustomerDAO();
		ICustomer customer = customerDAO.createCustomerInstance(customerDAO.getCustomerRoot());
		customer.setName(name + " " + System.nanoTime());
		return customerDAO.storeCustomer(customer);
	}

	/**
	 * A new instructor in the root group.
	 */
	public static IInstructor instructor(AppMain main, String code, String surname) throws Exception {
		// Unlike article and customer, the code and name are stored as given.
		IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(main).getDAO(IInstructorDAO.class);
		IInstructor instructor = instructorDAO.createInstructorInstance(instructorDAO.getInstructorRoot());
		instructor.setCode(code);
		instructor.setName(surname);
		return instructorDAO.storeInstructor(instructor);
	}

	/**
	 * Pays the document in cash as its cash dialog does: a cash document with one cash payment of
	 * the amount.
	 */
	public static void payInCash(AppMain main, ICashableDocument document, double amount) throws Exception {
		ICashDAO cashDAO = DAOManager.sharedInstance(main).getCashDAO();
		IToDocumentCashDocument cash = cashDAO.createToDocumentCashDocumentInstance(document);
		// Index 0: the only position of this cash document.
		ICashPosition position = cashDAO.createCashPositionInstance(0, ICashPosition.PAYMENT_CASH);
		position.setCashNormalized(amount);
		cash.addCashPosition(position);
		// Only attached to the document; nothing is stored here. The caller stores the document.
		document.setToDocumentCashDocument(cash);
	}

	public interface Work {
		void run() throws Exception;
	}
}
