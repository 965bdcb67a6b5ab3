/*
 * Holds four integer constants named as color resource ids.
 */
package app.face;

public final class ResourceIds {
    public static final int statusBarColor = 2131034167;

    public static final int dialogBackgroundColor = 2131034248;

    public static final int inputErrorTextColor = 2131034261;

    public static final int inputTextColor = 2131034555;
}
