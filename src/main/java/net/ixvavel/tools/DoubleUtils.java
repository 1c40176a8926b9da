/*
 * Rounds money values by multiplying with a factor, rounding half up with BigDecimal and dividing
 * back. add, substract, multiply and divide first compute in double, with null counted as 0, and
 * then round the same way. The defaultIfNull overloads format and parse German-locale text with
 * two fixed decimals, percentDefaultIfNull formats with up to two, and parse wraps the parsing
 * overload so that bad text yields the default instead of an exception.
 */
package net.ixvavel.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * Money arithmetic rounded to 1/factor (100 = two decimals), null counted as 0, and the German
 * text form ("1.234,50") the front end shows.
 */
public class DoubleUtils {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.GERMANY);

    public static Double round(Double value, long factor) {
        BigDecimal v = BigDecimal.valueOf(value == null ? 0 : value.doubleValue());
        BigDecimal f = BigDecimal.valueOf(factor);
        // With factor 100, 2.345 becomes 234.5, rounds half up to 235 and divides back to 2.35.
        // BigDecimal.valueOf reads the double's shortest decimal text, so 2.345 is not first seen
        // as 2.34499.
        return Double.valueOf(v.multiply(f).setScale(0, RoundingMode.HALF_UP).divide(f).doubleValue());
    }

    public static Double add(Double a, Double b, long factor) {
        return round(Double.valueOf(value(a) + value(b)), factor);
    }

    public static Double substract(Double a, Double b, long factor) {
        return round(Double.valueOf(value(a) - value(b)), factor);
    }

    public static Double multiply(Double a, Double b, long factor) {
        return round(Double.valueOf(value(a) * value(b)), factor);
    }

    public static Double divide(Double a, Double b, long factor) {
        return round(Double.valueOf(value(a) / value(b)), factor);
    }

    public static String defaultIfNull(Double value, String def) {
        if (value == null) {
            return def;
        }
        return new DecimalFormat("#,##0.00", SYMBOLS).format(value);
    }

    public static Double defaultIfNull(String value, Double def) throws ParseException {
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        return Double.valueOf(new DecimalFormat("#,##0.00", SYMBOLS).parse(value.trim()).doubleValue());
    }

    public static String percentDefaultIfNull(Double value, String def) {
        if (value == null) {
            return def;
        }
        // The optional decimals drop trailing zeros, so 12.5 formats as "12,5" and 1234 as
        // "1.234".
        return new DecimalFormat("#,##0.##", SYMBOLS).format(value);
    }

    public static double parse(String value, double def) {
        try {
            return defaultIfNull(value, Double.valueOf(def)).doubleValue();
        }
        catch (ParseException e) {
            return def;
        }
    }

    private static double value(Double d) {
        return d == null ? 0 : d.doubleValue();
    }
}
