/*
 * Four consecutive compile-time int constants, inlined into callers, so changing one means
 * recompiling those callers.
 */
package app.resourceids;

public final class DrawableIds {
    public static final int drawableFirst = 2130837530;
    public static final int drawableSecond = 2130837531;
    public static final int drawableThird = 2130837532;
    public static final int drawableFourth = 2130837533;
}
