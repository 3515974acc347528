/*
 * Extends the sale-price panel with an article's buy prices and the margin between sale and buy
 * prices. Three buy spinners (netto, VAT, brutto) write into the article through change listeners.
 * Each edit reloads the other buy spinners from the article and then recomputes the margin amounts
 * and percentages, which are display-only. Every value set from code is wrapped in removing and
 * re-adding the matching listener, so a refresh is not handled as a user edit. The constructor
 * attaches no listeners; updateComponent or taxChanged attaches them. The purchase and margin
 * boxes are laid out only for users with the global.allowViewPurchasePrices permission, but their
 * spinners are created and updated either way.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.shop.IAbstractArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.model.user.Permision;

/**
 * <p>
 * Provides edit or read-only view for article with purchase prices
 * </p>
 */
public class AbstractPurchaseSalePanel extends AbstractSalePanel
{
	/**
	 * Bordered box holding the buy price header, the netto, VAT and brutto labels and their
	 * spinners.
	 */
	private GridBagPanel				purchasePanel;
	private CafeLabel					defaultBuyPriceLabel;
	private CafeLabel					defaultBuyNettoPriceLabel;
	private CafeNumberSpinner			defaultBuyNettoPriceNumberSpinner;
	private CafeLabel					defaultBuyVatPriceLabel;
	private CafeNumberSpinner			defaultBuyVatPriceNumberSpinner;
	private CafeLabel					defaultBuyBruttoPriceLabel;
	private CafeNumberSpinner			defaultBuyBruttoPriceNumberSpinner;

	/**
	 * Bordered box holding the margin amount and percent headers, and a spinner per row for netto,
	 * VAT and brutto, with percent spinners on the netto and brutto rows only.
	 */
	private GridBagPanel				margePanel;
	private CafeLabel					margePriceLabel;
	private CafeLabel					margePercentLabel;
	private CafeLabel					margeNettoPriceLabel;
	private CafeNumberSpinner			margeNettoPriceNumberSpinner;
	private CafeNumberSpinner			margeNettoPercentNumberSpinner;
	private CafeLabel					margeVatPriceLabel;
	private CafeNumberSpinner			margeVatPriceNumberSpinner;
	private CafeLabel					margeBruttoPriceLabel;
	private CafeNumberSpinner			margeBruttoPriceNumberSpinner;
	private CafeNumberSpinner			margeBruttoPercentNumberSpinner;

	/**
	 * One listener instance per spinner is kept in a field, so the same object can be removed and
	 * re-added around each value set from code.
	 */
	private DefaultBuyNettoPriceDelegate	defaultBuyNettoPriceDelegate;
	private DefaultBuyVatPriceDelegate		defaultBuyVatPriceDelegate;
	private DefaultBuyBruttoPriceDelegate	defaultBuyBruttoPriceDelegate;
	private MargeNettoPriceDelegate			margeNettoPriceDelegate;
	private MargeNettoPercentDelegate		margeNettoPercentDelegate;
	private MargeVatPriceDelegate			margeVatPriceDelegate;
	private MargeBruttoPriceDelegate		margeBruttoPriceDelegate;
	private MargeBruttoPercentDelegate		margeBruttoPercentDelegate;

