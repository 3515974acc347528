/*
 * Numeric helpers: unboxing with null as zero, rounding that shifts the decimal point through
 * BigDecimal, sign and equality tests with a fixed 5e-05 tolerance, and scanning text for the
 * first number.
 */
package com.cylera.common.number;

import com.cylera.common.string.StringUtil;

import java.math.BigDecimal;

public class NumberUtil {
    private NumberUtil() {
    }

    /**
     * The getNotNull overloads map null to zero, so the caller cannot tell a missing value from an
     * explicit 0.
     */
    public static int getNotNull(Integer value) {
        if (value == null) {
            return 0;
        }

        return value.intValue();
    }

    public static double getNotNull(Double value) {
        if (value == null) {
            return 0;
        }

        return value.doubleValue();
    }

    public static float getNotNull(Float value) {
        if (value == null) {
            return 0;
        }

        return value.floatValue();
    }

    public static byte getNotNull(Byte value) {
        if (value == null) {
            return 0;
        }

        return value;
    }

    public static long getNotNull(Long value) {
        if (value == null) {
            return 0;
        }

        return value;
    }

    public static short getNotNull(Short value) {
        if (value == null) {
            return 0;
        }

        return value;
    }

    /**
     * Rounds to two decimals, halves up, e.g. 1.235 gives 1.24 and 1.005 gives 1.01.
     */
    public static double round(double value){
        // Halves go toward positive infinity because of Math.round, so -1.005 scales to -100.5,
        // rounds to -100 and gives -1.0.
        value = times100(value);
        value = Math.round(value);

        return value / 100;
    }

    /**
     * Unlike round, this scales by plain multiplication, with no BigDecimal shift.
     */
    public static double round3(double value){
        value = value * 1000;
        value = Math.round(value);

        return value / 1000;
    }


    /**
     * Rounds to the nearest multiple of round, e.g. round(7.3, 0.5) goes 14.6, then 15, then 7.5.
     */
    public static double round(double value, double round) {
        value = value / round;
        value = Math.round(value);

        return value * round;
    }

    /**
     * Floors toward negative infinity at two decimals, so 0.12545 gives 0.12 and -0.121 gives
     * -0.13.
     */
    public static double floor2(double value){
        value = times100(value);
        value = Math.floor(value);

        return value / 100;
    }

    /**
     * BigDecimal.valueOf starts from the double's shortest decimal string, so 1.005 becomes
     * exactly 100.5 rather than the binary product 100.49999999999999. NaN and infinities take the
     * plain multiply because BigDecimal cannot hold them.
     */
    private static double times100(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value * 100;
        }

