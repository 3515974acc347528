/*
 * Defines a fixed set of tax rates as shared constants: one for each whole percent from 99 down to
 * 0, each built from a fraction and a matching percent label, plus an exempt entry labelled ZW and
 * a default alias. Implementations expose two numeric and two textual accessors and must also be
 * comparable. These are interface fields, so they are implicitly public static final and are
 * created once, when the interface is first initialized, and every user shares the same instances.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.util.DefaultTax;

/**
 * Extends the raw Comparable, so each implementation supplies compareTo(Object) and must cast the
 * argument itself; the ordering comes from there, not from this interface.
 */
public interface ITax extends Comparable {
   /**
    * Each rate constant passes the same fraction twice and the same label twice, e.g. VAT_99 gets
    * .99d and "99 %" in both positions; only VAT_ZW breaks that pattern.
    */
   ITax VAT_99 = new DefaultTax(.99d, "99 %", .99d, "99 %");
   ITax VAT_98 = new DefaultTax(.98d, "98 %", .98d, "98 %");
   ITax VAT_97 = new DefaultTax(.97d, "97 %", .97d, "97 %");
   ITax VAT_96 = new DefaultTax(.96d, "96 %", .96d, "96 %");
   ITax VAT_95 = new DefaultTax(.95d, "95 %", .95d, "95 %");
   ITax VAT_94 = new DefaultTax(.94d, "94 %", .94d, "94 %");
   ITax VAT_93 = new DefaultTax(.93d, "93 %", .93d, "93 %");
   ITax VAT_92 = new DefaultTax(.92d, "92 %", .92d, "92 %");
   ITax VAT_91 = new DefaultTax(.91d, "91 %", .91d, "91 %");

   ITax VAT_90 = new DefaultTax(.90d, "90 %", .90d, "90 %");
   ITax VAT_89 = new DefaultTax(.89d, "89 %", .89d, "89 %");
   ITax VAT_88 = new DefaultTax(.88d, "88 %", .88d, "88 %");
   ITax VAT_87 = new DefaultTax(.87d, "87 %", .87d, "87 %");
   ITax VAT_86 = new DefaultTax(.86d, "86 %", .86d, "86 %");
   ITax VAT_85 = new DefaultTax(.85d, "85 %", .85d, "85 %");
   ITax VAT_84 = new DefaultTax(.84d, "84 %", .84d, "84 %");
   ITax VAT_83 = new DefaultTax(.83d, "83 %", .83d, "83 %");
   ITax VAT_82 = new DefaultTax(.82d, "82 %", .82d, "82 %");
   ITax VAT_81 = new DefaultTax(.81d, "81 %", .81d, "81 %");

   ITax VAT_80 = new DefaultTax(.80d, "80 %", .80d, "80 %");
   ITax VAT_79 = new DefaultTax(.79d, "79 %", .79d, "79 %");
   ITax VAT_78 = new DefaultTax(.78d, "78 %", .78d, "78 %");
   ITax VAT_77 = new DefaultTax(.77d, "77 %", .77d, "77 %");
   ITax VAT_76 = new DefaultTax(.76d, "76 %", .76d, "76 %");
   ITax VAT_75 = new DefaultTax(.75d, "75 %", .75d, "75 %");
   ITax VAT_74 = new DefaultTax(.74d, "74 %", .74d, "74 %");
   ITax VAT_73 = new DefaultTax(.73d, "73 %", .73d, "73 %");
   ITax VAT_72 = new DefaultTax(.72d, "72 %", .72d, "72 %");
   ITax VAT_71 = new DefaultTax(.71d, "71 %", .71d, "71 %");

