/*
 * Four consecutive compile-time int constants; callers embed these values when compiled.
 */
package app.resourceids;

public final class ThemeAttrIds {
    public static final int attrFirst = 2130772000;
    public static final int attrSecond = 2130772001;
    public static final int attrThird = 2130772002;
    public static final int attrFourth = 2130772003;
}