        return BigDecimal.valueOf(value).movePointRight(2).doubleValue();
    }

    public static Double round(Double value) {
        if (value != null) {
            return new Double(round(value.doubleValue()));
        }

        return null;
    }

    public static Double round3(Double value) {
        if (value != null) {
            return new Double(round3(value.doubleValue()));
        }

        return null;
    }

    public static Double floor2(Double value) {
        if (value != null) {
            return new Double(floor2(value.doubleValue()));
        }

        return null;
    }

    /**
     * The tolerance is half of 0.0001, so 0.00004 counts as zero and 0.0001 does not; NaN never
     * does.
     */
    public static boolean isRoundZero(double value) {
        return Math.abs(value) < 5e-05;
    }

    public static boolean isRoundZero(Double value) {
        if (value == null) {
            return false;
        }

        return Math.abs(value.doubleValue()) < 5e-05;
    }

    public static boolean isNotRoundZero(double value){
        return !isRoundZero(value);
    }

    /**
     * Null gives false here, as it does for isRoundZero(null), so the two methods are not
     * complements for null.
     */
    public static boolean isNotRoundZeroOrNull(Double value){
        if (value == null){
            return false;
        }

        return isNotRoundZero(value.doubleValue());
    }

    public static boolean isRoundEqual(double value1, double value2){
        return isRoundZero(value1 - value2);
    }

    public static boolean isRoundEqual(Double value1, Double value2){
        if (value1 == null || value2 == null){
            return false;
        }

        return isRoundZero(value1 - value2);
    }

    /**
     * The tolerance bands overlap around zero: 0.00003 is neither more nor less than zero, but it
     * is both at least zero and at most zero.
     */
    public static boolean isMoreThanZero(double value) {
        return value > 5e-05;
    }

    public static boolean isMoreThanZero(Double value) {
        if (value == null) {
            return false;
        }

        return isMoreThanZero(value.doubleValue());
    }

    public static boolean isMoreEqualThanZero(double value) {
        return value > -5e-05;
    }

    public static boolean isMoreEqualThanZero(Double value) {
        if (value == null) {
            return false;
        }

        return isMoreEqualThanZero(value.doubleValue());
    }

    public static boolean isLessThanZero(double value) {
        return value < -5e-05;
    }

    public static boolean isLessThanZero(Double value) {
        if (value == null) {
            return false;
        }

        return isLessThanZero(value.doubleValue());
    }

    public static boolean isLessEqualThanZero(double value) {
        return value < 5e-05;
    }

    public static boolean isLessEqualThanZero(Double value) {
        if (value == null) {
            return false;
        }

        return isLessEqualThanZero(value.doubleValue());
    }

    /**
     * divide is counted in hundredths: 12.05 scales to 1205 and 1205 % 5 is 0, so the result is
     * true, while 12.06 leaves 1 and gives false. A divide within 5e-05 of 1 returns true without
     * looking at value.
     */
    public static boolean isDividable2(double value, double divide){
        if (isRoundZero(divide - 1))return true;

        value = times100(value);
        double rest = value % divide;
        return isRoundZero(rest);
    }

    /**
     * Drops the remainder in hundredths, so 12.06 with divide 5 gives 1206 - 1 = 1205, i.e. 12.05.
     * Java's % keeps the sign of value, so -12.06 moves toward zero to -12.05.
     */
    public static double getCorrectDividable2(double value, double divide){
        if (isRoundZero(divide - 1))return value;

        value = times100(value);
        double rest = value % divide;
        value = value - rest;
        value = Math.round(value);

        return value / 100.0;
    }

    /**
     * Uses Number.equals, which requires matching types, so Integer 1 and Long 1 are not equal;
     * two nulls are equal.
     */
    public static boolean equals(Number n1, Number n2){
        if (n1 != null){
            return n1.equals(n2);
        }else {
            return n2 == null;
        }
    }

    /**
     * Skips to the first digit, then takes digits (and dots and commas if allowed) and drops one
     * trailing separator, so "ab12.5,x" gives "12.5". Returns null when there is no digit; text
     * must not be null.
     */
    public static String findFirstInteger(String text, boolean allowDotAndComma) {
        char[] chars = text.toCharArray();
        int beginIndex = 0;
        for (; beginIndex < chars.length && !Character.isDigit(chars[beginIndex]); ++beginIndex) {
            ;
        }

        if (beginIndex < chars.length) {
            int endIndex = beginIndex;
            while (endIndex < chars.length && (Character.isDigit(chars[endIndex]) || (allowDotAndComma && ('.' == chars[endIndex] || ',' == chars[endIndex])))) {
                ++endIndex;
            }

            if (allowDotAndComma && ('.' == chars[endIndex-1] || ','== chars[endIndex-1])) {
                --endIndex;
            }

            endIndex = Math.min(endIndex, chars.length);
            return text.substring(beginIndex, endIndex);
        }

        return null;
    }

    /**
     * Like findFirstInteger, but the number must start the text or follow a space character, so
     * "ABC_234. 45 DF" gives "45"; Character.isSpaceChar does not count a tab.
     */
    public static String findFirstIntegerAfterBlank(String text, boolean allowDotAndComma) {
        char[] chars = text.toCharArray();
        int beginIndex = 0;
        for (; beginIndex < chars.length
            && (!Character.isDigit(chars[beginIndex]) || (beginIndex > 0 && !Character.isSpaceChar(chars[beginIndex-1])));
            ++beginIndex) {
            ;
        }

        if (beginIndex < chars.length) {
            int endIndex = beginIndex;
            while (endIndex < chars.length && (Character.isDigit(chars[endIndex]) || (allowDotAndComma && ('.' == chars[endIndex] || ',' == chars[endIndex])))) {
                ++endIndex;
            }

            if (allowDotAndComma && ('.' == chars[endIndex-1] || ','== chars[endIndex-1])) {
                --endIndex;
            }

            endIndex = Math.min(endIndex, chars.length);
            return text.substring(beginIndex, endIndex);
        }

        return null;
    }

    /**
     * For a negative number the digits get width n-1, so the minus sign counts toward the total of
     * n.
     */
    public static String toString(int number, int n){
        if (number < 0){
            return '-' + StringUtil.fillPrefix(Integer.toString(-number), '0', n-1);
        }else{
            return StringUtil.fillPrefix(Integer.toString(number), '0', n);
        }
    }

    public static void main(String[] args) {
        System.out.println(NumberUtil.findFirstIntegerAfterBlank("ABC_234. 45 DF", true));
        System.out.println(NumberUtil.findFirstIntegerAfterBlank("23,45 DF", true));
        System.out.println(NumberUtil.findFirstIntegerAfterBlank("Narty Volkl 7,4 RTM 142 cm 3", true));
        System.out.println(NumberUtil.findFirstIntegerAfterBlank("Narty Volkl RTM 7.4 156 cm 4", true));
        System.out.println(NumberUtil.floor2(.12345));
        System.out.println(NumberUtil.floor2(.125));
        System.out.println(NumberUtil.floor2(.12545));
        System.out.println(NumberUtil.toString(-123, 6));

        System.out.println("getCorrectDividable2");
        System.out.println(NumberUtil.isDividable2(12.05, 5));
        System.out.println(NumberUtil.isDividable2(12.06, 5));
        System.out.println(NumberUtil.getCorrectDividable2(12.06, 5));
    }
}
