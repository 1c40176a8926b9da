/*
 * Converts the loosely typed value from the client into the Java type named by its type field.
 * getConvertedValue trims and lowercases type, picks a branch, and delegates to toNumber,
 * toBoolean, toDate or untyped. A number or date that fails to parse gives null plus a message on
 * standard error.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A report parameter or filter value sent by the front end: a name, a value and the type the value stands for
 * ("string", "integer", "long", "double", "date" or "boolean"; without a type it is taken as it comes).
 * Gson binds a JSON number in value as a Double and a date as epoch milliseconds.
 */
public class JSReportParameter implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  private Object value;
  private String type;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /** The value as String, Integer, Long, Double or Date (a boolean as Integer 1/0), null when there is none. */
  public Object getConvertedValue() {
    if (value == null) {
      return null;
    }
    // A null type becomes the empty string, which no case matches, so it falls to untyped; " Long
    // " matches long.
    String t = type == null ? "" : type.trim().toLowerCase();
    try {
      switch (t) {
        case "string":
        case "varchar":
        case "char":
          // A whole number given as a Double prints without a fraction: 3.0 becomes "3", not
          // "3.0".
          return value instanceof Number ? numberText((Number) value) : value.toString();
        case "integer":
        case "int":
          // intValue truncates toward zero: with type integer, "2,7" becomes 2.7 in toNumber and
          // then 2.
          return Integer.valueOf(toNumber().intValue());
        case "long":
        case "bigint":
          return Long.valueOf(toNumber().longValue());
        case "double":
        case "number":
        case "decimal":
          return Double.valueOf(toNumber().doubleValue());
        case "date":
        case "timestamp":
        case "datetime":
          return toDate();
        case "boolean":
          return Integer.valueOf(toBoolean() ? 1 : 0);
        default:
          return untyped();
      }
    }
    catch (NumberFormatException | ParseException e) {
      // An unparseable number ("abc" with type integer) or date ends here, and the caller gets
      // null, the same as for a missing value.
      System.err.println("JSReportParameter " + name + ": " + value + " is no " + type);
      return null;
    }
  }

  private Object untyped() {
    if (value instanceof Number) {
      Number n = (Number) value;
      double d = n.doubleValue();
      // Whole numbers shrink to the smallest fitting type: 5.0 gives Integer 5, 3e10 gives Long
      // 30000000000, and 2.5 stays Double. NaN fails the rint test and stays Double.
      if (d == Math.rint(d) && !Double.isInfinite(d)) {
        if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
          return Integer.valueOf(n.intValue());
        }
        return Long.valueOf(n.longValue());
      }
      return Double.valueOf(d);
    }
    if (value instanceof Boolean) {
      return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
    }
    return value;
  }

  private Number toNumber() {
    if (value instanceof Number) {
      return (Number) value;
    }
    if (value instanceof Boolean) {
      return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
    }
    // Commas become dots, so "1,5" parses as 1.5. Any other non-numeric text makes Double.valueOf
    // throw NumberFormatException.
    return Double.valueOf(value.toString().trim().replace(',', '.'));
  }

  private boolean toBoolean() {
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue();
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue() != 0;
    }
    String s = value.toString().trim();
    // Only "true" in any case and "1" are true; "yes" or "0" give false.
    return "true".equalsIgnoreCase(s) || "1".equals(s);
  }

  private Date toDate() throws ParseException {
    if (value instanceof Date) {
      return (Date) value;
    }
    if (value instanceof Number) {
      return new Date(((Number) value).longValue());
    }
    String s = value.toString().trim();
    if (s.isEmpty()) {
      return null;
    }
    // This check runs before the patterns below, so "86400000" is read as epoch milliseconds, one
    // day after the epoch, and "1.5" as 1 millisecond.
    if (s.matches("-?\\d+(\\.\\d+)?")) {
      return new Date(Double.valueOf(s).longValue());
    }
    // A dot selects the day.month.year pattern, anything else year-month-day. SimpleDateFormat is
    // lenient by default, so out-of-range fields roll over instead of failing.
    return new SimpleDateFormat(s.contains(".") ? "dd.MM.yyyy" : "yyyy-MM-dd").parse(s);
  }

  private static String numberText(Number n) {
    double d = n.doubleValue();
    if (d == Math.rint(d) && !Double.isInfinite(d)) {
      return String.valueOf(n.longValue());
    }
    return n.toString();
  }

}
