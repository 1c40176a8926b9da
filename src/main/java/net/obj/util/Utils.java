/*
 * Null-tolerant helpers: equality, a fallback for null, an emptiness test that also counts blank
 * strings and zero numbers, a Boolean test that reads null as false, and escaping of the five XML
 * special characters.
 */
package net.obj.util;

public class Utils {

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null is never equal to a non-null; otherwise a's own equals
        // decides.
        return a == null ? b == null : a.equals(b);
    }

    public static <T> T coalesce(T value, T def) {
        return value != null ? value : def;
    }

    /** null, a blank String or a zero number. */
    public static boolean isEmptyOrNull(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).trim().isEmpty();
        }
        if (value instanceof Number) {
            // The test compares as a double, so 0, 0L, 0.0 and -0.0 all count as empty, while NaN
            // does not.
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value.booleanValue();
    }

    public static String quoteXML(String s) {
        if (s == null) {
            // A null input gives an empty string rather than "null"; for example, a<b & 'c'
            // becomes a&lt;b &amp; &apos;c&apos;.
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
