/*
 * Converts between netto and brutto amounts using tax rates looked up by a stored double key.
 * getTaxHashtable and getTaxList each build a static collection on first call, holding the ITax
 * constants from VAT_99 down to VAT_0 plus VAT_ZW. The lookup methods use the table to turn a
 * store value into an ITax, and from there into the multiplier that getValue returns. The count
 * methods pass inputs and results through NumberUtil.round, and the quantity variants chain the
 * per-unit results. Overloads taking an ITax skip the table, while those taking a store value
 * depend on that value being a key.
 */
package melrovel.pl.norlato.data.util;

import com.cylera.common.number.NumberUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import melrovel.pl.norlato.data.facture.ITax;

public class TaxUtil {

	/**
	 * Keyed by a Double built from each rate's getStoreValue and valued by the ITax itself; it
	 * stays null until the first getTaxHashtable call and is then kept for the life of the class.
	 */
	private static Hashtable taxHashtable;
	/**
	 * Holds the same rates as the table but in a fixed order, VAT_99 first and VAT_ZW last; it
	 * stays null until the first getTaxList call.
	 */
	private static List taxList;

	/**
	 * Private, so the class is used only through its static members.
	 */
	private TaxUtil() {
	}

	/**
	 * Refers to the same object as ITax.VAT_DEFAULT, read when this class initialises.
	 */
	public static ITax VAT_DEFAULT = ITax.VAT_DEFAULT;