	/**
	 * Builds every component even without purchase-price permission, because updateComponent and
	 * the delegates use the spinners unconditionally. Only the layout and enabling depend on the
	 * permission.
	 */
	public AbstractPurchaseSalePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		purchasePanel = new GridBagPanel();
		defaultBuyNettoPriceNumberSpinner = new CafeNumberSpinner();
		defaultBuyVatPriceNumberSpinner = new CafeNumberSpinner();
		defaultBuyBruttoPriceNumberSpinner = new CafeNumberSpinner();
		defaultBuyPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyPrice.label");
		defaultBuyNettoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyNettoPrice.label",
				defaultBuyNettoPriceNumberSpinner);
		defaultBuyVatPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyVatPrice.label",
				defaultBuyVatPriceNumberSpinner);
		defaultBuyBruttoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyBruttoPrice.label",
				defaultBuyBruttoPriceNumberSpinner);
		defaultBuyNettoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		defaultBuyVatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		defaultBuyBruttoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);

		defaultBuyNettoPriceDelegate = new DefaultBuyNettoPriceDelegate();
		defaultBuyVatPriceDelegate = new DefaultBuyVatPriceDelegate();
		defaultBuyBruttoPriceDelegate = new DefaultBuyBruttoPriceDelegate();

		// Without the permission, the purchase box is never added to this panel, so the buy
		// spinners stay invisible but still hold values.
		if (Permision.checkPermision(getAppMain(), "global.allowViewPurchasePrices"))
		{
			// The buy header is put in one MaxWidthGroup with the inherited sale price label, so
			// the two headers line up.
			new MaxWidthGroup().add(defaultSalePriceLabel).add(defaultBuyPriceLabel);

			purchasePanel.addComponent(defaultBuyPriceLabel, 7, 0, 0., 0.);
			purchasePanel.addComponent(defaultBuyNettoPriceLabel, 6, 1, 1., 0.);
			purchasePanel.addComponent(defaultBuyNettoPriceNumberSpinner, 7, 1, 1., 0.);
			purchasePanel.addComponent(defaultBuyVatPriceLabel, 6, 2, 1., 0.);
			purchasePanel.addComponent(defaultBuyVatPriceNumberSpinner, 7, 2, 1., 0.);
			// The changed insets apply to the components added after this line, which are the
			// brutto row here.
			purchasePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
			purchasePanel.addComponent(defaultBuyBruttoPriceLabel, 6, 3, 1., 0.);
			purchasePanel.addComponent(defaultBuyBruttoPriceNumberSpinner, 7, 3, 1., 0.);
			purchasePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.defaultBuyPrice.label")));

			// The purchase box is added to this panel itself, not to purchasePanel.
			addComponent(purchasePanel, 2, 1, 1., 0.);
			// The VAT spinner starts disabled, so buy prices are entered as netto or brutto.
			defaultBuyVatPriceNumberSpinner.setEnabled(false);
		}

		// Marge panel components
		margePriceLabel = new CafeLabel(getResourceLoader(), "product.panel.margePrice.label");
		margePercentLabel = new CafeLabel(getResourceLoader(), "product.panel.margePercent.label");
		margeNettoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyNettoPrice.label",
				defaultBuyNettoPriceNumberSpinner);
		margeVatPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyVatPrice.label",
				defaultBuyVatPriceNumberSpinner);
		margeBruttoPriceLabel = new CafeLabel(getResourceLoader(), "product.panel.defaultBuyBruttoPrice.label",
				defaultBuyBruttoPriceNumberSpinner);
		margeNettoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		margeVatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		margeBruttoPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);

		margePanel = new GridBagPanel();
		margeNettoPriceNumberSpinner = new CafeNumberSpinner();
		margeNettoPercentNumberSpinner = new CafeNumberSpinner();
		margeVatPriceNumberSpinner = new CafeNumberSpinner();
		margeBruttoPriceNumberSpinner = new CafeNumberSpinner();
		margeBruttoPercentNumberSpinner = new CafeNumberSpinner();

		margeNettoPriceDelegate = new MargeNettoPriceDelegate();
		margeNettoPercentDelegate = new MargeNettoPercentDelegate();
		margeVatPriceDelegate = new MargeVatPriceDelegate();
		margeBruttoPriceDelegate = new MargeBruttoPriceDelegate();
		margeBruttoPercentDelegate = new MargeBruttoPercentDelegate();

		// Same permission check as above; without it the margin box is left out of the layout.
		if (Permision.checkPermision(getAppMain(), "global.allowViewPurchasePrices"))
		{
			new MaxWidthGroup().add(defaultSalePriceLabel).add(margePriceLabel);

			margePanel.addComponent(margePriceLabel, 7, 0, 0., 0.);
			margePanel.addComponent(margePercentLabel, 8, 0, 0., 0.);
			margePanel.addComponent(margeNettoPriceLabel, 6, 1, 1., 0.);
			margePanel.addComponent(margeNettoPriceNumberSpinner, 7, 1, 1., 0.);
			margePanel.addComponent(margeNettoPercentNumberSpinner, 8, 1, 1., 0.);
			margePanel.addComponent(margeVatPriceLabel, 6, 2, 1., 0.);
			margePanel.addComponent(margeVatPriceNumberSpinner, 7, 2, 1., 0.);
			margePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
			margePanel.addComponent(margeBruttoPriceLabel, 6, 3, 1., 0.);
			margePanel.addComponent(margeBruttoPriceNumberSpinner, 7, 3, 1., 0.);
			margePanel.addComponent(margeBruttoPercentNumberSpinner, 8, 3, 1., 0.);
			margePanel.setBorder(createTitledBorder(getResourceLoader().getText("product.panel.margePrice.panel.title")));

			// These insets are set on this panel's own constraints before the margin box is added,
			// so they apply to the margin box and to anything this panel adds later.
			getConstraints().insets = new Insets(5, 5, 0, 5);
			addComponent(margePanel, 4, 1, 1., 0.);
			// All margin spinners are disabled because their values are derived in
			// updateMargeComponents and their listeners do nothing.
			margeNettoPriceNumberSpinner.setEnabled(false);
			margeVatPriceNumberSpinner.setEnabled(false);
			margeBruttoPriceNumberSpinner.setEnabled(false);
			margeNettoPercentNumberSpinner.setEnabled(false);
			margeBruttoPercentNumberSpinner.setEnabled(false);
		}
	}

	/**
	 * Throws ClassCastException if the inherited product is not an IAbstractArticle.
	 */
	public IAbstractArticle getArticle()
	{
		return (IAbstractArticle) getProduct();
	}

	/**
	 * Switches the three buy spinners along with the inherited components. The margin spinners are
	 * not touched and keep the disabled state set in the constructor.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		defaultBuyNettoPriceNumberSpinner.setEnabled(enabled);
		defaultBuyVatPriceNumberSpinner.setEnabled(enabled);
		defaultBuyBruttoPriceNumberSpinner.setEnabled(enabled);
	}

	@Override
	public void updateComponent()
	{
		// Listeners are detached before the inherited refresh and the setValue calls, so loading
		// values from the article does not write them back or trigger purchasePriceChanged.
		defaultBuyNettoPriceNumberSpinner.removeChangeListener(defaultBuyNettoPriceDelegate);
		defaultBuyVatPriceNumberSpinner.removeChangeListener(defaultBuyVatPriceDelegate);
		defaultBuyBruttoPriceNumberSpinner.removeChangeListener(defaultBuyBruttoPriceDelegate);

		// The inherited refresh runs while the buy listeners are detached, and before the article
		// is read for the buy values.
		super.updateComponent();
		IAbstractArticle article = getArticle();

		defaultBuyNettoPriceNumberSpinner.setValue(article.getDefaultBuyNettoPrice());
		defaultBuyVatPriceNumberSpinner.setValue(article.getDefaultBuyVatPrice());
		defaultBuyBruttoPriceNumberSpinner.setValue(article.getDefaultBuyBruttoPrice());

		defaultBuyNettoPriceNumberSpinner.addChangeListener(defaultBuyNettoPriceDelegate);
		defaultBuyVatPriceNumberSpinner.addChangeListener(defaultBuyVatPriceDelegate);
		defaultBuyBruttoPriceNumberSpinner.addChangeListener(defaultBuyBruttoPriceDelegate);

		// Margins are recomputed last, after the buy spinners hold the article's current values.
		updateMargeComponents();
	}

	/**
	 * Derives each margin amount as sale price minus buy price, read directly from the article.
	 * For example, a sale brutto of 200 and a buy brutto of 120 show a brutto margin of 80. Called
	 * after any buy, sale or full refresh.
	 */
	protected void updateMargeComponents()
	{
		margeNettoPriceNumberSpinner.removeChangeListener(margeNettoPriceDelegate);
		margeVatPriceNumberSpinner.removeChangeListener(margeVatPriceDelegate);
		margeBruttoPriceNumberSpinner.removeChangeListener(margeBruttoPriceDelegate);

		IAbstractArticle article = getArticle();
		margeNettoPriceNumberSpinner.setValue(article.getDefaultSaleNettoPrice() - article.getDefaultBuyNettoPrice());
		margeVatPriceNumberSpinner.setValue(article.getDefaultSaleVatPrice() - article.getDefaultBuyVatPrice());
		margeBruttoPriceNumberSpinner.setValue(article.getDefaultSaleBruttoPrice() - article.getDefaultBuyBruttoPrice());

		margeNettoPriceNumberSpinner.addChangeListener(margeNettoPriceDelegate);
		margeVatPriceNumberSpinner.addChangeListener(margeVatPriceDelegate);
		margeBruttoPriceNumberSpinner.addChangeListener(margeBruttoPriceDelegate);

		// The percent listeners are detached separately, around their own setValue calls, for the
		// same reason as the amount listeners.
		margeNettoPercentNumberSpinner.removeChangeListener(margeNettoPercentDelegate);
		margeBruttoPercentNumberSpinner.removeChangeListener(margeBruttoPercentDelegate);
		// The percentage divides by the buy price, so it is shown as zero when the buy price
		// is zero.
		margeNettoPercentNumberSpinner.setValue(article.getDefaultBuyNettoPrice() == 0 ? 0.
				: (article.getDefaultSaleNettoPrice() - article.getDefaultBuyNettoPrice())
				/ article.getDefaultBuyNettoPrice() * 100.);
		// Percent is margin divided by buy price, times 100. For example, a sale brutto of 200 and
		// a buy brutto of 100 give 100 / 100 * 100 = 100.
		margeBruttoPercentNumberSpinner.setValue(article.getDefaultBuyBruttoPrice() == 0 ? 0.
				: (article.getDefaultSaleBruttoPrice() - article.getDefaultBuyBruttoPrice())
						/ article.getDefaultBuyBruttoPrice() * 100.);
		margeNettoPercentNumberSpinner.addChangeListener(margeNettoPercentDelegate);
		margeBruttoPercentNumberSpinner.addChangeListener(margeBruttoPercentDelegate);
	}

	/**
	 * @see pl.norlato.application.gui.comp.AbstractSalePanel#taxChanged()
	 */
	@Override
	protected void taxChanged()
	{
		// After the inherited tax handling, the buy spinners are reloaded from the article with
		// listeners detached. Margins are not recomputed here.
		super.taxChanged();

		defaultBuyNettoPriceNumberSpinner.removeChangeListener(defaultBuyNettoPriceDelegate);
		defaultBuyVatPriceNumberSpinner.removeChangeListener(defaultBuyVatPriceDelegate);
		defaultBuyBruttoPriceNumberSpinner.removeChangeListener(defaultBuyBruttoPriceDelegate);

		IAbstractArticle article = getArticle();
		defaultBuyNettoPriceNumberSpinner.setValue(article.getDefaultBuyNettoPrice());
		defaultBuyVatPriceNumberSpinner.setValue(article.getDefaultBuyVatPrice());
		defaultBuyBruttoPriceNumberSpinner.setValue(article.getDefaultBuyBruttoPrice());

		defaultBuyNettoPriceNumberSpinner.addChangeListener(defaultBuyNettoPriceDelegate);
		defaultBuyVatPriceNumberSpinner.addChangeListener(defaultBuyVatPriceDelegate);
		defaultBuyBruttoPriceNumberSpinner.addChangeListener(defaultBuyBruttoPriceDelegate);
	}

	/**
	 * @see pl.norlato.application.gui.comp.AbstractSalePanel#salePriceChanged()
	 */
	@Override
	protected void salePriceChanged()
	{
		// Margins depend on the sale price, so they are recomputed after the inherited handling.
		super.salePriceChanged();
		updateMargeComponents();
	}

	/**
	 * Shared tail of every buy-price edit. It reports the change through fireValueObjectChanged,
	 * then refreshes the margin spinners from the updated article.
	 */
	protected void purchasePriceChanged()
	{
		fireValueObjectChanged();
		updateMargeComponents();
	}

	/**
	 * Handles a user edit of the netto buy price. The article is set from netto; then VAT and
	 * brutto are read back from it into their spinners.
	 */
	private class DefaultBuyNettoPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			IAbstractArticle article = getArticle();

			article.setDefaultBuyPriceFromNetto(defaultBuyNettoPriceNumberSpinner.getNumberValue().doubleValue());

			// Each sibling spinner's listener is detached while its value is set, otherwise the
			// VAT or brutto delegate would fire and write the value back into the article.
			defaultBuyVatPriceNumberSpinner.removeChangeListener(defaultBuyVatPriceDelegate);
			defaultBuyVatPriceNumberSpinner.setValue(article.getDefaultBuyVatPrice());
			defaultBuyVatPriceNumberSpinner.addChangeListener(defaultBuyVatPriceDelegate);

			defaultBuyBruttoPriceNumberSpinner.removeChangeListener(defaultBuyBruttoPriceDelegate);
			defaultBuyBruttoPriceNumberSpinner.setValue(article.getDefaultBuyBruttoPrice());
			defaultBuyBruttoPriceNumberSpinner.addChangeListener(defaultBuyBruttoPriceDelegate);

			purchasePriceChanged();
		}
	}

	/**
	 * Handles a direct VAT edit by storing only the VAT value. The netto and brutto spinners are
	 * not reloaded.
	 */
	private class DefaultBuyVatPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			getArticle().setDefaultBuyVatPrice(defaultBuyVatPriceNumberSpinner.getNumberValue().doubleValue());
			purchasePriceChanged();
		}
	}

	/**
	 * Mirror of the netto delegate: the article is set from brutto, then VAT and netto are read
	 * back from it with their listeners detached.
	 */
	private class DefaultBuyBruttoPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			IAbstractArticle article = getArticle();

			article.setDefaultBuyPriceFromBrutto(defaultBuyBruttoPriceNumberSpinner.getNumberValue().doubleValue());

			// Update components
			defaultBuyVatPriceNumberSpinner.removeChangeListener(defaultBuyVatPriceDelegate);
			defaultBuyVatPriceNumberSpinner.setValue(article.getDefaultBuyVatPrice());
			defaultBuyVatPriceNumberSpinner.addChangeListener(defaultBuyVatPriceDelegate);

			defaultBuyNettoPriceNumberSpinner.removeChangeListener(defaultBuyNettoPriceDelegate);
			defaultBuyNettoPriceNumberSpinner.setValue(article.getDefaultBuyNettoPrice());
			defaultBuyNettoPriceNumberSpinner.addChangeListener(defaultBuyNettoPriceDelegate);

			purchasePriceChanged();
		}
	}

	/**
	 * No-op listeners, kept so updateMargeComponents has an instance to remove and re-add around
	 * its setValue calls.
	 */
	private class MargeNettoPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}

	private class MargeNettoPercentDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}

	private class MargeVatPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}

	private class MargeVatPercentDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}

	private class MargeBruttoPriceDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}

	private class MargeBruttoPercentDelegate implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
		}
	}
}