   ITax VAT_70 = new DefaultTax(.70d, "70 %", .70d, "70 %");
   ITax VAT_69 = new DefaultTax(.69d, "69 %", .69d, "69 %");
   ITax VAT_68 = new DefaultTax(.68d, "68 %", .68d, "68 %");
   ITax VAT_67 = new DefaultTax(.67d, "67 %", .67d, "67 %");
   ITax VAT_66 = new DefaultTax(.66d, "66 %", .66d, "66 %");
   ITax VAT_65 = new DefaultTax(.65d, "65 %", .65d, "65 %");
   ITax VAT_64 = new DefaultTax(.64d, "64 %", .64d, "64 %");
   ITax VAT_63 = new DefaultTax(.63d, "63 %", .63d, "63 %");
   ITax VAT_62 = new DefaultTax(.62d, "62 %", .62d, "62 %");
   ITax VAT_61 = new DefaultTax(.61d, "61 %", .61d, "61 %");

   ITax VAT_60 = new DefaultTax(.60d, "60 %", .60d, "60 %");
   ITax VAT_59 = new DefaultTax(.59d, "59 %", .59d, "59 %");
   ITax VAT_58 = new DefaultTax(.58d, "58 %", .58d, "58 %");
   /**
    * Most of these fractions are not exact in binary: .57d * 100 evaluates to 56.99999999999999,
    * so amounts computed from them can land just below the expected figure unless rounded.
    */
   ITax VAT_57 = new DefaultTax(.57d, "57 %", .57d, "57 %");
   ITax VAT_56 = new DefaultTax(.56d, "56 %", .56d, "56 %");
   ITax VAT_55 = new DefaultTax(.55d, "55 %", .55d, "55 %");
   ITax VAT_54 = new DefaultTax(.54d, "54 %", .54d, "54 %");
   ITax VAT_53 = new DefaultTax(.53d, "53 %", .53d, "53 %");
   ITax VAT_52 = new DefaultTax(.52d, "52 %", .52d, "52 %");
   ITax VAT_51 = new DefaultTax(.51d, "51 %", .51d, "51 %");

   ITax VAT_50 = new DefaultTax(.50d, "50 %", .50d, "50 %");
   ITax VAT_49 = new DefaultTax(.49d, "49 %", .49d, "49 %");
   ITax VAT_48 = new DefaultTax(.48d, "48 %", .48d, "48 %");
   ITax VAT_47 = new DefaultTax(.47d, "47 %", .47d, "47 %");
   ITax VAT_46 = new DefaultTax(.46d, "46 %", .46d, "46 %");
   ITax VAT_45 = new DefaultTax(.45d, "45 %", .45d, "45 %");
   ITax VAT_44 = new DefaultTax(.44d, "44 %", .44d, "44 %");
   ITax VAT_43 = new DefaultTax(.43d, "43 %", .43d, "43 %");
   ITax VAT_42 = new DefaultTax(.42d, "42 %", .42d, "42 %");
   ITax VAT_41 = new DefaultTax(.41d, "41 %", .41d, "41 %");

   ITax VAT_40 = new DefaultTax(.40d, "40 %", .40d, "40 %");
   ITax VAT_39 = new DefaultTax(.39d, "39 %", .39d, "39 %");
   ITax VAT_38 = new DefaultTax(.38d, "38 %", .38d, "38 %");
   ITax VAT_37 = new DefaultTax(.37d, "37 %", .37d, "37 %");
   ITax VAT_36 = new DefaultTax(.36d, "36 %", .36d, "36 %");
   ITax VAT_35 = new DefaultTax(.35d, "35 %", .35d, "35 %");
   ITax VAT_34 = new DefaultTax(.34d, "34 %", .34d, "34 %");
   ITax VAT_33 = new DefaultTax(.33d, "33 %", .33d, "33 %");
   ITax VAT_32 = new DefaultTax(.32d, "32 %", .32d, "32 %");
   ITax VAT_31 = new DefaultTax(.31d, "31 %", .31d, "31 %");