	public static Hashtable getTaxHashtable() {
		// Only the first call fills the table. Later calls return the same instance, so a caller
		// that changes it changes what every later lookup sees.
		if (taxHashtable == null) {
			taxHashtable = new Hashtable();
			// Keys are boxed doubles, so a later lookup matches only a double that Double.equals
			// judges equal to the store value. If two constants share a store value, the later put
			// replaces the earlier one.
			taxHashtable.put(new Double(ITax.VAT_99.getStoreValue()),
					ITax.VAT_99);
			taxHashtable.put(new Double(ITax.VAT_98.getStoreValue()),
					ITax.VAT_98);
			taxHashtable.put(new Double(ITax.VAT_97.getStoreValue()),
					ITax.VAT_97);
			taxHashtable.put(new Double(ITax.VAT_96.getStoreValue()),
					ITax.VAT_96);
			taxHashtable.put(new Double(ITax.VAT_95.getStoreValue()),
					ITax.VAT_95);
			taxHashtable.put(new Double(ITax.VAT_94.getStoreValue()),
					ITax.VAT_94);
			taxHashtable.put(new Double(ITax.VAT_93.getStoreValue()),
					ITax.VAT_93);
			taxHashtable.put(new Double(ITax.VAT_92.getStoreValue()),
					ITax.VAT_92);
			taxHashtable.put(new Double(ITax.VAT_91.getStoreValue()),
					ITax.VAT_91);
			taxHashtable.put(new Double(ITax.VAT_90.getStoreValue()),
					ITax.VAT_90);
			taxHashtable.put(new Double(ITax.VAT_89.getStoreValue()),
					ITax.VAT_89);
			taxHashtable.put(new Double(ITax.VAT_88.getStoreValue()),
					ITax.VAT_88);
			taxHashtable.put(new Double(ITax.VAT_87.getStoreValue()),
					ITax.VAT_87);
			taxHashtable.put(new Double(ITax.VAT_86.getStoreValue()),
					ITax.VAT_86);
			taxHashtable.put(new Double(ITax.VAT_85.getStoreValue()),
					ITax.VAT_85);
			taxHashtable.put(new Double(ITax.VAT_84.getStoreValue()),
					ITax.VAT_84);
			taxHashtable.put(new Double(ITax.VAT_83.getStoreValue()),
					ITax.VAT_83);
			taxHashtable.put(new Double(ITax.VAT_82.getStoreValue()),
					ITax.VAT_82);
			taxHashtable.put(new Double(ITax.VAT_81.getStoreValue()),
					ITax.VAT_81);
			taxHashtable.put(new Double(ITax.VAT_80.getStoreValue()),
					ITax.VAT_80);
			taxHashtable.put(new Double(ITax.VAT_79.getStoreValue()),
					ITax.VAT_79);
			taxHashtable.put(new Double(ITax.VAT_78.getStoreValue()),
					ITax.VAT_78);
			taxHashtable.put(new Double(ITax.VAT_77.getStoreValue()),
					ITax.VAT_77);
			taxHashtable.put(new Double(ITax.VAT_76.getStoreValue()),
					ITax.VAT_76);
			taxHashtable.put(new Double(ITax.VAT_75.getStoreValue()),
					ITax.VAT_75);
			taxHashtable.put(new Double(ITax.VAT_74.getStoreValue()),
					ITax.VAT_74);
			taxHashtable.put(new Double(ITax.VAT_73.getStoreValue()),
					ITax.VAT_73);
			taxHashtable.put(new Double(ITax.VAT_72.getStoreValue()),
					ITax.VAT_72);
			taxHashtable.put(new Double(ITax.VAT_71.getStoreValue()),
					ITax.VAT_71);
			taxHashtable.put(new Double(ITax.VAT_70.getStoreValue()),
					ITax.VAT_70);
			taxHashtable.put(new Double(ITax.VAT_69.getStoreValue()),
					ITax.VAT_69);
			taxHashtable.put(new Double(ITax.VAT_68.getStoreValue()),
					ITax.VAT_68);
			taxHashtable.put(new Double(ITax.VAT_67.getStoreValue()),
					ITax.VAT_67);
			taxHashtable.put(new Double(ITax.VAT_66.getStoreValue()),
					ITax.VAT_66);
			taxHashtable.put(new Double(ITax.VAT_65.getStoreValue()),
					ITax.VAT_65);
			taxHashtable.put(new Double(ITax.VAT_64.getStoreValue()),
					ITax.VAT_64);
			taxHashtable.put(new Double(ITax.VAT_63.getStoreValue()),
					ITax.VAT_63);
			taxHashtable.put(new Double(ITax.VAT_62.getStoreValue()),
					ITax.VAT_62);
			taxHashtable.put(new Double(ITax.VAT_61.getStoreValue()),
					ITax.VAT_61);
			taxHashtable.put(new Double(ITax.VAT_60.getStoreValue()),
					ITax.VAT_60);
			taxHashtable.put(new Double(ITax.VAT_59.getStoreValue()),
					ITax.VAT_59);
			taxHashtable.put(new Double(ITax.VAT_58.getStoreValue()),
					ITax.VAT_58);
			taxHashtable.put(new Double(ITax.VAT_57.getStoreValue()),
					ITax.VAT_57);
			taxHashtable.put(new Double(ITax.VAT_56.getStoreValue()),
					ITax.VAT_56);
			taxHashtable.put(new Double(ITax.VAT_55.getStoreValue()),
					ITax.VAT_55);
			taxHashtable.put(new Double(ITax.VAT_54.getStoreValue()),
					ITax.VAT_54);
			taxHashtable.put(new Double(ITax.VAT_53.getStoreValue()),
					ITax.VAT_53);
			taxHashtable.put(new Double(ITax.VAT_52.getStoreValue()),
					ITax.VAT_52);
			taxHashtable.put(new Double(ITax.VAT_51.getStoreValue()),
					ITax.VAT_51);
			taxHashtable.put(new Double(ITax.VAT_50.getStoreValue()),
					ITax.VAT_50);
			taxHashtable.put(new Double(ITax.VAT_49.getStoreValue()),
					ITax.VAT_49);
			taxHashtable.put(new Double(ITax.VAT_48.getStoreValue()),
					ITax.VAT_48);
			taxHashtable.put(new Double(ITax.VAT_47.getStoreValue()),
					ITax.VAT_47);
			taxHashtable.put(new Double(ITax.VAT_46.getStoreValue()),
					ITax.VAT_46);
			taxHashtable.put(new Double(ITax.VAT_45.getStoreValue()),
					ITax.VAT_45);
			taxHashtable.put(new Double(ITax.VAT_44.getStoreValue()),
					ITax.VAT_44);
			taxHashtable.put(new Double(ITax.VAT_43.getStoreValue()),
					ITax.VAT_43);
			taxHashtable.put(new Double(ITax.VAT_42.getStoreValue()),
					ITax.VAT_42);
			taxHashtable.put(new Double(ITax.VAT_41.getStoreValue()),
					ITax.VAT_41);
			taxHashtable.put(new Double(ITax.VAT_40.getStoreValue()),
					ITax.VAT_40);
			taxHashtable.put(new Double(ITax.VAT_39.getStoreValue()),
					ITax.VAT_39);
			taxHashtable.put(new Double(ITax.VAT_38.getStoreValue()),
					ITax.VAT_38);
			taxHashtable.put(new Double(ITax.VAT_37.getStoreValue()),
					ITax.VAT_37);
			taxHashtable.put(new Double(ITax.VAT_36.getStoreValue()),
					ITax.VAT_36);
			taxHashtable.put(new Double(ITax.VAT_35.getStoreValue()),
					ITax.VAT_35);
			taxHashtable.put(new Double(ITax.VAT_34.getStoreValue()),
					ITax.VAT_34);
			taxHashtable.put(new Double(ITax.VAT_33.getStoreValue()),
					ITax.VAT_33);
			taxHashtable.put(new Double(ITax.VAT_32.getStoreValue()),
					ITax.VAT_32);
			taxHashtable.put(new Double(ITax.VAT_31.getStoreValue()),
					ITax.VAT_31);
			taxHashtable.put(new Double(ITax.VAT_30.getStoreValue()),
					ITax.VAT_30);
			taxHashtable.put(new Double(ITax.VAT_29.getStoreValue()),
					ITax.VAT_29);
			taxHashtable.put(new Double(ITax.VAT_28.getStoreValue()),
					ITax.VAT_28);
			taxHashtable.put(new Double(ITax.VAT_27.getStoreValue()),
					ITax.VAT_27);
			taxHashtable.put(new Double(ITax.VAT_26.getStoreValue()),
					ITax.VAT_26);
			taxHashtable.put(new Double(ITax.VAT_25.getStoreValue()),
					ITax.VAT_25);
			taxHashtable.put(new Double(ITax.VAT_24.getStoreValue()),
					ITax.VAT_24);
			taxHashtable.put(new Double(ITax.VAT_23.getStoreValue()),
					ITax.VAT_23);
			taxHashtable.put(new Double(ITax.VAT_22.getStoreValue()),
					ITax.VAT_22);
			taxHashtable.put(new Double(ITax.VAT_21.getStoreValue()),
					ITax.VAT_21);
			taxHashtable.put(new Double(ITax.VAT_20.getStoreValue()),
					ITax.VAT_20);
			taxHashtable.put(new Double(ITax.VAT_19.getStoreValue()),
					ITax.VAT_19);
			taxHashtable.put(new Double(ITax.VAT_18.getStoreValue()),
					ITax.VAT_18);
			taxHashtable.put(new Double(ITax.VAT_17.getStoreValue()),
					ITax.VAT_17);
			taxHashtable.put(new Double(ITax.VAT_16.getStoreValue()),
					ITax.VAT_16);
			taxHashtable.put(new Double(ITax.VAT_15.getStoreValue()),
					ITax.VAT_15);
			taxHashtable.put(new Double(ITax.VAT_14.getStoreValue()),
					ITax.VAT_14);
			taxHashtable.put(new Double(ITax.VAT_13.getStoreValue()),
					ITax.VAT_13);
			taxHashtable.put(new Double(ITax.VAT_12.getStoreValue()),
					ITax.VAT_12);
			taxHashtable.put(new Double(ITax.VAT_11.getStoreValue()),
					ITax.VAT_11);
			taxHashtable.put(new Double(ITax.VAT_10.getStoreValue()),
					ITax.VAT_10);
			taxHashtable
					.put(new Double(ITax.VAT_9.getStoreValue()), ITax.VAT_9);
			taxHashtable
					.put(new Double(ITax.VAT_8.getStoreValue()), ITax.VAT_8);
			taxHashtable
					.put(new Double(ITax.VAT_7.getStoreValue()), ITax.VAT_7);
			taxHashtable
					.put(new Double(ITax.VAT_6.getStoreValue()), ITax.VAT_6);
			taxHashtable
					.put(new Double(ITax.VAT_5.getStoreValue()), ITax.VAT_5);
			taxHashtable
					.put(new Double(ITax.VAT_4.getStoreValue()), ITax.VAT_4);
			taxHashtable
					.put(new Double(ITax.VAT_3.getStoreValue()), ITax.VAT_3);
			taxHashtable
					.put(new Double(ITax.VAT_2.getStoreValue()), ITax.VAT_2);
			taxHashtable
					.put(new Double(ITax.VAT_1.getStoreValue()), ITax.VAT_1);
			taxHashtable
					.put(new Double(ITax.VAT_0.getStoreValue()), ITax.VAT_0);
			// VAT_ZW is put last, so it replaces any numbered rate that has the same store value.
			taxHashtable.put(new Double(ITax.VAT_ZW.getStoreValue()),
					ITax.VAT_ZW);
		}
		return taxHashtable;
	}

