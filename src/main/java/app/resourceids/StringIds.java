/*
 * Two consecutive compile-time int constants that callers inline when compiled.
 */
package app.resourceids;

public final class StringIds {
    public static final int stringFirst = 2131820763;
    public static final int stringSecond = 2131820764;
}