   ITax VAT_30 = new DefaultTax(.30d, "30 %", .30d, "30 %");
   ITax VAT_29 = new DefaultTax(.29d, "29 %", .29d, "29 %");
   ITax VAT_28 = new DefaultTax(.28d, "28 %", .28d, "28 %");
   ITax VAT_27 = new DefaultTax(.27d, "27 %", .27d, "27 %");
   ITax VAT_26 = new DefaultTax(.26d, "26 %", .26d, "26 %");
   ITax VAT_25 = new DefaultTax(.25d, "25 %", .25d, "25 %");
   ITax VAT_24 = new DefaultTax(.24d, "24 %", .24d, "24 %");
   ITax VAT_23 = new DefaultTax(.23d, "23 %", .23d, "23 %"); // DEFAULT VAT
   ITax VAT_22 = new DefaultTax(.22d, "22 %", .22d, "22 %");
   ITax VAT_21 = new DefaultTax(.21d, "21 %", .21d, "21 %");

   ITax VAT_20 = new DefaultTax(.20d, "20 %", .20d, "20 %");
   ITax VAT_19 = new DefaultTax(.19d, "19 %", .19d, "19 %");
   ITax VAT_18 = new DefaultTax(.18d, "18 %", .18d, "18 %");
   ITax VAT_17 = new DefaultTax(.17d, "17 %", .17d, "17 %");
   ITax VAT_16 = new DefaultTax(.16d, "16 %", .16d, "16 %");
   ITax VAT_15 = new DefaultTax(.15d, "15 %", .15d, "15 %");
   ITax VAT_14 = new DefaultTax(.14d, "14 %", .14d, "14 %");
   ITax VAT_13 = new DefaultTax(.13d, "13 %", .13d, "13 %");
   ITax VAT_12 = new DefaultTax(.12d, "12 %", .12d, "12 %");
   ITax VAT_11 = new DefaultTax(.11d, "11 %", .11d, "11 %");

   ITax VAT_10 = new DefaultTax(.10d, "10 %", .10d, "10 %");
   /**
    * Single-digit rates keep a leading zero in the fraction (.09d for 9 %) so the number stays in
    * hundredths; .9d would be 90 %.
    */
   ITax VAT_9 = new DefaultTax(.09d, "9 %", .09d, "9 %");
   ITax VAT_8 = new DefaultTax(.08d, "8 %", .08d, "8 %");
   ITax VAT_7 = new DefaultTax(.07d, "7 %", .07d, "7 %");
   ITax VAT_6 = new DefaultTax(.06d, "6 %", .06d, "6 %");
   ITax VAT_5 = new DefaultTax(.05d, "5 %", .05d, "5 %");
   ITax VAT_4 = new DefaultTax(.04d, "4 %", .04d, "4 %");
   ITax VAT_3 = new DefaultTax(.03d, "3 %", .03d, "3 %");
   ITax VAT_2 = new DefaultTax(.02d, "2 %", .02d, "2 %");
   ITax VAT_1 = new DefaultTax(.01d, "1 %", .01d, "1 %");

   /**
    * VAT_0 and VAT_ZW both pass 0 as their first fraction; they differ only in the third argument
    * (0.0 versus -0.1) and in their labels.
    */
   ITax VAT_0 = new DefaultTax(.00d, "0 %", .00d, "0 %");
   /**
    * The one constant whose two fractions differ; its negative third value lies outside the 0 to
    * .99 range of every other constant, which keeps it distinct from VAT_0.
    */
   ITax VAT_ZW = new DefaultTax(.0, "ZW", -0.1, "VAT ZW");

   /**
    * An alias, not a new object: VAT_DEFAULT and VAT_23 are the same instance, so moving the
    * default means pointing this field at another constant.
    */
   ITax VAT_DEFAULT = VAT_23;

   /**
    * For every constant above, the two numeric arguments match and the two labels match, except on
    * VAT_ZW.
    */
   double getValue();
   String getName();
   double getStoreValue();
   String getDescription();
}