	public static List getTaxList() {
		if (taxList == null) {
			// Adds 101 constants, so the list outgrows its initial capacity of 100 and ArrayList
			// enlarges it once; the number sets capacity only, not size.
			taxList = new ArrayList(100);
			// The order of these adds is the order callers see: descending from VAT_99 to VAT_0,
			// then VAT_ZW.
			taxList.add(ITax.VAT_99);
			taxList.add(ITax.VAT_98);
			taxList.add(ITax.VAT_97);
			taxList.add(ITax.VAT_96);
			taxList.add(ITax.VAT_95);
			taxList.add(ITax.VAT_94);
			taxList.add(ITax.VAT_93);
			taxList.add(ITax.VAT_92);
			taxList.add(ITax.VAT_91);
			taxList.add(ITax.VAT_90);
			taxList.add(ITax.VAT_89);
			taxList.add(ITax.VAT_88);
			taxList.add(ITax.VAT_87);
			taxList.add(ITax.VAT_86);
			taxList.add(ITax.VAT_85);
			taxList.add(ITax.VAT_84);
			taxList.add(ITax.VAT_83);
			taxList.add(ITax.VAT_82);
			taxList.add(ITax.VAT_81);
			taxList.add(ITax.VAT_80);
			taxList.add(ITax.VAT_79);
			taxList.add(ITax.VAT_78);
			taxList.add(ITax.VAT_77);
			taxList.add(ITax.VAT_76);
			taxList.add(ITax.VAT_75);
			taxList.add(ITax.VAT_74);
			taxList.add(ITax.VAT_73);
			taxList.add(ITax.VAT_72);
			taxList.add(ITax.VAT_71);
			taxList.add(ITax.VAT_70);
			taxList.add(ITax.VAT_69);
			taxList.add(ITax.VAT_68);
			taxList.add(ITax.VAT_67);
			taxList.add(ITax.VAT_66);
			taxList.add(ITax.VAT_65);
			taxList.add(ITax.VAT_64);
			taxList.add(ITax.VAT_63);
			taxList.add(ITax.VAT_62);
			taxList.add(ITax.VAT_61);
			taxList.add(ITax.VAT_60);
			taxList.add(ITax.VAT_59);
			taxList.add(ITax.VAT_58);
			taxList.add(ITax.VAT_57);
			taxList.add(ITax.VAT_56);
			taxList.add(ITax.VAT_55);
			taxList.add(ITax.VAT_54);
			taxList.add(ITax.VAT_53);
			taxList.add(ITax.VAT_52);
			taxList.add(ITax.VAT_51);
			taxList.add(ITax.VAT_50);
			taxList.add(ITax.VAT_49);
			taxList.add(ITax.VAT_48);
			taxList.add(ITax.VAT_47);
			taxList.add(ITax.VAT_46);
			taxList.add(ITax.VAT_45);
			taxList.add(ITax.VAT_44);
			taxList.add(ITax.VAT_43);
			taxList.add(ITax.VAT_42);
			taxList.add(ITax.VAT_41);
			taxList.add(ITax.VAT_40);
			taxList.add(ITax.VAT_39);
			taxList.add(ITax.VAT_38);
			taxList.add(ITax.VAT_37);
			taxList.add(ITax.VAT_36);
			taxList.add(ITax.VAT_35);
			taxList.add(ITax.VAT_34);
			taxList.add(ITax.VAT_33);
			taxList.add(ITax.VAT_32);
			taxList.add(ITax.VAT_31);
			taxList.add(ITax.VAT_30);
			taxList.add(ITax.VAT_29);
			taxList.add(ITax.VAT_28);
			taxList.add(ITax.VAT_27);
			taxList.add(ITax.VAT_26);
			taxList.add(ITax.VAT_25);
			taxList.add(ITax.VAT_24);
			taxList.add(ITax.VAT_23);
			taxList.add(ITax.VAT_22);
			taxList.add(ITax.VAT_21);
			taxList.add(ITax.VAT_20);
			taxList.add(ITax.VAT_19);
			taxList.add(ITax.VAT_18);
			taxList.add(ITax.VAT_17);
			taxList.add(ITax.VAT_16);
			taxList.add(ITax.VAT_15);
			taxList.add(ITax.VAT_14);
			taxList.add(ITax.VAT_13);
			taxList.add(ITax.VAT_12);
			taxList.add(ITax.VAT_11);
			taxList.add(ITax.VAT_10);
			taxList.add(ITax.VAT_9);
			taxList.add(ITax.VAT_8);
			taxList.add(ITax.VAT_7);
			taxList.add(ITax.VAT_6);
			taxList.add(ITax.VAT_5);
			taxList.add(ITax.VAT_4);
			taxList.add(ITax.VAT_3);
			taxList.add(ITax.VAT_2);
			taxList.add(ITax.VAT_1);
			taxList.add(ITax.VAT_0);
			taxList.add(ITax.VAT_ZW);
		}
		// Like the table, this is one shared instance returned on every call.
		return taxList;

	}

