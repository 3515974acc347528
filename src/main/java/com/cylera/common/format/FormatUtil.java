/*
 * Hands out one lazily built, shared formatter per kind of value: grouped and ungrouped integers,
 * plain numbers, currency, percent, fixed-decimal quantities, dates and times of day. Each getter
 * creates its format on the first call, using the default locale at that moment, and returns the
 * same object afterwards. A caller that changes a returned format's settings therefore changes it
 * for every later caller.
 */
package com.cylera.common.format;

import com.cylera.swing.util.TimeDayFormat;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class FormatUtil {
    private static NumberFormat numberFormat;
    private static NumberFormat integerFormat;
    private static NumberFormat simpleIntegerFormat;
    private static NumberFormat currencyFormat;
    private static NumberFormat percentFormat;
    private static NumberFormat quantityFormat;
    private static NumberFormat double2Format;

    private static DateFormat dateFormat;
    private static DateFormat dateTimeFormat;
    private static DateFormat dateTimeWithoutSecondsFormat;

    private static TimeDayFormat timeDayFormat;
    private static TimeDayFormatWithSeconds timeDayFormatWithSeconds;

    private FormatUtil() {
    }

    public static NumberFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance();
        }

        return numberFormat;
    }

    public static NumberFormat getIntegerFormat() {
        if (integerFormat == null) {
            integerFormat = NumberFormat.getIntegerInstance();
        }

        return integerFormat;
    }

    public static NumberFormat getSimpleIntegerFormat() {
        if (simpleIntegerFormat == null) {
            simpleIntegerFormat = NumberFormat.getIntegerInstance();
            // Without grouping, 1234567 prints as "1234567" instead of the grouped "1,234,567"
            // that getIntegerFormat gives in an English locale.
            simpleIntegerFormat.setGroupingUsed(false);
        }

        return simpleIntegerFormat;
    }

    public static NumberFormat getCurrencyFormat() {
        if (currencyFormat == null) {
            currencyFormat = new MyCurrencyFormat();
        }

        return currencyFormat;
    }

    public static NumberFormat getPercentFormat() {
        if (percentFormat == null) {
            percentFormat = NumberFormat.getPercentInstance();
        }

        return percentFormat;
    }

    public static NumberFormat getQuantityFormat() {
        if (quantityFormat == null) {
            quantityFormat = NumberFormat.getNumberInstance();
            // Fixing both bounds at 3 always prints three decimals, e.g. 1.5 as "1.500" and
            // 2.34567 as "2.346".
            quantityFormat.setMinimumFractionDigits(3);
            quantityFormat.setMaximumFractionDigits(3);
        }

        return quantityFormat;
    }

    public static NumberFormat getDouble2Format() {
        if (double2Format == null) {
            double2Format = NumberFormat.getNumberInstance();
            // Same as the quantity format but with two decimals, e.g. 1.5 as "1.50".
            double2Format.setMinimumFractionDigits(2);
            double2Format.setMaximumFractionDigits(2);
        }

        return double2Format;
    }

    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = DateFormat.getDateInstance();
        }

        return dateFormat;
    }

    public static DateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = DateFormat.getDateTimeInstance();
        }

        return dateTimeFormat;
    }

    public static DateFormat getDateTimeWithoutSecondsFormat() {
        if (dateTimeWithoutSecondsFormat == null) {
            // MEDIUM date style with SHORT time style, which leaves seconds out of the time part.
            dateTimeWithoutSecondsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        }

        return dateTimeWithoutSecondsFormat;
    }

    public static TimeDayFormat getTimeDayFormat() {
        if (timeDayFormat == null) {
            timeDayFormat = TimeDayFormat.getInstance();
        }

        return timeDayFormat;
    }

    public static TimeDayFormatWithSeconds getTimeDayFormatWithSeconds() {
        if (timeDayFormatWithSeconds == null) {
            // Cached once like the others; it prints days only when non-zero, then hours, minutes
            // and seconds.
            timeDayFormatWithSeconds = TimeDayFormatWithSeconds.getInstance();
        }

        return timeDayFormatWithSeconds;
    }

    /**
     * A NumberFormat whose format and parse overrides all delegate to an inner two-decimal number
     * instance; it differs from that instance only by zeroing near-zero doubles. Base-class calls
     * such as format(Object) end up in these overrides.
     */
    private static class MyCurrencyFormat extends NumberFormat {
        NumberFormat currencyFormat = NumberFormat.getNumberInstance();

        private MyCurrencyFormat() {
            currencyFormat.setMinimumFractionDigits(2);
            currencyFormat.setMaximumFractionDigits(2);

            // The outer digit limits are set too, so callers that query getMaximumFractionDigits
            // see 2; the output itself depends only on the inner instance's settings.
            setMinimumFractionDigits(2);
            setMaximumFractionDigits(2);
        }

        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
            // avoid printing "-0.00" for tiny negative values
            if (number < 5e-05 && number > -5e-05) {
                // The bound is the same 5e-05 tolerance as NumberUtil.isRoundZero, so -0.00004 is
                // formatted as 0.
                number = 0;
            }

            return currencyFormat.format(number, toAppendTo, pos);
        }

        @Override
        public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
            // Long values need no near-zero check, because the only integer strictly between
            // -5e-05 and 5e-05 is 0.
            return currencyFormat.format(number, toAppendTo, pos);
        }

        @Override
        public Number parse(String source, ParsePosition parsePosition) {
            return currencyFormat.parse(source, parsePosition);
        }
    }
}
