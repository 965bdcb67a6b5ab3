/*
 * Holds one layout resource id as a compile-time constant.
 */
package app.face;

public final class LayoutIds {
    public static final int layoutResourceId = 2131558469;
}