	/**
	 * Returns null when storeTax is not a key. One example is a value produced by arithmetic that
	 * lands near a stored value but not exactly on it.
	 */
	public static ITax getTaxObject(double storeTax) {
		return (ITax) getTaxHashtable().get(new Double(storeTax));
	}

	/**
	 * Chains the lookup into ITax.getValue. A storeTax with no table entry makes getTaxObject
	 * return null, and this call then throws NullPointerException.
	 */
	public static double getTaxValue(double storeTax) {
		return getTaxObject(storeTax).getValue();
	}

	/**
	 * Rounds netto before applying the rate and rounds the product again. With netto 10 and a rate
	 * whose getValue is 0.25, the result is round(10 * 1.25) = round(12.5).
	 */
	public static double countBruttoFromNetto(double netto, double storeTax) {
		netto = NumberUtil.round(netto);
		double tax = getTaxValue(storeTax);
		return NumberUtil.round((netto * (1 + tax)));
	}

	/**
	 * Performs the same computation as the store-value overload but uses the given ITax directly.
	 * No table lookup is made, so an ITax absent from the table works too.
	 */
	public static double countBruttoFromNetto(double netto, ITax tax) {
		netto = NumberUtil.round(netto);
		return NumberUtil.round(netto * (1 + tax.getValue()));
	}

	/**
	 * Divides by 1 + rate, inverting countBruttoFromNetto. With brutto 12.5 and rate value 0.25
	 * the result is round(12.5 / 1.25) = round(10). Because each direction rounds, converting
	 * netto to brutto and back can end at a value that differs from the start by rounding.
	 */
	public static double countNettoFromBrutto(double brutto, double storeTax) {
		brutto = NumberUtil.round(brutto);
		double tax = getTaxValue(storeTax);

		return NumberUtil.round((brutto / (1 + tax)));
	}

	/**
	 * Lookup-free counterpart taking the ITax itself; as in the other overload, brutto is rounded
	 * before the division.
	 */
	public static double countNettoFromBrutto(double brutto, ITax tax) {
		brutto = NumberUtil.round(brutto);
		return NumberUtil.round((brutto / (1 + tax.getValue())));
	}

	/**
	 * Wylicza wartosc towaru po pomnozeniu przez sztuki
	 */
	public static double countValueMulQuantity(double value, double quantity) {
		// Rounds only the product, so value and quantity are used as given.
		return NumberUtil.round(value * quantity);
	}

	/**
	 * Computes and rounds the unit brutto first, and only then multiplies by quantity, so rounding
	 * happens per unit before scaling. For example, netto 10, rate value 0.25 and quantity 3 give
	 * round(round(12.5) * 3), which is then rounded once more.
	 */
	public static double countBruttoFromNettoMulQuantity(double netto,
			double quantity, double storeTax) {
		return NumberUtil.round(countValueMulQuantity(countBruttoFromNetto(
				netto, storeTax), quantity));
	}

	/**
	 * Wylicza wartosc towaru przeliczona na pojedyncza cene (dzielenie przez
	 * ilosc); dla ilosci 0 zwraca 0
	 */
	public static double countValueDivQuantity(double value, double quantity) {
		// Skips only an exact zero; without this check, double division would yield infinity or
		// NaN rather than throwing. Negative quantities divide normally.
		if (quantity != 0) {
			return NumberUtil.round(value / quantity);
		}
		return 0;
	}

	/**
	 * @param netto
	 *            round(netto) musi byc wczesniej wykonane
	 */
	public static double countVat(double netto, double storeTax) {
		// Unlike countBruttoFromNetto, this does not round netto itself, hence the precondition
		// above. The result is the tax amount only, netto times the looked-up rate value; for
		// example, netto 10 with rate value 0.25 gives round(2.5).
		return NumberUtil.round(netto * getTaxValue(storeTax));
	}

}
